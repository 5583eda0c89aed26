/*
 * Mutable customer permission result: a Permission object plus a success flag, set and read
 * through plain accessors.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.ui.organization.model.permission.Permission;

/**
 * Description:客户权限相关
 */
public class CustomerPermissionResponse {
    /**
     * Stays null until setCustomerPermissions is called, even when success is true.
     */
    private Permission customerPermissions;//获取权限列表
    private boolean success;

    public Permission getCustomerPermissions() {
        return customerPermissions;
    }

    public void setCustomerPermissions(Permission customerPermissions) {
        this.customerPermissions = customerPermissions;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
