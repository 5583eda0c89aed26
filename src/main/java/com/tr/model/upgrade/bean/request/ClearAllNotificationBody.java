package com.tr.model.upgrade.bean.request;

/**
 * {
 * "userId": "15721"
 * }
 */
public class ClearAllNotificationBody {
    /**
     * userId is a string here, as in the sample body above.
     */
    String userId;

    public ClearAllNotificationBody(String userId) {
        this.userId = userId;
    }
}
