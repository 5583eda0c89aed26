/*
 * Static helpers that take the date part before the first space of a date-time string; both return
 * an empty string for null, empty or unparsable input.
 */
package com.tr.ui.conference.myhy.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

	public static String splitDate(String time) {
		String dateStr = "";
		if (time == null) {
			return dateStr;
		}
		if (time.isEmpty()) {
			return dateStr;
		}

		try {
			int index = time.indexOf(" ");
			dateStr = time.substring(0, index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateStr;
	}
	
	public static String parseTime(String time) {
		String result = "";
		if (time == null) {
			return result;
		}
		if (time.isEmpty()) {
			return result;
		}
		
		try {
			String dateStr;
			int index = time.indexOf(" ");
			dateStr = time.substring(0, index);
			String[] timeStr = dateStr.split("-");
			// This slice runs from the first space up to the last colon, so "2016-05-03 14:30:00"
			// yields " 14:30" and a result of "2016/05/03 14:30"; with no space, substring throws
			// and "" is returned.
			String timeStr2 = time.substring(index, time.lastIndexOf(":"));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(dateStr));
			
			StringBuilder builder = new StringBuilder();
			result = builder.append(timeStr[0]+"/"+timeStr[1]+"/"+timeStr[2]).append(timeStr2).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
