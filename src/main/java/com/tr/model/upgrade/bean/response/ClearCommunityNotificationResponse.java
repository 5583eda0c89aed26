/*
 * Read-only result of clearing community notifications, carrying only a package-visible success
 * flag.
 */
package com.tr.model.upgrade.bean.response;

public class ClearCommunityNotificationResponse {
    boolean succeed;

    public boolean isSucceed() {
        return succeed;
    }
}
