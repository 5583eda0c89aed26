/*
 * Static helpers for the time picker wheels. One compares the leading fields of a WheelCalendar
 * against a varying number of values, and the other hides a group of views.
 */
package com.tr.ui.widgets.timepickerwheel.utils;

import android.view.View;

import com.tr.ui.widgets.timepickerwheel.data.WheelCalendar;

public class Utils {

	/**
	 * Compares only as many leading fields as values are given, in the order year, month, day,
	 * hour. For example, (t, 2020, 3) checks year == 2020 and month == 3. Zero values or more than
	 * four always give false.
	 */
	public static boolean isTimeEquals(WheelCalendar lastTime, int... value) {
		boolean result = true;
		switch (value.length) {
		case 1:
			result = lastTime.year == value[0];
			break;
		case 2:
			result = lastTime.year == value[0] && lastTime.month == value[1];
			break;
		case 3:
			result = lastTime.year == value[0] && lastTime.month == value[1]
					&& lastTime.day == value[2];
			break;
		case 4:
			result = lastTime.year == value[0] && lastTime.month == value[1]
					&& lastTime.day == value[2] && lastTime.hour == value[3];
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	public static void hideViews(View... views) {
		// Each view is set to GONE, so it is hidden and takes no layout space.
		for (View vh : views) {
			vh.setVisibility(View.GONE);
		}
	}

}
