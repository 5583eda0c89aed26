/*
 * Result of sending or forwarding a message. createFactory merges a Gson-parsed response body with
 * a separate notification object, while createFactoryForwardSocial reads one
 * SendMessageForwardSocial per target by hand. Both always return an instance, never null.
 */
package com.tr.model.im;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tr.model.SendMessageForwardSocial;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class MSendMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled only by createFactoryForwardSocial, unless Gson finds this key in createFactory's
	 * response body.
	 */
	public List<SendMessageForwardSocial> forwardSocialsResponseDataList;
	public boolean isLive;
	public boolean succeed;

	public boolean isSucceed() {
		return succeed;
	}

	/**
	 * Copied from the notification object; with no notification these stay null.
	 */
	public String notifCode;
	public String notifInfo;

	/**
	 * responseData 按字段名解析；有 notification 时，responseData 没有 succeed 则以 notifCode 为 "0001" 判定成功。
	 */
	public static MSendMessage createFactory(JSONObject notification, JSONObject responseData) {
		MSendMessage msg = null;
		if (responseData != null) {
			try {
				// A parse error is printed and msg stays null, so the fresh instance below is used
				// instead.
				msg = new Gson().fromJson(responseData.toString(), MSendMessage.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		if (msg == null) {
			msg = new MSendMessage();
		}
		if (notification != null) {
			// optString yields an empty string when the key is missing, so notifCode is non-null
			// whenever a notification is given.
			msg.notifCode = notification.optString("notifCode");
			msg.notifInfo = notification.optString("notifInfo");
			// A succeed value in the response body wins; the code decides only when the body lacks
			// it. For example, a null body with notifCode "0001" gives succeed true, while a body
			// of {"succeed":false} keeps false.
			if (responseData == null || !responseData.has("succeed")) {
				msg.succeed = "0001".equals(msg.notifCode);
			}
			// This only ever sets isLive to true; any other code leaves the value Gson parsed or
			// the default false.
			if ("1405".equals(msg.notifCode)) {
				msg.isLive = true;
			}
		}
		return msg;
	}

	/**
	 * 转发到多个群组：每个群组一条结果，responseCode 为 -1 表示失败。
	 */
	public static MSendMessage createFactoryForwardSocial(JSONObject obj) {
		MSendMessage msg = new MSendMessage();
		// The list is created before the null check, so callers get an empty list rather than
		// null.
		msg.forwardSocialsResponseDataList = new ArrayList<SendMessageForwardSocial>();
		if (obj == null) {
			// A null input returns succeed false and an empty list.
			return msg;
		}
		// A missing succeed key counts as success.
		msg.succeed = obj.optBoolean("succeed", true);
		JSONArray array = obj.optJSONArray("forwardSocialsResponseDataList");
		if (array == null) {
			// Falls back to the key list when forwardSocialsResponseDataList is absent.
			array = obj.optJSONArray("list");
		}
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Array entries that are not objects are skipped, so [{...}, "x"] yields one
				// result.
				if (item == null) {
					continue;
				}
				SendMessageForwardSocial social = new SendMessageForwardSocial();
				// A missing responseCode reads as 0.
				social.responseCode = item.optInt("responseCode");
				social.errorMessage = item.optString("errorMessage");
				social.messageId = item.optString("messageId");
				msg.forwardSocialsResponseDataList.add(social);
			}
		}
		return msg;
	}
}
