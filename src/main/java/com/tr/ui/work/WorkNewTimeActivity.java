/*
 * Opens a date-time picker at once and returns its string as Time with RESULT_OK, finishing when a
 * value is chosen. The static getDateStrByDayNew turns yyyyMMdd or yyyyMMdd HH:mm:ss text into a
 * relative label by comparing local calendar days computed with dayIndex.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 事务时间选择：打开时弹出日期时间框，选好后以 "Time"（yyyyMMdd HH:mm:ss）返回；
 * 另提供事务时间的显示文字（今天、明天、x月x日，可带时分）
 */
public class WorkNewTimeActivity extends JBaseActivity implements WorkDateTimePickerDialog.OnDayChangeListener {

	/**
	 * time 为 yyyyMMdd 或 yyyyMMdd HH:mm:ss；dateOnly 时只显示日期。无法解析时原样返回
	 */
	public static String getDateStrByDayNew(String time, boolean dateOnly) {
		if (time == null || time.length() == 0) {
			return "";
		}
		Date date = WorkDateTimePickerDialog.parse(time);
		if (date == null) {
			return time;
		}
		Calendar target = Calendar.getInstance();
		target.setTime(date);
		Calendar today = Calendar.getInstance();
		String day;
		// Difference in local days: a target at 00:10 tomorrow against now at 23:50 gives 1,
		// though they are 20 minutes apart.
		int diff = dayIndex(target) - dayIndex(today);
		// Within the same year, or within two days across a year boundary, the year is left out;
		// otherwise the full year is shown.
		if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR) || Math.abs(diff) <= 2) {
			if (diff == 0) {
				day = "今天";
			} else if (diff == 1) {
				day = "明天";
			} else if (diff == -1) {
				day = "昨天";
			} else {
				day = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date);
			}
		} else {
			day = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
		}
		// Text of eight characters or fewer has no clock part, so only the day is returned even
		// when dateOnly is false.
		if (dateOnly || time.trim().length() <= 8) {
			return day;
		}
		return day + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
	}

	private static int dayIndex(Calendar c) {
		// Adds the zone and daylight offsets so that dividing by one day counts local midnights;
		// floor keeps days before the epoch correct.
		long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
		return (int) Math.floor(local / 86400000.0);
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择时间", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String init = getIntent().getStringExtra("Time");
		boolean dateOnly = getIntent().getBooleanExtra("DateOnly", false);
		WorkDateTimePickerDialog dialog = new WorkDateTimePickerDialog(this, init);
		dialog.setDayChangeListener(this);
		// The activity shows only this dialog and finishes through onDayChagne once a value is
		// picked.
		dialog.dateTimePicKDialog(0L, dateOnly);
	}

	@Override
	public void onDayChagne(String outDay) {
		Intent data = new Intent();
		data.putExtra("Time", outDay);
		setResult(RESULT_OK, data);
		finish();
	}
}
