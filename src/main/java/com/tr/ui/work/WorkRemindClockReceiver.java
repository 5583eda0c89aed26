/*
 * Handles a reminder alarm for one affair: it posts a notification that opens the affair's detail
 * screen, and when the broadcast carries a positive RemindSpace it schedules the same broadcast
 * again. The affair id ties these together, serving as the notification id and as the request code
 * of both pending intents, so a later reminder for the same affair replaces the earlier
 * notification and pending alarm. Each re-armed broadcast is a copy of the one received, so the
 * title, id and interval carry through the whole chain.
 */
package com.tr.ui.work;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tr.R;

/**
 * 事务提醒闹钟：到点发一条通知，点开进入事务详情；RemindSpace 大于 0 时按该间隔（毫秒）定下一次提醒
 */
public class WorkRemindClockReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "work_remind";

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("Title");
		long affarId = intent.getLongExtra("AffarId", 0);
		long remindEndTime = intent.getLongExtra("RemindEndTime", 0);

		Intent detail = new Intent(context, WorkNewTaskActivity.class);
		// The id is passed to the detail screen as a string, not a long.
		detail.putExtra("mAffarId", "" + affarId);
		detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, (int) affarId, detail,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			// Channels exist only from API 26; re-creating the same channel id on every alarm
			// still leaves a single channel.
			if (Build.VERSION.SDK_INT >= 26) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "事务提醒", NotificationManager.IMPORTANCE_DEFAULT));
			}
			// A RemindEndTime of 0 means no time was given, so the text falls back to the generic
			// label.
			String text = remindEndTime > 0
					? "开始时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(remindEndTime)) : "事务提醒";
			Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.ic_launcher_work)
					.setContentTitle(title == null ? "事务提醒" : title)
					.setContentText(text)
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.build();
			manager.notify((int) affarId, notification);
		}

		long space = intent.getLongExtra("RemindSpace", 0);
		if (space > 0) {
			// The next alarm fires at now plus the interval, so a late alarm shifts the rest of
			// the series. RemindEndTime is advanced separately, only for the label: 9:00 plus a
			// one-hour space shows 10:00 on the next notification.
			Intent next = new Intent(intent);
			next.setClass(context, WorkRemindClockReceiver.class);
			next.putExtra("RemindEndTime", remindEndTime + space);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) affarId, next,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (am != null) {
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + space, pendingIntent);
			}
		}
	}
}
