package com.tr.model.upgrade.bean.request;

import java.util.ArrayList;

public class SaveCustomLabelRequest {

    private String customerId;
    private ArrayList<SaveCustomLabelBean> lableList;

    public String getCustomerId() {
        return customerId;
    }

    public ArrayList<SaveCustomLabelBean> getLableList() {
        return lableList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setLableList(ArrayList<SaveCustomLabelBean> lableList) {
        this.lableList = lableList;
    }
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
