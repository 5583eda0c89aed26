package com.utils.time;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	/** 事务里日期时间的统一格式 */
	private static final String DATE_FORMAT_DAY = "yyyyMMdd HH:mm:ss";

	private static final String[] INPUT_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd HH:mm:ss", "yyyyMMddHHmmss", "yyyyMMdd" };

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 服务器给的时间（毫秒数或常见日期文字）换成 yyyyMMdd HH:mm:ss；认不出时原样返回
	 */
	public static String getDateStrByDay(String time) {
		if (TextUtils.isEmpty(time)) {
			return time;
		}
		String value = time.trim();
		SimpleDateFormat out = new SimpleDateFormat(DATE_FORMAT_DAY, Locale.getDefault());
		if (value.matches("\\d{10,13}")) {
			long millis = Long.parseLong(value);
			if (value.length() == 10) {
				millis *= 1000;
			}
			return out.format(new Date(millis));
		}
		for (String pattern : INPUT_FORMATS) {
			SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.getDefault());
			in.setLenient(false);
			try {
				Date date = in.parse(value);
				if (in.format(date).length() == value.length()) {
					return out.format(date);
				}
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return time;
	}

	/** 用 Gson 把 JSON 对象转成指定类的对象 */
	public static Object getParseJsonObject(JSONObject jsonObject, Class<?> clazz) {
		if (jsonObject == null) {
			return null;
		}
		return new Gson().fromJson(jsonObject.toString(), clazz);
	}
}
