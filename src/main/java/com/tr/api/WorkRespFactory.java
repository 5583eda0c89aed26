/*
 * Parses work-item replies from the whole response. Most fields come from responseData; operation
 * replies also read the sibling notification object. Unknown ids give null.
 */
package com.tr.api;

import com.tr.ui.work.WorkMSGBean;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarList;
import com.tr.model.work.BUResponseData;

import org.json.JSONObject;

/**
 * 事务模块（5800–5998）返回数据解析，收到整个响应
 */
public class WorkRespFactory {


	public static Object doResponseFromAPI(int msgID, JSONObject obj) {
		// data may be null. RespUtil and the null checks below cope with that, giving null or
		// empty defaults.
		JSONObject data = obj.optJSONObject("responseData");
		switch (msgID) {
		case 5804:
			return RespUtil.obj(data, "affar", BUAffar.class);
		case 5805:
		case 5808:
		case 5809: {
			BUResponseData result = new BUResponseData();
			result.succeed = RespUtil.success(data);
			result.id = data == null ? 0 : data.optLong("id", 0);
			JSONObject notification = obj.optJSONObject("notification");
			// notification sits beside responseData rather than inside it; without it, notifInfo
			// is an empty string.
			result.notifInfo = notification == null ? "" : notification.optString("notifInfo");
			return result;
		}
		case 5814:
			return RespUtil.obj(data, null, WorkMSGBean.class);
		case 5815:
			return Boolean.valueOf(RespUtil.success(data));
		case 5816: {
			BUAffarList list = new BUAffarList();
			list.mAffarList = RespUtil.list(data, "list", BUAffar.class);
			// With no total key the list size is used, so three parsed items give total 3.
			list.total = data == null ? 0 : data.optInt("total", list.mAffarList.size());
			list.isNew = data == null ? "0" : data.optString("isNew", "0");
			return list;
		}
		default:
			return null;
		}
	}
}
