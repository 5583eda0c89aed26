/*
 * Mutable result of a community unread-message query, holding a success flag and an unread count
 * that default to false and zero.
 */
package com.tr.model.upgrade.bean.response;

public class CommunityUnreadMessageResponse {
    private boolean succeed;
    private int unreadCount;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
