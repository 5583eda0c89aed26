/*
 * Reports whether the app may post notifications; if the check throws, it answers true so callers
 * go on as if they were allowed.
 */
package com.utils.common;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

	/** 系统设置里是否允许本应用发通知 */
	public static boolean isNotificationEnabled(Context context) {
		try {
			return NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			return true;
		}
	}
}
