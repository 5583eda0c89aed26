package com.tr.model.upgrade.bean.request;

/**
 * 长连接的状态信息id
 */
public class DeleteNotificationBody {
    /**
     * Fixed at construction. There is no setter or getter for it.
     */
    long id;

    public DeleteNotificationBody(long id) {
        this.id = id;
    }
}
