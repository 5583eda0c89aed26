/*
 * Logs error messages under a fixed or given tag, writing the word null for null text.
 */
package com.utils.log;

import android.util.Log;

public class KeelLog {

	private static final String TAG = "KeelLog";

	public static void e(String msg) {
		Log.e(TAG, msg == null ? "null" : msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
