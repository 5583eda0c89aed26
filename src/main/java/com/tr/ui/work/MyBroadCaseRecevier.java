/*
 * Turns a matching broadcast into empty message 0 for the given handler, but only when the
 * intent's long "AffairdId" extra equals the affair id passed to the constructor.
 */
package com.tr.ui.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class MyBroadCaseRecevier extends BroadcastReceiver {

	Handler handler;
	long mAffarId;

	public MyBroadCaseRecevier(Handler handler, long AffarId) {
		this.handler = handler;
		this.mAffarId = AffarId;
	}

	public MyBroadCaseRecevier() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, so it matches only an id of 0; the no-arg constructor leaves
		// handler null, so nothing is ever sent.
		String Affarid = (intent.getLongExtra("AffairdId", 0)) + "";
		if (handler != null && Affarid.equals(mAffarId + "")) {
			handler.sendEmptyMessage(0);
		}
	}

}
