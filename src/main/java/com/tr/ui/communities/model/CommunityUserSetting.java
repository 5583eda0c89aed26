/*
 * Stores the current user's new-message reminder preference for one community, keyed by community
 * id and user id.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

/** 当前用户在社群中的设置 */
public class CommunityUserSetting implements Serializable {
    private static final long serialVersionUID = 2330897411057262019L;

    private long communityId;
    private long userId;
    /**
     * Kept as a String even though it holds a numeric code, so compare it with "0", "1" or "2" as
     * text; it has a getter but no setter.
     */
    private String newMessageRemind; // 新消息提醒：0 提醒，1 静音，2 关闭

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

    public String getNewMessageRemind() {
        return newMessageRemind;
    }
}
