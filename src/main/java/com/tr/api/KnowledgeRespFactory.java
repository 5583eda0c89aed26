/*
 * Maps knowledge replies: directory types share the category map, and 3313 becomes a map of
 * KnowledgeMini2 items plus paging numbers. Other types give null.
 */
package com.tr.api;

import com.tr.model.knowledge.KnowledgeMini2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 知识模块（3301–3398）返回数据解析，收到 responseData
 */
public class KnowledgeRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj) {
		switch (msgID) {
		case 3302:
		case 3303:
		case 3304:
		case 3318:// 知识目录
			return RespUtil.categoryMap(obj);
		case 3313: {// 按类型、关键字查知识
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("listKnowledgeMini", RespUtil.list(obj, "list", KnowledgeMini2.class));
			// A missing total, index or size each defaults to 0, boxed as Integer.
			map.put("total", obj.optInt("total", 0));
			map.put("index", obj.optInt("index", 0));
			map.put("size", obj.optInt("size", 0));
			return map;
		}
		default:
			return null;
		}
	}
}
