/*
 * Holds the outcome of creating a department: the new department's id and a success flag. Both are
 * primitives, so they read 0 and false until set.
 */
package com.tr.ui.organization2.bean;

/**
 * 功能 创建部门响应类
 */

public class AddSubsidiaryDepartmentResponse {
    private long departmentId;
    private boolean success;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
