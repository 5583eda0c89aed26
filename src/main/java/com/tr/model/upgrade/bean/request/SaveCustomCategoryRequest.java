package com.tr.model.upgrade.bean.request;

import java.util.ArrayList;

public class SaveCustomCategoryRequest {

    private String customerId;
    private ArrayList<String> directory;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * getLableList and setLableList read and write the directory field. No separate label list
     * field exists.
     */
    public ArrayList<String> getLableList() {
        return directory;
    }

    public void setLableList(ArrayList<String> lableList) {
        this.directory = lableList;
    }
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
