/*
 * Opens an AlertDialog with a DatePicker and, unless dateOnly is set, a 24-hour TimePicker, both
 * starting at the parsed initial value or the current time. Confirm formats the picked moment with
 * FORMAT and passes it to the listener; cancel calls nothing. The static parse method is also used
 * by WorkDatePickerDialog.
 */
package com.tr.ui.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择框。初始值和回传值都是 yyyyMMdd HH:mm:ss（初始值也可只有 yyyyMMdd）；
 * dateTimePicKDialog(minTime, dateOnly) 中 minTime 大于 0 时不能选更早的日期，dateOnly 时只选日期，时间记为 00:00:00
 */
public class WorkDateTimePickerDialog {

	public interface OnDayChangeListener {
		void onDayChagne(String outDay);
	}

	/**
	 * The pattern for the value passed to the listener and the first one parse tries.
	 */
	public static final String FORMAT = "yyyyMMdd HH:mm:ss";

	private final Activity activity;
	private final Calendar calendar = Calendar.getInstance();
	private OnDayChangeListener dayChangeListener;
	private AlertDialog dialog;

	public WorkDateTimePickerDialog(Activity activity, String initDateTime) {
		this.activity = activity;
		Date date = parse(initDateTime);
		if (date != null) {
			calendar.setTime(date);
		}
	}

	static Date parse(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		// Patterns are tried in this order, and the first that parses wins. parse does not have to
		// consume the whole text, so a full date-time matches FORMAT before any shorter pattern.
		String[] patterns = {FORMAT, "yyyyMMdd HH:mm", "yyyyMMdd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String pattern : patterns) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
				// Non-lenient parsing rejects out-of-range fields, so month 13 fails this pattern
				// and the next one is tried.
				sdf.setLenient(false);
				return sdf.parse(text.trim());
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		// Null, empty or unmatched text returns null, and callers then keep the current time.
		return null;
	}

	public void setDayChangeListener(OnDayChangeListener listener) {
		this.dayChangeListener = listener;
	}

	public AlertDialog dateTimePicKDialog(long minTime, final boolean dateOnly) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		// The minimum date is set one second before minTime; a minTime of 0 or less leaves the
		// date unrestricted.
		if (minTime > 0) {
			datePicker.setMinDate(minTime - 1000);
		}
		layout.addView(datePicker);
		final TimePicker timePicker = new TimePicker(activity);
		// The TimePicker is created in both modes but only added and initialised when times are
		// chosen; in date-only mode it is never read.
		if (!dateOnly) {
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			layout.addView(timePicker);
		}
		dialog = new AlertDialog.Builder(activity).setTitle(dateOnly ? "选择日期" : "选择时间").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						Calendar picked = Calendar.getInstance();
						picked.clear();
						if (dateOnly) {
							// In date-only mode the time fields are 0, so the result is midnight;
							// clear() also zeroes the milliseconds.
							picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
						} else {
							picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
									timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						}
						if (dayChangeListener != null) {
							// The output always uses FORMAT, so a date-only pick ends in 00:00:00.
							dayChangeListener.onDayChagne(new SimpleDateFormat(FORMAT, Locale.getDefault()).format(picked.getTime()));
						}
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
		return dialog;
	}
}
