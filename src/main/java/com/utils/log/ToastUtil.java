/*
 * Shows one short toast at a time from any thread, ignoring a null context or empty text.
 */
package com.utils.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

	private static Toast sToast;

	public static void showToast(final Context context, final CharSequence msg) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Off the main thread the toast is posted to the main looper, where toasts must be
			// created.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(context, msg);
				}
			});
		} else {
			show(context, msg);
		}
	}

	private static void show(Context context, CharSequence msg) {
		if (sToast != null) {
			// Cancelling the previous toast makes a new message replace it instead of waiting in
			// line.
			sToast.cancel();
		}
		sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		sToast.show();
	}
}
