/*
 * The status part of a reply. `isSuccess` is the single test `RxUtil.handleResult` uses to choose
 * between emitting data and failing.
 */
package com.tr.model.upgrade.bean.base;

import java.io.Serializable;

/**
 * 接口返回的通知部分：notifCode 为 "0" 或 "0001" 时表示成功，notifInfo 为提示信息
 */
public class Notification implements Serializable {
    private static final long serialVersionUID = 1L;

    private String notifCode;
    private String notifInfo;

    public String getNotifCode() {
        return notifCode;
    }

    public String getNotifInfo() {
        return notifInfo;
    }

    public boolean isSuccess() {
        // The constant is compared first, so a null `notifCode` gives false instead of throwing.
        return "0".equals(notifCode) || "0001".equals(notifCode);
    }
}
