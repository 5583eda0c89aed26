/*
 * Describes an organization member as used by member pickers and similar screens, including an
 * optional pair of management roles in the nested Extend class. userId is kept as a String, while
 * the department member model uses a long and converts it into this type.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;

/**
 * 组织成员
 */
public class TongRenOrganizationMemberModel implements Serializable {
    private static final long serialVersionUID = 5529871840921337412L;

    private String userId;
    private String userName;
    private String logo;
    private String depName; // 所在分组
    private String roleName; // 角色
    private Extend extend;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Turns a null name into "". Callers can then concatenate or compare the name without a null
     * check, although the stored field stays null.
     */
    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /** 不会为 null */
    public Extend getExtend() {
        // Creates an empty Extend on first access and keeps it. Later calls return that same
        // object, so both role getters can be called directly.
        if (extend == null) {
            extend = new Extend();
        }
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    /**
     * 成员的管理身份：非空表示是创建者或管理员
     */
    public static class Extend implements Serializable {
        private static final long serialVersionUID = 1L;

        private String createrRole;
        private String adminRole;

        public String getCreaterRole() {
            return createrRole;
        }

        public String getAdminRole() {
            return adminRole;
        }
    }
}
