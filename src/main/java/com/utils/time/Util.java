/*
 * Static helpers: a null check handed to the common utility, rewriting a server time into the
 * affair format, and turning a JSON object into an instance through Gson.
 */
package com.utils.time;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	/** 事务里日期时间的统一格式 */
	private static final String DATE_FORMAT_DAY = "yyyyMMdd HH:mm:ss";

	public static boolean isNull(String str) {
		return com.utils.common.Util.isNull(str);
	}

	/**
	 * 服务器给的时间（毫秒数或常见日期文字）换成 yyyyMMdd HH:mm:ss；认不出时原样返回
	 */
	public static String getDateStrByDay(String time) {
		Date date = TimeUtil.parseAny(time);
		// An unreadable time comes back unchanged, so callers may still get the raw text.
		return date == null ? time : new SimpleDateFormat(DATE_FORMAT_DAY, Locale.getDefault()).format(date);
	}

	/** 用 Gson 把 JSON 对象转成指定类的对象 */
	public static Object getParseJsonObject(JSONObject jsonObject, Class<?> clazz) {
		if (jsonObject == null) {
			return null;
		}
		return new Gson().fromJson(jsonObject.toString(), clazz);
	}
}
