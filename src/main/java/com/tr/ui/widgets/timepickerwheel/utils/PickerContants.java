package com.tr.ui.widgets.timepickerwheel.utils;

public class PickerContants {
	/**
	 * YEAR_COUNT is a number of years, not a last year; hour and minute limits are inclusive.
	 */
	public final static int YEAR_COUNT = 50;// sum of year
	public final static int DEFAULT_MIN_YEAR = 2015;
	public final static int MAX_MONTH = 12;// sum of month
	public final static int MIN_MONTH = 1;// min of month
	public final static int MIN_DAY = 1;// min of day
	public final static int MAX_HOUR = 23;// max of hour
	public final static int MIN_HOUR = 0;// min of hour
	public final static int MIN_MINUTE = 0; // min of minute
	public final static int MAX_MINUTE = 59; // max of minute
	/**
	 * Zero-pads to two digits, so 7 formats as "07".
	 */
	public final static String FORMAT = "%02d";
}
