/*
 * Converts home-module replies by request type. Search and feed types are wrapped in JTPage-based
 * models, types that create something yield the new id as a Long, and delete/cancel types reduce
 * the notification code to a status string.
 */
package com.tr.api;

import com.tr.model.home.MGetDynamic;
import com.tr.model.home.MGetSearchList;
import com.tr.model.obj.DynamicNews;
import com.tr.model.obj.SearchResult;
import com.tr.model.page.JTPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页/发现模块（3101–3198）返回数据解析：3122–3127 收到整个响应，其余收到 responseData
 */
public class HomeRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj) {
		switch (msgID) {
		case 3106:
		case 3107:
		case 3131:
		case 3132:
		case 3133:
		case 3134:
		case 3135: {// 搜索
			MGetSearchList result = new MGetSearchList();
			// The typed SearchResult list is copied into a List<Object> because JTPage.lists holds
			// Objects.
			result.jtPage = page(obj, new ArrayList<Object>(RespUtil.list(obj, "list", SearchResult.class)));
			return result;
		}
		case 3117: {// 动态列表
			List<Object> items = new ArrayList<Object>();
			JSONArray array = obj.optJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					DynamicNews news = DynamicNews.createFactory(array.optJSONObject(i));
					// Entries that DynamicNews.createFactory cannot build are dropped, so the list
					// may be shorter than the reply array.
					if (news != null) {
						items.add(news);
					}
				}
			}
			MGetDynamic result = new MGetDynamic();
			result.jtPage = page(obj, items);
			return result;
		}
		case 3122:// 发布动态，回答新动态的 id
		case 3123:// 发表评论，回答评论的 id
		case 3125: {// 点赞，回答赞的 id
			JSONObject data = obj.optJSONObject("responseData");
			// A missing responseData or id gives null rather than 0, letting callers tell a
			// failure from a real id.
			if (data == null || !data.has("id")) {
				return null;
			}
			return Long.valueOf(data.optLong("id"));
		}
		case 3124:// 删除评论
		case 3126:// 取消点赞
		case 3127: {// 删除动态
			JSONObject notification = obj.optJSONObject("notification");
			String code = notification == null ? "" : notification.optString("notifCode");
			// Codes "0" and "0001" count as success, and a missing notification gives "", which
			// fails. On failure 3126 reports "6007", while 3124 and 3127 report "6005".
			boolean ok = "0".equals(code) || "0001".equals(code);
			return ok ? "0" : (msgID == 3126 ? "6007" : "6005");
		}
		default:
			return null;
		}
	}

	private static JTPage page(JSONObject obj, List<Object> items) {
		JTPage page = new JTPage();
		page.lists = items;
		// Without "total" the count falls back to the number of parsed items, e.g. 3 items give
		// total 3.
		page.total = obj.optInt("total", items.size());
		return page;
	}
}
