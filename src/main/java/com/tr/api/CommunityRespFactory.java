/*
 * Turns a JSON response string into a result object chosen by an integer tag. createMsgObject
 * first reads the envelope: it stores the "notification" object's notifCode and notifInfo in the
 * static code and msg, and, for every tag but 6366, takes the "responseData" object. A second
 * switch on the tag then maps responseData to a Boolean, number, string, Gson model, typed list or
 * a model factory's output, while some tags derive their result only from code or msg. Tags absent
 * from that switch return null. The static fields hold the working values of the most recent call.
 */
package com.tr.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.model.im.MGetChatMessage;
import com.tr.model.im.MGetMUCMessage;
import com.tr.model.im.MSendMessage;
import com.tr.model.obj.MUCDetail;
import com.tr.ui.communities.model.CommunityApply;
import com.tr.ui.communities.model.CommunityBasicInfo;
import com.tr.ui.communities.model.CommunityDetails;
import com.tr.ui.communities.model.CommunityFile;
import com.tr.ui.communities.model.CommunityIMRecordList;
import com.tr.ui.communities.model.CommunityLabels;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.communities.model.CommunityNotify;
import com.tr.ui.communities.model.CommunityUserSetting;
import com.tr.ui.communities.model.CreatePrecondition;
import com.tr.ui.communities.model.CreateSet;
import com.tr.ui.communities.model.ImMucinfo;
import com.tr.ui.communities.model.UnReadMessageCountBean;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社群详情相关接口返回数据解析类
 */
public class CommunityRespFactory {
	/**
	 * Replaced by a new instance at the start of every createMsgObject call, before any case uses
	 * it.
	 */
	private static Gson gson;

	/**
	 * Scratch JSON text for the case being handled; each case overwrites it before reading it, so
	 * no value carries over between calls.
	 */
	private static String jsonStr;
	/**
	 * Key name for the case being handled, set just before it is looked up.
	 */
	private static String strKey;

	/**
	 * notifCode value that marks success; a numeric notifCode of 1 becomes "1" through toString
	 * and does not match.
	 */
	private static final String SUCCEE_CODE = "0001";
	/**
	 * Static, but reset to empty at the start of each parse: if a response has no notifCode, code
	 * stays empty and the checks against SUCCEE_CODE fail. msg behaves the same way.
	 */
	private static String code = "";// 存放返回的码
	private static String msg = "";// 存放返回的信息

