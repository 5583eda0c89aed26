/*
 * Holds one row of the structure list: a type code, ids, display name, avatar, position, role code
 * and a selection flag, all set through plain setters.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 组织架构列表的一行。type：0 待分配，1 成员，2 部门
 */
public class StructureAdapterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private long id;
    private long userId;
    private String name;
    private String avatar;
    private String postion;
    private String role; // c 创建者，y 管理员，d 主管，m 成员
    private boolean selecte;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getRole() {
        // Returns "" for a missing role so callers can compare role codes such as "c" or "y"
        // without a null check.
        return role == null ? "" : role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public void setSelecte(boolean selecte) {
        // Only stores the flag; nothing here clears other rows' flags, so single or multiple
        // selection is up to the caller.
        this.selecte = selecte;
    }
}
