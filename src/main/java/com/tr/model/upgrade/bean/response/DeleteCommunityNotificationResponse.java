/*
 * Result of deleting community notifications, exposing only a read-only total that defaults to
 * zero.
 */
package com.tr.model.upgrade.bean.response;

public class DeleteCommunityNotificationResponse {
    long total;

    public long getTotal() {
        return total;
    }
}
