/*
 * Starts the user-module requests. Each method hands the inherited doExecute a message id, an
 * endpoint built by url, a JSON body, and the caller's bindData and handler.
 * UserRespFactory.createMsgObject switches on the same id, so an id, its endpoint and its parser
 * case have to change together.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.utils.http.IBindData;

import org.json.JSONObject;

/**
 * 用户模块请求（类型 1001–1069，结果由 UserRespFactory 解析）
 */
public class UserReqUtil extends ReqBase {

	/**
	 * 登录。bindData(1001, HashMap)：success(Boolean)、msg(String)，成功时另有
	 * sessionID、userID、userName、nick、avatar、mobile、email（String）；网络失败时为 null
	 */
	public static void doLogin(Context context, IBindData bindData, String userName, String password, Handler handler) {
		// json takes alternating keys and values; here the body carries the two credentials under
		// userName and password.
		doExecute(context, bindData, 1001, url("user/login.json"), json("userName", userName, "password", password), handler);
	}

	/**
	 * 退出登录。bindData(1025, DataBox)：mIsSuccess，mMessage 为服务器给的新会话（通常为空）
	 */
	public static void doLoginOut(Context context, IBindData bindData, JSONObject obj, Handler handler) {
		// A null obj still sends an empty JSON object as the body.
		doExecute(context, bindData, 1025, url("user/loginOut.json"), obj == null ? "{}" : obj.toString(), handler);
	}

	/**
	 * 取隐私设置。bindData(1058, DataBox)：whetherSearch、whetherShare、whetherDocking、homePageVisible、evaluateVisible
	 */
	public static void getCurrentUserConfig(Context context, IBindData bindData, Handler handler) {
		// Sends an empty JSON object; all five settings come back in the reply.
		doExecute(context, bindData, 1058, url("user/config/getUserConfig.json"), "{}", handler);
	}

	/**
	 * 修改隐私设置（1 不允许，2 允许）。bindData(1045, DataBox)：mUpdateSuccess
	 */
	public static void updateNewUserConfig(Context context, IBindData bindData, Handler handler, int whetherSearch,
			int whetherShare, int whetherDocking, int homePageVisible, int evaluateVisible) {
		// Each value goes out under the same key that the 1058 parser reads back.
		doExecute(context, bindData, 1045, url("user/config/updateUserConfig.json"), json("whetherSearch", whetherSearch,
				"whetherShare", whetherShare, "whetherDocking", whetherDocking, "homePageVisible", homePageVisible,
				"evaluateVisible", evaluateVisible), handler);
	}

	/**
	 * 企业详情。bindData(1064, DataBox)：parserObj 为 GTCompanyInfo，collect 为是否收藏（1/0）；企业不存在时为 null
	 */
	public static void findBigDataByCustomerId(Context context, IBindData bindData, long customerId, Handler handler) {
		doExecute(context, bindData, 1064, url("customer/findBigDataByCustomerId.json"), json("customerId", customerId), handler);
	}
}
