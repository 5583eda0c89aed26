/*
 * Holds one department: its id, its parent id pid, its name and its members. The same object also
 * serves as a row in a flattened list, through fields that exist only for display. Those fields
 * are transient. tier and unfolded hold nesting depth and expand state, and tempMember holds the
 * member that a member row shows.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.util.List;

/**
 * 组织的一个分组（部门）及其成员。列表显示时也作行：dataType 0 为分组行，1 为成员行（tempMember）
 */
public class TongRenOrganizationDepModel implements Serializable {
    private static final long serialVersionUID = 8105522817384271309L;

    private long id;
    private long pid;
    private String name;
    private List<TongRenOrganizationDepMemberModel> depMembers;

    /**
     * Transient fields are skipped by Java serialization. After a round trip they come back as 0,
     * 0, false and null, so list state must be rebuilt.
     */
    private transient int dataType;
    private transient int tier;
    private transient boolean unfolded;
    private transient TongRenOrganizationDepMemberModel tempMember;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TongRenOrganizationDepMemberModel> getDepMembers() {
        return depMembers;
    }

    /**
     * Null-safe: gives false both when the member list is null and when it is empty. getDepMembers
     * itself may return null.
     */
    public boolean getHasMembers() {
        return depMembers != null && depMembers.size() > 0;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public boolean getUnfolded() {
        return unfolded;
    }

    public void setUnfolded(boolean unfolded) {
        this.unfolded = unfolded;
    }

    public TongRenOrganizationDepMemberModel getTempMember() {
        return tempMember;
    }

    public void setTempMember(TongRenOrganizationDepMemberModel tempMember) {
        this.tempMember = tempMember;
    }
}
