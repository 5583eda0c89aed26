/*
 * Builds request bodies and sends friend, contact, blacklist, mobile-matching, SMS-invite and
 * name-search requests. Each send method hands a fixed request type and a path under the common
 * base address to ReqBase.doExecute, which posts in the background and later calls bindData with
 * that same type. The JSON builders return a JSONObject that the caller passes back into a send
 * method, which calls toString on it, so that object must not be null.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.utils.http.IBindData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脉/好友模块请求（类型 3200–3299，结果由 ConnectionsRespFactory 解析）
 */
public class ConnectionsReqUtil extends ReqBase {

	/** 加好友请求体 */
	public static JSONObject getReqNewFriend(String id, int type) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			obj.put("type", type);
		} catch (JSONException e) {
			// If a put fails, the object is still returned, holding whatever keys were put before
			// the failure.
			e.printStackTrace();
		}
		return obj;
	}

	/** 带验证信息的加好友请求体 */
	public static JSONObject getReqNewFriend(String id, String message, Integer type) {
		// A null type falls back to 1, so getReqNewFriend(id, "hi", null) produces
		// {"id":id,"type":1,"message":"hi"}.
		JSONObject obj = getReqNewFriend(id, type == null ? 1 : type.intValue());
		try {
			obj.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/** 加好友。bindData(3205, "true"/"false") */
	public static void doReqNewFriend(Context context, IBindData bindData, JSONObject obj, Handler handler) {
		doExecute(context, bindData, 3205, url("connections/reqNewFriend.json"), obj.toString(), handler);
	}

	/** 删好友请求体 */
	public static JSONObject getDeleteFriendJson(String id, int type) {
		// The delete body has the same id/type shape as the add-friend body, so both share one
		// builder.
		return getReqNewFriend(id, type);
	}

	/** 删好友。bindData(3211, "true"/"false") */
	public static void dodeleteFriend(Context context, IBindData bindData, JSONObject obj, Handler handler) {
		doExecute(context, bindData, 3211, url("connections/deleteFriend.json"), obj.toString(), handler);
	}

	/** 删联系人。bindData(3206, "true"/"false") */
	public static void getdelJtContact(Context context, IBindData bindData, JSONObject obj, Handler handler) {
		doExecute(context, bindData, 3206, url("connections/delJtContact.json"), obj.toString(), handler);
	}

	/** 加入/移出黑名单（black "1" 加入）。bindData(3214, "true"/"false") */
	public static void doEditBlack(Context context, IBindData bindData, ArrayList<String> idList, String black,
			Handler handler) {
		// json turns the list into a JSON array, e.g. ["11","12"], and black is sent as the given
		// string.
		doExecute(context, bindData, 3214, url("connections/editBlack.json"),
				json("listUserId", idList, "black", black), handler);
	}

	/** 上传通讯录手机号比对。bindData(3233, HashMap{success: Boolean, count: Integer}) */
	public static void doCheckMobiles(Context context, IBindData bindData, JSONObject obj, Handler handler) {
		doExecute(context, bindData, 3233, url("connections/checkMobiles.json"), obj.toString(), handler);
	}

	/**
	 * 比对结果。bindData(3246, HashMap{listOnLine, listOffLine: ArrayList&lt;Connections&gt;, time: Long})
	 */
	public static void getCheckMobilesList(Context context, IBindData bindData, Handler handler) {
		// No parameters are needed, so an empty JSON object is posted as the body.
		doExecute(context, bindData, 3246, url("connections/getCheckMobilesList.json"), "{}", handler);
	}

	/** 邀请短信。bindData(3239, HashMap{success: Boolean, msg: String}) */
	public static void doSendSMS(Context context, IBindData bindData, ArrayList<String> mobiles, Handler handler) {
		doExecute(context, bindData, 3239, url("connections/sendSMS.json"), json("listMobile", mobiles), handler);
	}

	/**
	 * 按名字查组织与好友。bindData(3245, HashMap{pageCount: Integer,
	 * content: ArrayList&lt;ArrayList&lt;Connections&gt;&gt;（组织、好友两表）})
	 */
	public static void getOrganitionsAndFriendsByName(Context context, IBindData bindData, JSONObject obj,
			Handler handler) {
		doExecute(context, bindData, 3245, url("connections/getOrganitionsAndFriendsByName.json"), obj.toString(),
				handler);
	}
}
