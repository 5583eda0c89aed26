/*
 * Carries the values sent to create a lottery draw in a community: community id and name, the
 * group chat id, the owner, a title, the number of winners and the ids of the people taking part.
 * Every field except `joinIds` has a getter and a setter.
 */
package com.tr.model.upgrade.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * 创建社群抽奖的请求体
 */
public class CreateLotteryDrawBeanBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String communityId;
    private String communityName;
    private String mucId;
    private String ownerId;
    private String title;
    /**
     * The winner count is held as a String. The caller formats the number, and nothing here checks
     * that it is numeric or no larger than the size of `joinIds`.
     */
    private String luckyCount;
    /**
     * Participant ids are Long while the other ids are String.
     */
    private List<Long> joinIds;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getMucId() {
        return mucId;
    }

    public void setMucId(String mucId) {
        this.mucId = mucId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLuckyCount() {
        return luckyCount;
    }

    public void setLuckyCount(String luckyCount) {
        this.luckyCount = luckyCount;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * this body.
     */
    public void setJoinIds(List<Long> joinIds) {
        this.joinIds = joinIds;
    }

}