	/**
	 * The tag selects how result is parsed; a malformed result, or one without a "notification"
	 * object, throws JSONException before any tag-specific work.
	 */
	public static Object createMsgObject(int tag, String result) throws MalformedURLException, JSONException,
			ParseException {
		gson = new Gson();

		JSONObject json = null;
		JSONObject responseData = null;
		JSONObject notification;
		Object object = null;
		// A switch holding only a default branch, so this envelope parsing runs for every tag.
		switch (tag) {
		default:
			json = new JSONObject(result);
			// 6366 的 responseData 是数字，在下面单独取
			if (tag != 6366) {
				// optJSONObject yields null when the key is missing or is not an object, which is
				// why later cases test responseData for null.
				responseData = json.optJSONObject("responseData");
			}

			// getJSONObject throws when "notification" is missing, so every response must carry
			// it.
			notification = json.getJSONObject("notification");
			// Cleared before reading so a value from the previous call cannot survive when this
			// response lacks the field.
			code = "";
			msg = "";

			if (!notification.isNull("notifCode")) // 成功的时候，为"0001",
			{
				code = notification.get("notifCode").toString();
			}
			if (!notification.isNull("notifInfo")) // 返回信息
			{
				msg = notification.get("notifInfo").toString();
			}
			break;
		}

		switch (tag) {
		// When responseData or "succeed" is missing the result stays null rather than false, so
		// callers can tell "no answer" from "failed".
		case 6301: {
			if (responseData != null) {
				strKey = "succeed";
				if (!responseData.isNull(strKey)) {
					object = responseData.getBoolean(strKey);
				}
			}
			break;
		}
		case 6302: {
			// responseData is passed on as-is and may be null here.
			object = MUCDetail.createFactory(responseData);

			break;
		}
		case 6303: {
			// The only case that hands the notification object to a factory along with
			// responseData.
			object = MSendMessage.createFactory(notification, responseData);

			break;
		}
		case 6304: {
			object = MGetMUCMessage.createFactory(responseData);
			break;
		}
		case 6305: {
			object = MGetChatMessage.createFactory(responseData);
			break;
		}
		case 6306: {
			// Parsed the same way as 6304.
			object = MGetMUCMessage.createFactory(responseData);

			break;
		}
		case 6307: {
			// -1 means no responseData at all; optInt gives 0 when responseData exists without
			// "responseCode", so the two cases differ.
			int resultCode = -1;
			if (responseData != null) {
				resultCode = responseData.optInt("responseCode");
			}
			object = resultCode;
			break;
		}
		case 6308: {
			// 获取社群聊天记录
			if (responseData != null) {
				strKey = "page";
				if (responseData.has(strKey)) {
					jsonStr = responseData.getJSONObject(strKey).toString();
					// Only the "page" object is mapped; without that key the result is null.
					CommunityIMRecordList communityIMRecord = gson.fromJson(jsonStr, CommunityIMRecordList.class);
					object = communityIMRecord;
				}
			}
			break;
		}
		case 6309: {
			/**
			 * 获取社群未读数
			 */
			if (responseData != null) {
				jsonStr = responseData.toString();
				UnReadMessageCountBean unReadMessageCountBean = gson.fromJson(jsonStr, UnReadMessageCountBean.class);
				object = unReadMessageCountBean;
			}
			break;
		}
		case 6331: {
			// 获取创建社群的前置条件
			if (responseData != null) {
				jsonStr = responseData.toString();
				CreatePrecondition createPrecondition = gson.fromJson(jsonStr, CreatePrecondition.class);
				object = createPrecondition;
			}
			break;
		}
		case 6332: {
			// 创建社群
			if (responseData != null) {
				strKey = "communityId";
				// getLong throws when "communityId" is missing, unlike the cases that test isNull
				// first.
				object = responseData.getLong(strKey);
			}
			break;
		}
		case 6333: {
			/**
			 * 获取社群标签
			 */
			if (responseData != null) {
				CommunityLabels communityLabels = gson.fromJson(responseData.toString(), CommunityLabels.class);
				object = communityLabels;
			}
			break;
		}
		case 6334: {
			/**
			 * 添加自定义社群标签
			 */
			if (responseData != null) {
				strKey = "labelId";
				if (!responseData.isNull(strKey)) {
					object = responseData.getLong(strKey);
				}
			}
			break;
		}
		case 6335: {
			if (responseData != null) {
				strKey = "succeed";
				if (!responseData.isNull(strKey)) {
					object = responseData.getBoolean(strKey);
				}
			}
			break;
		}
		case 6336: {
			if (responseData != null) {
				strKey = "communityList";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONArray(strKey).toString();
					// The anonymous TypeToken subclass keeps the List<ImMucinfo> element type, so
					// Gson builds ImMucinfo elements instead of generic maps.
					List<ImMucinfo> communityList = gson.fromJson(jsonStr, new TypeToken<List<ImMucinfo>>() {
					}.getType());
					object = communityList;
				}
			}
			break;
		}
		case 6337: {
			// 判断用户是否已经在群里
			if (responseData != null) {
				strKey = "isExist";
				if (!responseData.isNull(strKey)) {
					object = responseData.getBoolean(strKey);
				}
			}
			break;
		}
		case 6338: {
			// 获取申请消息
			if (responseData != null) {
				CommunityApply commuapply = gson.fromJson(responseData.toString(), CommunityApply.class);
				object = commuapply;
			}
			break;
		}
		case 6339: {
			/**
			 * 获取社群公告
			 */
			if (responseData != null) {
				strKey = "notice";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONObject(strKey).toString();
					// Returns the notice as raw JSON text rather than a mapped model.
					object = jsonStr;
				}
			}
			break;
		}
		case 6340: {
			// 获取社群成员
			if (responseData != null) {
				jsonStr = responseData.toString();
				CommunityMemberList communityMemberList = gson.fromJson(jsonStr, CommunityMemberList.class);
				object = communityMemberList;
			}
			break;
		}
		case 6341: {
			/**
			 * 获取社群详情
			 */
			if (responseData != null) {
				CommunityDetails communityDetails = gson.fromJson(responseData.toString(), CommunityDetails.class);
				object = communityDetails;
			}
			break;
		}
		case 6342: {
			if (responseData != null) {
				strKey = "succeed";
				if (!responseData.isNull(strKey)) {
					object = responseData.getBoolean(strKey);
				}
			}
			break;
		}
		case 6343: {
			if (responseData != null) {
				strKey = "succeed";
				if (!responseData.isNull(strKey)) {
					object = responseData.getBoolean(strKey);
				}
			}
			break;
		}
		case 6344: {
			/**
			 * 社群用户设置
			 */
			if (responseData != null) {
				strKey = "result";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONObject(strKey).toString();
					CommunityUserSetting communityUserSetting = gson.fromJson(jsonStr, CommunityUserSetting.class);
					object = communityUserSetting;
				}
			}
			break;
		}
		case 6345: {
			// Ignores responseData; the Boolean reflects only whether notifCode equalled "0001".
			// Cases 6346, 6348, 6351 and 6362 work the same way.
			if (code.equals(SUCCEE_CODE)) {
				object = true;
			} else {
				object = false;
			}
			break;
		}
		case 6346: {
			if (code.equals(SUCCEE_CODE)) {
				object = true;
			} else {
				object = false;
			}
			break;
		}
		case 6347: {
			/**
			 * 删除群成员
			 */
			strKey = "removemember";
			if (responseData != null && responseData.has(strKey)) {
				// getInt on the count; for example 3 gives true and 0 gives false.
				int member = responseData.getInt(strKey);
				object = (member > 0);
			}
			break;
		}
		case 6348: {
			if (code.equals(SUCCEE_CODE)) {
				object = true;
			} else {
				object = false;
			}
			break;
		}
		case 6349: {
			if (responseData != null) {
				strKey = "set";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONObject(strKey).toString();
					object = gson.fromJson(jsonStr, CreateSet.class);

				}
			}
			break;
		}
		case 6350: {
			if (responseData != null) {
				strKey = "succeed";
				if (!responseData.isNull(strKey)) {
					object = responseData.getBoolean(strKey);
				}
			}
			break;
		}
		case 6351: {
			if (code.equals(SUCCEE_CODE)) {
				object = true;
			} else {
				object = false;
			}
			break;
		}
		case 6352:
		// 6352 and 6353 share this parsing.
		case 6353: {
			/**
			 *获取社群文件
			 */
			if (responseData != null) {
				strKey = "communityFileList";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONArray(strKey).toString();
					List<CommunityFile> communityFileList = gson.fromJson(jsonStr, new TypeToken<List<CommunityFile>>() {
					}.getType());
					object = communityFileList;
				}
			}
			break;
		}
		case 6354: {
			if (responseData != null) {
				// Same key and element type as 6352 and 6353.
				strKey = "communityFileList";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONArray(strKey).toString();
					List<CommunityFile> communityFileList = gson.fromJson(jsonStr, new TypeToken<List<CommunityFile>>() {
					}.getType());
					object = communityFileList;
				}
			}
			break;
		}
		case 6355: {
			if (responseData != null) {
				strKey = "communityList";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONArray(strKey).toString();
					List<ImMucinfo> communityList = gson.fromJson(jsonStr, new TypeToken<List<ImMucinfo>>() {
					}.getType());
					object = communityList;
				}
			}
			break;
		}
		case 6356: {
			// 成功返回空串，失败返回错误信息
			if (code.equals(SUCCEE_CODE)) {
				// An empty string signals success; any other code returns notifInfo text, which
				// may itself be empty.
				object = "";
			} else {
				object = msg;
			}
			break;
		}
		case 6358: {
			if (responseData != null) {
				strKey = "list";
				// Unlike its neighbours this case does not test the key first, so getJSONArray
				// throws when "list" is missing.
				jsonStr = responseData.getJSONArray(strKey).toString();
				List<CommunityNotify> communityNotifyList = gson.fromJson(jsonStr,
						new TypeToken<List<CommunityNotify>>() {
						}.getType());
				object = communityNotifyList;
			}
			break;
		}
		case 6359: {
			// The result type depends on the outcome: Boolean true on success, otherwise the
			// String msg, so callers must check the type.
			if (SUCCEE_CODE.equals(code)) {
				object = true;
			} else {
				object = msg;
			}
			break;
		}
		case 6360: {
			if (responseData != null) {
				// Same list parsing as 6354.
				strKey = "communityFileList";
				if (!responseData.isNull(strKey)) {
					jsonStr = responseData.getJSONArray(strKey).toString();
					List<CommunityFile> communityFileList = gson.fromJson(jsonStr, new TypeToken<List<CommunityFile>>() {
					}.getType());
					object = communityFileList;
				}
			}
			break;
		}
		case 6361: {
			if (responseData != null) {
				strKey = "secceed";
				if (!responseData.isNull(strKey)) {
					object = responseData.getBoolean(strKey);
				}
			}
			break;
		}
		case 6362: {
			if (code.equals(SUCCEE_CODE)) {
				object = true;
			} else {
				object = false;
			}
			break;
		}
		case 6363:{
			// Only stored into object when "memberset" is present; otherwise the result stays
			// null.
			int memberSet=0;
			if (responseData != null) {
				strKey = "memberset";
				if (!responseData.isNull(strKey)) {
					memberSet = responseData.getInt(strKey);

					object = (memberSet>0);
				}
			}
			break;
		}
		case 6364:
			//查询用户是否被禁言
			if (responseData != null) {
				strKey = "exist";
				if (!responseData.isNull(strKey)) {
					int status = responseData.getInt(strKey);
					// Only exactly 1 counts as true; 0 or 2 both give false.
					object = status == 1;
				}
			}
			break;
		case 6365:
			/**
			 * 社群基本信息列表
			 */
			if (responseData != null) {
				strKey = "communityList";
				if (!responseData.isNull(strKey)) {
					// Elements are mapped to CommunityBasicInfo rather than the ImMucinfo used by
					// 6336 and 6355.
					jsonStr = responseData.getJSONArray(strKey).toString();
					List<CommunityBasicInfo> communityList = gson.fromJson(jsonStr, new TypeToken<List<CommunityBasicInfo>>() {
					}.getType());

					object = communityList;
				}
			}
			break;
		case 6366:
			//responseData 直接为数字
			if (msg.equals("success") && json != null) {
				if (!json.isNull("responseData")) {
					object = json.getInt("responseData");
				}
			}
			break;
		}
		// Null for unlisted tags or when the expected key was missing.
		return object;
	}
}
