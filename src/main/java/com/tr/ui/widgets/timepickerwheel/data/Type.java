package com.tr.ui.widgets.timepickerwheel.data;

/**
 * Each constant names the date and time fields it covers, per its comment.
 */
public enum Type {

	/**
	 * 所有的
	 */
	ALL,

	/**
	 * 年月日
	 */
	YEAR_MONTH_DAY,

	/**
	 * 时分
	 */
	HOURS_MINS,

	/**
	 * 月日时分
	 */
	MONTH_DAY_HOUR_MIN,

	/**
	 * 年月
	 */
	YEAR_MONTH,

	/**
	 * 年
	 */
	YEAR;

	Type() {
	}
}
