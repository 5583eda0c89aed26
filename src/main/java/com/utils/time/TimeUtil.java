/*
 * Formats and parses times in the device's default locale and time zone, and builds the relative
 * labels used in lists and chats. Text inputs pass through parseAny, which accepts epoch numbers
 * or any pattern in PARSE_FORMATS, and then reach the long-based formatters; text that cannot be
 * read is returned unchanged. Two static timestamps back the double-click checks.
 */
package com.utils.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化、解析与相对时间显示
 */
public class TimeUtil {

	public static final String SDF_DATE_CHI = "yyyy年MM月dd日";
	public static final String SDF_DATE_ENG = "yyyy-MM-dd";
	private static final String SDF_DATE_MINUTE = "yyyy-MM-dd HH:mm";
	private static final String SDF_DATE_TIMES = "yyyy-MM-dd HH:mm:ss";
	private static final String SDF_WORK_TIME = "yyyyMMdd HH:mm:ss";

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Patterns are tried in this order with strict parsing, longer forms first, so a value is not
	 * claimed by a shorter pattern that matches only its start.
	 */
	private static final String[] PARSE_FORMATS = { SDF_DATE_TIMES, SDF_DATE_MINUTE, SDF_DATE_ENG, SDF_WORK_TIME,
			"yyyyMMddHHmmss", "yyyyMMdd HH:mm", "yyyyMMdd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
			SDF_DATE_CHI };

	private static long sLastClickTime;
	private static long sLastTabClickTime;

	// ---------- 毫秒数与文字互换 ----------

	public static String longToString(long millis, String pattern) throws ParseException {
		return format(millis, pattern);
	}

	private static String format(long millis, String pattern) {
		// A new formatter per call, since a SimpleDateFormat keeps mutable state and must not be
		// shared across threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static String longToString(String millis, String pattern) {
		if (TextUtils.isEmpty(millis)) {
			return "";
		}
		try {
			return format(Long.parseLong(millis.trim()), pattern);
		} catch (NumberFormatException e) {
			// Text that is not a number comes back unchanged instead of failing.
			return millis;
		}
	}

	/** 按格式解析出毫秒数；为空时为 0 */
	public static long stringToLong(String time, String pattern) throws ParseException {
		Date date = stringToDate(time, pattern);
		// Empty text gives null from stringToDate and so 0 here; unreadable text still throws
		// ParseException.
		return date == null ? 0 : date.getTime();
	}

	public static Date stringToDate(String time, String pattern) throws ParseException {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
	}

	public static String getDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** 认得毫秒数与常见日期文字，得到 Date；认不出时为 null */
	static Date parseAny(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		String value = time.trim();
		if (value.matches("\\d{10,13}")) {
			long millis = Long.parseLong(value);
			// Ten digits are read as epoch seconds and multiplied by 1000; eleven to thirteen
			// digits are taken as milliseconds.
			return new Date(value.length() == 10 ? millis * 1000 : millis);
		}
		for (String pattern : PARSE_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			sdf.setLenient(false);
			try {
				Date date = sdf.parse(value);
				// Parsing may stop before the end of the text, so the date is accepted only when
				// reformatting it yields text of the same length; otherwise the next pattern is
				// tried.
				if (sdf.format(date).length() == value.length()) {
					return date;
				}
			} catch (ParseException e) {
				// next pattern
			}
		}
		return null;
	}

	// ---------- 显示用 ----------

