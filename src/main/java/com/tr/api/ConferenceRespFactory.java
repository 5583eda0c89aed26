/*
 * Turns meeting replies into results: 4015 becomes a SimpleResult, the other known types become
 * Booleans, and unknown types return null.
 */
package com.tr.api;

import com.tr.model.SimpleResult;

import org.json.JSONObject;

/**
 * 会议模块（4001–4499）返回数据解析，收到 responseData（4051 收到整个响应）
 */
public class ConferenceRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj) {
		switch (msgID) {
		case 4015: {
			SimpleResult result = new SimpleResult();
			result.succeed = RespUtil.success(obj);
			return result;
		}
		case 4001:// 发起活动
		case 4046:
		case 4047:
			return Boolean.valueOf(RespUtil.success(obj));
		case 4051: {
			JSONObject data = obj.optJSONObject("responseData");
			// For 4051 success is read from responseData, and a missing responseData gives false.
			return Boolean.valueOf(data != null && RespUtil.success(data));
		}
		default:
			return null;
		}
	}
}
