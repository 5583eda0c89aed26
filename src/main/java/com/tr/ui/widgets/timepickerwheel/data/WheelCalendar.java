/*
 * Splits a millisecond time into a 1-based month and the local year, day, hour and minute. A value
 * of 0 marks the object as unset, and callers check this with isNoRange.
 */
package com.tr.ui.widgets.timepickerwheel.data;

import java.util.Calendar;

/**
 * 一个时间点拆成年、月、日、时、分；millseconds 为 0 表示不限（没有设置）
 */
public class WheelCalendar {

	public int year, month, day, hour, minute;

	private boolean noRange;

	public WheelCalendar(long millseconds) {
		initData(millseconds);
	}

	private void initData(long millseconds) {
		// For 0, every field stays 0 and only noRange is set.
		if (millseconds == 0) {
			noRange = true;
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(millseconds);
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so March reads as 2 and is stored as 3.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	public boolean isNoRange() {
		return noRange;
	}
}
