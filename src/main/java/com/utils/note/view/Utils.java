/*
 * Offers a click throttle and checks on the active network connection.
 */
package com.utils.note.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	private static final long MIN_CLICK_INTERVAL = 1000;
	private static long sLastClickTime;

	/** 一秒内的第二次点击算作快速连点 */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Only an accepted click moves the timestamp, so steady tapping is accepted again one
		// second after the last accepted click; the stored time starts at zero, so the first call
		// is accepted.
		boolean fast = now - sLastClickTime < MIN_CLICK_INTERVAL;
		if (!fast) {
			sLastClickTime = now;
		}
		return fast;
	}

	public static boolean hasNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// An active connection that is not Wi-Fi, such as mobile data, gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
