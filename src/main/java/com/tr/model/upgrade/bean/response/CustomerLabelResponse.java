/*
 * The reply for a customer's chosen labels: a `success` flag and a list of `LabelData` items.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

import com.tr.model.demand.LabelData;

/**
 * 客户已选标签：success 与标签列表
 */
public class CustomerLabelResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    /**
     * The getter and setter keep the same spelling as the field. The setter swaps in a whole new
     * list rather than copying items.
     */
    private ArrayList<LabelData> lableList;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<LabelData> getLableList() {
        return lableList;
    }

    public void setLableList(ArrayList<LabelData> lableList) {
        this.lableList = lableList;
    }

}
