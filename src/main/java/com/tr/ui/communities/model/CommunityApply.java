package com.tr.ui.communities.model;

import java.io.Serializable;

/** 入群申请 */
public class CommunityApply implements Serializable {
    private static final long serialVersionUID = 3388200817246331809L;

    private long id;
    private long communityId;
    private long applicantId;
    private String applicantName;
    private String applyReason;
    private int applyStatus; // 0 待处理，1 已同意，2 已拒绝
    private long createTime;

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

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
