/*
 * Maps a demand reply to its result: directory types share the category map, 5016 becomes an
 * AttachMent, and other types give null.
 */
package com.tr.api;

import com.tr.model.demand.AttachMent;

import org.json.JSONObject;

/**
 * 需求模块（5001–5299）返回数据解析，收到 responseData 与 notification
 */
public class DemandRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj, JSONObject notification) {
		switch (msgID) {
		case 5011:
		case 5014:
		case 5015:// 需求目录
			return RespUtil.categoryMap(obj);
		case 5016:// 需求附件
			return RespUtil.obj(obj, null, AttachMent.class);
		default:
			return null;
		}
	}
}