	/** 相对时间：刚刚、几分钟前、几小时前、昨天、当年月日、往年日期 */
	public static String TimeFormat(long millis) {
		long now = System.currentTimeMillis();
		long diff = now - millis;
		// Times in the future skip the relative labels and show date and minute.
		if (diff < 0) {
			return format(millis, SDF_DATE_MINUTE);
		}
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			// Whole minutes, rounded down: a difference of 150000 ms gives 2分钟前.
			return diff / MINUTE + "分钟前";
		}
		// Past an hour, the label stays in hours only within the same calendar day; an earlier
		// time before midnight falls to the yesterday branch.
		if (isSameDay(new Date(now), new Date(millis))) {
			return diff / HOUR + "小时前";
		}
		if (isYesterday(millis)) {
			return "昨天 " + format(millis, "HH:mm");
		}
		if (isSameYear(now, millis)) {
			return format(millis, "MM-dd HH:mm");
		}
		return format(millis, SDF_DATE_ENG);
	}

	/** 同上，参数是 yyyy-MM-dd HH:mm 或毫秒数的文字 */
	public static String TimeFormat(String time) {
		Date date = parseAny(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return TimeFormat(date.getTime());
	}

	/** 列表时间：今天显示时分，昨天显示“昨天”，今年显示月日，往年显示年月日 */
	public static String newTimeFormat(long millis) {
		long now = System.currentTimeMillis();
		if (isSameDay(new Date(now), new Date(millis))) {
			return format(millis, "HH:mm");
		}
		if (isYesterday(millis)) {
			return "昨天";
		}
		if (isSameYear(now, millis)) {
			return format(millis, "MM-dd");
		}
		return format(millis, SDF_DATE_ENG);
	}

	public static String newTimeFormat(String time) {
		Date date = parseAny(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return newTimeFormat(date.getTime());
	}

	/** 会话列表时间：今天时分，昨天“昨天 时分”，一周内星期几，更早年月日 */
	public static String TimeFormatForChatList(long millis) {
		long now = System.currentTimeMillis();
		if (isSameDay(new Date(now), new Date(millis))) {
			return format(millis, "HH:mm");
		}
		if (isYesterday(millis)) {
			return "昨天 " + format(millis, "HH:mm");
		}
		// Within the last seven days but not today or yesterday, the weekday name is shown;
		// DAY_OF_WEEK runs from 1 for Sunday, hence the minus one.
		if (now - millis > 0 && now - millis < 7 * DAY) {
			String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(millis);
			return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
		}
		return format(millis, SDF_DATE_ENG);
	}

	public static String TimeFormatForChatList(String time) {
		Date date = parseAny(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return TimeFormatForChatList(date.getTime());
	}

	/** 版本记录时间：年月日 */
	public static String TimeFormatForColophon(long millis) {
		return format(millis, SDF_DATE_CHI);
	}

	public static String TimeMillsToStringWithMinute(long millis) {
		return format(millis, SDF_DATE_MINUTE);
	}

	public static String TimeMillsToStringWithMinute(String millis) {
		return longToString(millis, SDF_DATE_MINUTE);
	}

	/** 毫秒数文字换成 yyyy-MM-dd HH:mm */
	public static String formartTime(String millis) {
		return longToString(millis, SDF_DATE_MINUTE);
	}

	/** 任意认得的时间文字换成 yyyy-MM-dd HH:mm:ss；认不出时原样返回 */
	public static String formartTimeSDF_DATE_TIMES(String time) {
		Date date = parseAny(time);
		if (date == null) {
			return time;
		}
		return getDate(date, SDF_DATE_TIMES);
	}

	/** 事务时间（yyyyMMdd HH:mm:ss 等）的毫秒数；认不出时为 0 */
	public static long getCommunitiesTimeMillis(String time) {
		Date date = parseAny(time);
		return date == null ? 0 : date.getTime();
	}

	/** 现在，格式 yyyyMMdd HH:mm:ss */
	public static String getCurrentTimes() {
		return getDate(new Date(), SDF_WORK_TIME);
	}

	/** 给定时间为空时取今天（yyyyMMdd，截止日期只到天），否则原样 */
	public static String getCurrentTime(String time) {
		// The literal text null is treated as empty too.
		if (TextUtils.isEmpty(time) || "null".equals(time)) {
			return getDate(new Date(), "yyyyMMdd");
		}
		return time;
	}

	/** 秒数换成 分:秒，满一小时为 时:分:秒 */
	public static String change(int second) {
		if (second < 0) {
			second = 0;
		}
		// 3725 seconds gives 1, 2 and 5, shown as 01:02:05; 125 seconds gives 02:05; negative
		// input is shown as 00:00.
		int h = second / 3600;
		int m = (second % 3600) / 60;
		int s = second % 60;
		if (h > 0) {
			return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.getDefault(), "%02d:%02d", m, s);
	}

	// ---------- 比较 ----------

	/** time 为 yyyy-MM-dd HH:mm 等文字 */
	public static boolean isSameDay(Date date, String time) {
		Date other = parseAny(time);
		return other != null && isSameDay(date, other);
	}

	public static boolean isSameDay(Date d1, Date d2) {
		if (d1 == null || d2 == null) {
			return false;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		// Equal year and day of year mean the same calendar day in the default time zone.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	private static boolean isYesterday(long millis) {
		Calendar c = Calendar.getInstance();
		// Subtracting one day of year from now lets Calendar roll back into the previous year on
		// the first of January.
		c.add(Calendar.DAY_OF_YEAR, -1);
		return isSameDay(c.getTime(), new Date(millis));
	}

	private static boolean isSameYear(long m1, long m2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(m1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(m2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
	}

	/** 半秒内的第二次点击算作连点 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		// Only an accepted click updates the timestamp, so tapping faster than every half second
		// keeps being refused until 500 ms have passed since the last accepted click.
		if (now - sLastClickTime < 500) {
			return true;
		}
		sLastClickTime = now;
		return false;
	}

	/** 切换页签的连点判断，间隔一秒 */
	public static synchronized boolean isTabFastDoubleClick() {
		long now = System.currentTimeMillis();
		// Uses its own timestamp, so tab switches and other clicks do not throttle each other.
		if (now - sLastTabClickTime < 1000) {
			return true;
		}
		sLastTabClickTime = now;
		return false;
	}
}
