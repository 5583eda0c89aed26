/*
 * Keeps one process-wide instance that holds the current role and permission pair; readers get
 * whatever was set last, or null before the first set.
 */
package com.tr.ui.organization2.permission;

import com.tr.ui.organization2.bean.CurrentUserPermissionAndRole;

/**
 * 保存当前打开的组织中，当前用户的角色和权限。每次加载组织详情时覆盖
 */
public class PermissionManager {

    private static PermissionManager instance;

    private CurrentUserPermissionAndRole permissionAndRole;

    private PermissionManager() {
    }

    /**
     * synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public CurrentUserPermissionAndRole getPermissionAndRole() {
        return permissionAndRole;
    }

    public void setPermissionAndRole(CurrentUserPermissionAndRole permissionAndRole) {
        this.permissionAndRole = permissionAndRole;
    }
}
