/*
 * Carries one department's settings as a plain bean with a getter and setter per field and no
 * logic. Numeric fields read 0 when never set, so a missing id and an id of 0 look the same to
 * callers. Counts, flags and dgroupId are int, while the four id fields fdId, id, organId and pdId
 * are long.
 */
package com.tr.ui.organization2.bean;

/**
 * 功能 部门详情信息
 */

public class DepartmentSettingResponseBean {
    /**
     * Kept as an int rather than a boolean; UpdateDepartmentSettingRequest documents its
     * autoAddUsers field as 0 for no and 1 for yes.
     */
    private int autoAddUser;
    private String cascadeName;
    private String cascading;
    private int dconceal;
    private int dgrade;
    private int dgroupId;
    private String dname;
    /**
     * memberCount and nodeCount are plain ints set only through their setters; nothing here keeps
     * them in step with any list.
     */
    private int memberCount;
    private int nodeCount;
    /**
     * An int code; UpdateDepartmentSettingRequest documents its own visibility field as 0 for not
     * visible and 1 for visible.
     */
    private int visibility;
    private long fdId;
    private long id;
    private long organId;
    private long pdId;

    public String getCascadeName() {
        return cascadeName;
    }

    public void setCascadeName(String cascadeName) {
        this.cascadeName = cascadeName;
    }

    public String getCascading() {
        return cascading;
    }

    public void setCascading(String cascading) {
        this.cascading = cascading;
    }

    public int getDconceal() {
        return dconceal;
    }

    public int getAutoAddUser() {
        return autoAddUser;
    }

    public void setAutoAddUser(int autoAddUser) {
        this.autoAddUser = autoAddUser;
    }

    public void setDconceal(int dconceal) {
        this.dconceal = dconceal;
    }

    public int getDgrade() {
        return dgrade;
    }

    public void setDgrade(int dgrade) {
        this.dgrade = dgrade;
    }

    public int getDgroupId() {
        return dgroupId;
    }

    public void setDgroupId(int dgroupId) {
        this.dgroupId = dgroupId;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public long getFdId() {
        return fdId;
    }

    public void setFdId(long fdId) {
        this.fdId = fdId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
    }

    public long getOrganId() {
        return organId;
    }

    public void setOrganId(long organId) {
        this.organId = organId;
    }

    public long getPdId() {
        return pdId;
    }

    public void setPdId(long pdId) {
        this.pdId = pdId;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

 }
