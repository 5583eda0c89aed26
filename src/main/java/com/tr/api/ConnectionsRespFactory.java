/*
 * Turns a parsed reply for a friend-module request type into the object the caller's bindData
 * receives: a "true"/"false" string, a count, or a HashMap of flags and Connections lists. Any
 * type not listed gives null.
 */
package com.tr.api;

import com.tr.model.obj.Connections;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 人脉/好友模块（3200–3299）返回数据解析，收到 responseData
 */
public class ConnectionsRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj) {
		switch (msgID) {
		case 3205:
		case 3206:
		case 3211:
		case 3212:
		case 3214:
			// These results are strings, not Boolean, so callers compare them against "true".
			return RespUtil.success(obj) ? "true" : "false";
		case 3216:
			return Integer.valueOf(obj.optInt("count", 0));
		case 3233: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("success", Boolean.valueOf(RespUtil.success(obj)));
			map.put("count", Integer.valueOf(obj.optInt("count", 0)));
			return map;
		}
		case 3239:
		case 3241: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("success", Boolean.valueOf(RespUtil.success(obj)));
			map.put("msg", obj.optString("msg", ""));
			return map;
		}
		case 3245: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// pageCount defaults to 1 when absent. content holds the organization list at index 0
			// and the friend list at index 1.
			map.put("pageCount", Integer.valueOf(obj.optInt("pageCount", 1)));
			ArrayList<ArrayList<Connections>> content = new ArrayList<ArrayList<Connections>>();
			content.add(RespUtil.list(obj, "listOrganization", Connections.class));
			content.add(RespUtil.list(obj, "listFriend", Connections.class));
			map.put("content", content);
			return map;
		}
		case 3246: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("listOnLine", RespUtil.list(obj, "listOnLine", Connections.class));
			map.put("listOffLine", RespUtil.list(obj, "listOffLine", Connections.class));
			// time defaults to 0 when the reply has none.
			map.put("time", Long.valueOf(obj.optLong("time", 0)));
			return map;
		}
		default:
			return null;
		}
	}
}
