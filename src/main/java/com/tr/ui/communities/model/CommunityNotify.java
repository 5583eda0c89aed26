/*
 * Describes one system message in a community, such as a join request, an invitation or a notice,
 * with its sender, text, handling status, read flag and creation time. Only plain accessors are
 * defined, and the int codes are explained in the field comments.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

/** 社群系统消息（申请、邀请、通知） */
public class CommunityNotify implements Serializable {
    private static final long serialVersionUID = -8121938436220177830L;

    private long id;
    private long communityId;
    private String communityName;
    private String communityLogo;
    private long applicantId; // 发起人
    private String applicantName;
    private String applicantPic;
    private String content;
    private int noticeType; // 1 申请加入，2 邀请加入，其他为通知
    /**
     * Relevant to requests and invitations; the states are plain ints, so nothing here rejects a
     * value outside 0 to 2.
     */
    private int applyStatus; // 0 待处理，1 已同意，2 已拒绝
    /**
     * Stored as an int flag rather than a boolean, so it keeps the 0 or 1 as received and is read
     * through getIsRead.
     */
    private int isRead; // 0 未读，1 已读
    private long createdTime;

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

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(long applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Read-only here: no setter is declared, so the value comes only from whatever fills the
     * fields directly.
     */
    public long getCreatedTime() {
        return createdTime;
    }
}
