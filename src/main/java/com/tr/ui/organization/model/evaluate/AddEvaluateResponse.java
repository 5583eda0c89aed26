/*
 * Holds the response to adding an evaluation.
 */
package com.tr.ui.organization.model.evaluate;

import java.io.Serializable;

/** 新增评价的结果，id 为新评价的ID */
public class AddEvaluateResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private long id;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Stays 0 unless it is set, so check isSuccess() first.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
