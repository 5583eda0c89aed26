/*
 * Turns user-module responseData into the result each caller expects, keyed by message id. Login
 * gives a HashMap, the other handled ids give DataBox objects, and any unhandled id gives null.
 * Missing fields fall back to fixed defaults rather than failing, so respData itself must be
 * non-null.
 */
package com.tr.api;

import com.google.gson.Gson;
import com.tr.model.api.DataBox;
import com.tr.model.user.GTCompanyInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户模块（1001–1069）返回数据解析，respData 为 responseData
 */
public class UserRespFactory {

	public static Object createMsgObject(int msgID, JSONObject respData) {
		switch (msgID) {
		case 1001: {// 登录
			HashMap<String, Object> map = new HashMap<String, Object>();
			boolean success = respData.optBoolean("success", false);
			map.put("success", success);
			// On failure with no msg from the server, a fixed failure text is used; on success, a
			// missing msg becomes an empty string.
			map.put("msg", respData.optString("msg", success ? "" : "登录失败"));
			if (success) {
				map.put("sessionID", respData.optString("sessionID"));
				// The server's keys differ from the map's: userId is stored as userID and picPath
				// as avatar.
				map.put("userID", respData.optString("userId"));
				map.put("userName", respData.optString("userName"));
				map.put("nick", respData.optString("nick"));
				map.put("avatar", respData.optString("picPath"));
				// isNull is true both for a missing key and for JSON null, and either case gives
				// an empty string.
				map.put("mobile", respData.isNull("mobile") ? "" : respData.optString("mobile"));
				map.put("email", respData.isNull("email") ? "" : respData.optString("email"));
			}
			return map;
		}
		case 1025: {// 退出登录
			DataBox box = new DataBox();
			// Defaults to true, so logout counts as successful unless the reply explicitly says
			// false.
			box.mIsSuccess = respData.optBoolean("success", true);
			box.mMessage = respData.optString("sessionID", "");
			return box;
		}
		case 1045: {// 修改隐私设置
			DataBox box = new DataBox();
			box.mUpdateSuccess = respData.optBoolean("success", false);
			return box;
		}
		case 1058: {// 隐私设置
			DataBox box = new DataBox();
			// Each setting defaults to 2 when its key is missing.
			box.whetherSearch = respData.optInt("whetherSearch", 2);
			box.whetherShare = respData.optInt("whetherShare", 2);
			box.whetherDocking = respData.optInt("whetherDocking", 2);
			box.homePageVisible = respData.optInt("homePageVisible", 2);
			box.evaluateVisible = respData.optInt("evaluateVisible", 2);
			return box;
		}
		case 1064: {// 企业详情
			JSONObject company = respData.optJSONObject("company");
			// Without a company object the whole result is null, not an empty DataBox.
			if (company == null) {
				return null;
			}
			DataBox box = new DataBox();
			box.parserObj = new Gson().fromJson(company.toString(), GTCompanyInfo.class);
			box.collect = respData.optInt("collect", 0);
			return box;
		}
		default:
			return null;
		}
	}
}
