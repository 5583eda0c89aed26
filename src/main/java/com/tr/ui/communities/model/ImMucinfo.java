/*
 * Holds a community's profile and ownership data and can turn it into a JTFile for sharing.
 * toJTFile copies the id, name, picture, introduction, number and chat group id into a new object
 * under a fixed type code.
 */
package com.tr.ui.communities.model;

import com.tr.model.obj.JTFile;

import java.io.Serializable;

/**
 * 社群信息
 */
public class ImMucinfo implements Serializable {
    private static final long serialVersionUID = -3063413725530931548L;

    /** 分享社群时 JTFile 的类型 */
    public static final int JTFILE_TYPE_COMMUNITY = 18;

    private long id; // 社群ID
    /**
     * Distinct from id: this is the chat group, which toJTFile passes on as reserved3.
     */
    private long imGroupId; // 社群聊天的群ID
    private long ownerId; // 群主ID
    private String communityName;
    private String communityNo; // 社群号
    private String picPath; // 社群头像
    private String communityIntroduce; // 简介
    private String communityContent; // 公告
    /**
     * No method in this class writes this field or communityNo, communityIntroduce or
     * communityContent; they are only read through their getters.
     */
    private int permissionType; // 1 公开，2 私密，3 封闭
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(long imGroupId) {
        this.imGroupId = imGroupId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getCommunityIntroduce() {
        return communityIntroduce;
    }

    public String getCommunityContent() {
        return communityContent;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 转成分享用的 JTFile：名称、头像、简介，mTaskId 为社群ID，reserved1 为 flag
     */
    public JTFile toJTFile(int flag) {
        // A new object is built on each call, so every share gets its own instance, and later
        // edits to this community do not change one already handed out.
        JTFile jtFile = new JTFile();
        jtFile.mType = JTFILE_TYPE_COMMUNITY;
        // The long ids become decimal strings, so an id of 1024 becomes "1024"; imGroupId below is
        // converted the same way.
        jtFile.mTaskId = String.valueOf(id);
        jtFile.fileName = communityName;
        jtFile.mUrl = picPath;
        jtFile.mSuffixName = communityIntroduce;
        jtFile.reserved1 = String.valueOf(flag);
        // The community number and chat group id travel in the reserved slots, alongside the flag
        // in reserved1.
        jtFile.reserved2 = communityNo;
        jtFile.reserved3 = String.valueOf(imGroupId);
        return jtFile;
    }
}
