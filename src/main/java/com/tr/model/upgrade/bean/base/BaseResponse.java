/*
 * A generic envelope for a server reply. `RxUtil.handleResult` checks its `Notification` and
 * passes only `responseData` downstream.
 */
package com.tr.model.upgrade.bean.base;

import java.io.Serializable;

/**
 * Retrofit 接口的返回外壳：{"notification":{"notifCode":..,"notifInfo":..},"responseData":...}
 */
public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public Notification notification;
    /**
     * May be null even when the notification reports success; `handleResult` then completes
     * without emitting anything.
     */
    public T responseData;

    public Notification getNotification() {
        return notification;
    }

    public T getResponseData() {
        return responseData;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }
}
