/*
 * Holds the permission settings of one community: whether anyone may join directly, whether
 * members are shown, and which roles may invite, upload or delete files. Each role-based type is a
 * sum of role bits, so a single role is tested with a bitwise AND.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

/**
 * 社群权限设置。各类型为身份位的组合：1 群主，2 管理员，4 成员，8 非成员
 */
public class CreateSet implements Serializable {
    private static final long serialVersionUID = -7446520712406950114L;

    private long id;
    private long communityId;
    private long userId;
    private int applayType; // 加入方式：1 任何人可直接加入，其他值需要申请
    private int memberShowType; // 成员显示 2 不显示
    /**
     * For example 1 + 2 = 3 lets only the owner and administrators invite, 7 adds ordinary
     * members, and 15 also allows non-members; (value & 4) != 0 checks the member bit.
     */
    private int inviteUserType; // 邀请成员
    private int addFeilType; // 上传文件
    private int deleteFeilType; // 删除文件

    public CreateSet() {
    }

    /**
     * Sets only the user id; every other field keeps its Java default of 0 until it is set.
     */
    public CreateSet(long userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getApplayType() {
        return applayType;
    }

    public void setApplayType(int applayType) {
        this.applayType = applayType;
    }

    public int getMemberShowType() {
        return memberShowType;
    }

    public void setMemberShowType(int memberShowType) {
        this.memberShowType = memberShowType;
    }

    public int getInviteUserType() {
        return inviteUserType;
    }

    public void setInviteUserType(int inviteUserType) {
        this.inviteUserType = inviteUserType;
    }

    public int getAddFeilType() {
        return addFeilType;
    }

    public void setAddFeilType(int addFeilType) {
        this.addFeilType = addFeilType;
    }

    public int getDeleteFeilType() {
        return deleteFeilType;
    }

    public void setDeleteFeilType(int deleteFeilType) {
        this.deleteFeilType = deleteFeilType;
    }
}
