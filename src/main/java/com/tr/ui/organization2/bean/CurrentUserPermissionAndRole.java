/*
 * Pairs the current user's role code with a Permission object; this pair is the value
 * PermissionManager keeps.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 当前用户在组织中的角色（c 创建者，y 管理员，d 主管，m 成员）和权限
 */
public class CurrentUserPermissionAndRole implements Serializable {
    private static final long serialVersionUID = 1L;

    private String role;
    private Permission permission;

    public CurrentUserPermissionAndRole() {
    }

    public CurrentUserPermissionAndRole(String role, Permission permission) {
        this.role = role;
        this.permission = permission;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Never returns null: a missing Permission is replaced by a new one that stays in the field,
     * so later changes to it persist.
     */
    public Permission getPermission() {
        if (permission == null) {
            permission = new Permission();
        }
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }
}
