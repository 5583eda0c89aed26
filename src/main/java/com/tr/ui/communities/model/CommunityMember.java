/*
 * Represents one community member with ids, role, profile text, join and login times, and a
 * selection flag for list screens. Some getters return empty or zero values in place of null, so
 * display code can use them directly.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 社群成员。memberType：1 群主，2 管理员，4 成员；memberId 为 0 的是分组标题行
 */
public class CommunityMember implements Serializable {
    private static final long serialVersionUID = 4472931958842206357L;

    private long memberId;
    private long userId;
    private long communityId;
    private int memberType;
    private String name;
    private String image;
    private String companyName;
    private String companyJob;
    private long joinTime;
    /**
     * Boxed and set to 0 at creation; the getter still guards against null, because a boxed field
     * can hold one.
     */
    private Long loginTime = 0L;
    private boolean selected;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * Returns an empty string instead of null, so the name can go straight into text or
     * comparisons.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyJob() {
        return companyJob;
    }

    public long getJoinTime() {
        return joinTime;
    }

    /** 入群时间，yyyy-MM-dd；没有时间时为空串 */
    public String getJoinTimeFormat() {
        // Zero or a negative value means there is no join time, so an empty string is returned
        // instead of a formatted epoch date.
        if (joinTime <= 0) {
            return "";
        }
        // joinTime is read as epoch milliseconds and formatted in the default time zone, so the
        // same value can show a different day on a device in another zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(joinTime));
    }

    public Long getLoginTime() {
        return loginTime == null ? Long.valueOf(0L) : loginTime;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
