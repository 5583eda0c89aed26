/*
 * Holds an evaluation result made of three things: whether the item has been evaluated, whether
 * the request succeeded, and a list of user comments. Each is exposed through plain getters and
 * setters.
 */
package com.tr.ui.organization.model.evaluate;

import java.util.ArrayList;

/**
 * ****************************************************
 * <p/>
 * <p/>
 * Description	评价
 * ****************************************************
 */
public class Tag {

    private boolean isEvaluated;
    private boolean success;

    /**
     * Stays null until setListUserComment is called, and the getter returns this same list
     * reference.
     */
    private ArrayList<CustomerEvaluate> listUserComment;

    public boolean isIsEvaluated() {
        return isEvaluated;
    }

    public void setIsEvaluated(boolean isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<CustomerEvaluate> getListUserComment() {
        return listUserComment;
    }

    public void setListUserComment(ArrayList<CustomerEvaluate> listUserComment) {
        this.listUserComment = listUserComment;
    }
}
