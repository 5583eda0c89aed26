/*
 * Serializable holder with getters and setters for one entry of the hide-or-show setting; nothing
 * here checks flag or type, so any int passes through unchanged.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 部门隐藏或可见设置里的一项。flag：1 人，2 部门；type：1 隐藏，2 可见
 */
public class DepartmentVisibleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private long departmentId;
    private long userId;
    private String name;
    /**
     * flag and type start at 0 on a new object, which is neither of the listed values until they
     * are set.
     */
    private int flag;
    private int type;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
