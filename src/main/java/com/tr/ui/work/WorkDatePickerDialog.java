/*
 * Opens an AlertDialog containing a DatePicker that starts at the parsed initial date, or at today
 * when parsing fails. On confirm, it passes the picked day at midnight to the listener, formatted
 * with simpleDateFormat. Cancel closes the dialog without calling the listener.
 */
package com.tr.ui.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择框：回传按 setSimpleDateFormat 给的格式（默认 yyyyMMdd）写出的日期；
 * dateTimePicKDialog(minTime) 中 minTime 大于 0 时不能选更早的日期
 */
public class WorkDatePickerDialog {

	public interface OnDayChangeListener {
		void onDayChagne(String outDay);
	}

	private final Activity activity;
	private final Calendar calendar = Calendar.getInstance();
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	private OnDayChangeListener dayChangeListener;

	public WorkDatePickerDialog(Activity activity, String initDate) {
		this.activity = activity;
		// Reuses the multi-pattern parser from WorkDateTimePickerDialog; on null, the calendar
		// stays at the current time.
		Date date = WorkDateTimePickerDialog.parse(initDate);
		if (date != null) {
			calendar.setTime(date);
		}
	}

	/**
	 * Replaces the output format used by later confirms; it has no effect on how the initial date
	 * is parsed.
	 */
	public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
		this.simpleDateFormat = simpleDateFormat;
	}

	public void setDayChangeListener(OnDayChangeListener listener) {
		this.dayChangeListener = listener;
	}

	public AlertDialog dateTimePicKDialog(long minTime) {
		final DatePicker datePicker = new DatePicker(activity);
		// Calendar.MONTH is 0-based, which matches what DatePicker expects.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		if (minTime > 0) {
			// The minimum date is set one second before minTime. A minTime of 0 or less leaves
			// earlier dates selectable.
			datePicker.setMinDate(minTime - 1000);
		}
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("选择日期").setView(datePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						Calendar picked = Calendar.getInstance();
						picked.clear();
						// clear() and the zero time fields make the picked value midnight of the
						// chosen day before it is formatted.
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
						if (dayChangeListener != null) {
							dayChangeListener.onDayChagne(simpleDateFormat.format(picked.getTime()));
						}
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
		return dialog;
	}
}
