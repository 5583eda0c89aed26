/*
 * Holds the result of creating an organization.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

/** 创建组织的结果：成功时 id 为新组织ID，失败时 result 为原因 */
public class OrganizationId implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private long id;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Stays 0 when nothing sets it, so read it only after isSuccess() returns true.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Holds the failure reason text, and may be null.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
