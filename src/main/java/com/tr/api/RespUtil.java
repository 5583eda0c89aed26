/*
 * Shared helpers that the response parsers use to turn parts of a responseData JSONObject into
 * model objects through one Gson instance. obj and list never throw on bad data: a failed
 * conversion is printed and becomes null or a skipped element. Callers must therefore handle null
 * objects, and lists shorter than the JSON array. success and categoryMap reduce operation replies
 * to a flag plus an optional category list.
 */
package com.tr.api;

import com.google.gson.Gson;

import com.tr.model.knowledge.UserCategory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 各模块解析类共用的取值方法：按 Gson 把 responseData 中某个键的对象或数组转为数据类
 */
class RespUtil {

	static final Gson GSON = new Gson();

	/** key 为 null 时取整个 obj；取不到时为 null */
	static <T> T obj(JSONObject obj, String key, Class<T> clazz) {
		if (obj == null) {
			return null;
		}
		// A null key converts the whole object, which is how the flat TongRen and Work replies are
		// parsed.
		Object value = key == null ? obj : obj.opt(key);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		try {
			return GSON.fromJson(value.toString(), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 取 key 下的数组；取不到时为空表 */
	static <T> ArrayList<T> list(JSONObject obj, String key, Class<T> clazz) {
		ArrayList<T> result = new ArrayList<T>();
		// A missing key, or a value that isn't an array, gives an empty list, never null.
		JSONArray array = obj == null ? null : obj.optJSONArray(key);
		if (array == null) {
			return result;
		}
		for (int i = 0; i < array.length(); i++) {
			Object item = array.opt(i);
			if (item == null || item == JSONObject.NULL) {
				continue;
			}
			try {
				result.add(GSON.fromJson(item.toString(), clazz));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 操作是否成功：success / succeed / result 之一为 true */
	static boolean success(JSONObject obj) {
		if (obj == null) {
			return false;
		}
		return obj.optBoolean("success", false) || obj.optBoolean("succeed", false)
				|| obj.optBoolean("result", false);
	}

	/** 目录操作的结果：{success: Boolean, listUserCategory: ArrayList&lt;UserCategory&gt;（回答中有时）} */
	static HashMap<String, Object> categoryMap(JSONObject obj) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A reply carrying listUserCategory counts as success even when all three flags are false.
		// For example, {listUserCategory: []} gives success=true plus an empty list.
		map.put("success", success(obj) || (obj != null && obj.has("listUserCategory")));
		if (obj != null && obj.has("listUserCategory")) {
			map.put("listUserCategory", list(obj, "listUserCategory", UserCategory.class));
		}
		return map;
	}
}
