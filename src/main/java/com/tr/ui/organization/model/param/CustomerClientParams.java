/*
 * Pairs a client's details with the current user's permissions on it.
 */
package com.tr.ui.organization.model.param;

import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;

/**
 * 客户详情：客户资料和当前用户对它的权限
 */
public class CustomerClientParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public ClientDetailsParams customer;
    public Permission customerPermissions;
}
