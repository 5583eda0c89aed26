package com.tr.model.upgrade.bean.request;

/**
 * {
 * "currentUserId": "16899"
 * }
 */
public class CleanNotificationBody {
    /**
     * Set through the public constructor. No accessor exists for it.
     */
    String currentUserId;

    public CleanNotificationBody(String currentUserId) {
        this.currentUserId = currentUserId;
    }

}
