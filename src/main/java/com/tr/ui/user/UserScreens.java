package com.tr.ui.user;

import com.tr.welrolor.upgrade.bean.base.BaseResponse;

/**
 * Reads the envelope of the user screens' replies: notifCode "0" is success, notifInfo the
 * server's message.
 */
class UserScreens {

    static boolean ok(BaseResponse<?> response) {
        return response != null && (response.getNotification() == null
                || "0".equals(response.getNotification().getNotifCode()));
    }

    static String message(BaseResponse<?> response, String fallback) {
        if (response != null && response.getNotification() != null
                && response.getNotification().getNotifInfo() != null
                && response.getNotification().getNotifInfo().length() > 0) {
            return response.getNotification().getNotifInfo();
        }
        return fallback;
    }
}
