/*
 * Sends group-chat requests through ReqBase.doExecute: inviting to a group, removing from a group,
 * finding friends among members, and forwarding content to several chats and topics in one call.
 * json turns lists into arrays and model objects into nested JSON.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.tr.model.SendMessages;
import com.tr.model.obj.JTFile;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 畅聊模块请求（类型 3001–3098，结果由 IMRespFactory 解析）
 */
public class IMReqUtil extends ReqBase {

	/** 邀请进群，请求已发出时返回 true。bindData(3004, MUCDetail) */
	public static boolean invite2MUC(Context context, IBindData bindData, Handler handler, List<String> listID,
			String mucID) {
		// A null or empty list sends nothing and bindData is never called, so the false return is
		// the only signal.
		if (listID == null || listID.isEmpty()) {
			return false;
		}
		doExecute(context, bindData, 3004, url("mobile/im/invite2MUC.json"),
				json("listID", listID, "mucID", mucID), handler);
		return true;
	}

	/** 移出群。bindData(3006, MUCDetail) */
	public static void kickFromMUC(Context context, IBindData bindData, Handler handler, String userID,
			String mucID) {
		doExecute(context, bindData, 3006, url("mobile/im/kickFromMUC.json"),
				json("userID", userID, "mucID", mucID), handler);
	}

	/** 群成员中的好友。bindData(3023, FetchFriends) */
	public static void fetchFirends(Context context, IBindData bindData, String mucID, long userID,
			JSONArray friendIds, Handler handler) {
		// friendIds is already a JSONArray, so it is placed in the body unchanged.
		doExecute(context, bindData, 3023, url("mobile/im/fetchFriends.json"),
				json("mucID", mucID, "userID", userID, "friendIds", friendIds), handler);
	}

	/**
	 * 把内容转发到多个会话。sendMessages 为单聊/群聊，forwardingTopics 为社群话题；
	 * bindData(3018, MSendMessage)
	 */
	public static void sendMessageForForwardingSocial(Context context, IBindData bindData, Handler handler,
			HashMap<String, SendMessages> sendMessages, HashMap<String, SendMessages> forwardingTopics,
			ArrayList<JTFile> jtFiles) {
		// Only the map values are sent: keys are dropped and order follows HashMap iteration. Both
		// maps must be non-null, since values() is called on each.
		doExecute(context, bindData, 3018, url("mobile/im/sendMessageForForwardingSocial.json"),
				json("list", new ArrayList<SendMessages>(sendMessages.values()),
						"topicList", new ArrayList<SendMessages>(forwardingTopics.values()), "jtFiles", jtFiles),
				handler);
	}
}
