/*
 * Sends home-page search, activity-feed, delete and like requests through ReqBase.doExecute. Each
 * method fixes a request type that HomeRespFactory uses to pick the result shape, and both feed
 * methods use 3117, so they share one parser.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.tr.model.obj.DynamicApprove;
import com.utils.http.IBindData;

/**
 * 首页/发现模块请求（类型 3101–3198，结果由 HomeRespFactory 解析）
 */
public class HomeReqUtil extends ReqBase {

	/**
	 * 首页搜索。title 1 全文/2 标题，sort 排序，type 资源类型（4 人脉，5 需求，6 组织客户，8 知识…），
	 * 其余为筛选条件。bindData(3106, MGetSearchList，jtPage.lists 为 SearchResult)
	 */
	public static void getSearchHomePageList(Context context, IBindData bindData, Handler handler, String title,
			String sort, int type, String ptype, String area, String positionId, String ocategory, String otype,
			String keyword, int index, int size) {
		// All filters go into one body; int values stay numbers and strings stay strings.
		doExecute(context, bindData, 3106, url("search/getSearchHomePageList.json"),
				json("title", title, "sort", sort, "type", type, "ptype", ptype, "area", area,
						"positionId", positionId, "ocategory", ocategory, "otype", otype, "keyword", keyword,
						"index", index, "size", size), handler);
	}

	/** 某人/组织的动态。bindData(3117, MGetDynamic，jtPage.lists 为 DynamicNews) */
	public static void getListMyDynamicNews(Context context, IBindData bindData, Handler handler, long id, int index,
			int size) {
		doExecute(context, bindData, 3117, url("dynamic/getListMyDynamicNews.json"),
				json("id", id, "index", index, "size", size), handler);
	}

	/** 按动态自己的 id 取这一条动态。bindData(3117, MGetDynamic，jtPage.lists 为这条 DynamicNews，不存在时为空) */
	public static void getDynamicNews(Context context, IBindData bindData, Handler handler, long id) {
		// Reuses type 3117, so a single item arrives inside the same paged MGetDynamic wrapper as
		// the list call.
		doExecute(context, bindData, 3117, url("dynamic/getDynamicNews.json"), json("id", id), handler);
	}

	/** 删除动态。bindData(3127, String：成功为 "0"，失败为 "6005") */
	public static void delFlow(Context context, IBindData bindData, Handler handler, String id) {
		doExecute(context, bindData, 3127, url("dynamic/delete.json"), json("id", id), handler);
	}

	/** 点赞动态，请求已发出时返回 true。bindData(3125, Long 赞的 id；失败为 null) */
	public static boolean addDynamicApporve(Context context, IBindData bindData, DynamicApprove approve,
			Handler handler) {
		// A null approve sends nothing and never calls bindData, so callers must act on the false
		// return themselves.
		if (approve == null) {
			return false;
		}
		// approve is not a plain JSON value, so json serializes it with Gson into a nested object.
		doExecute(context, bindData, 3125, url("dynamic/approve/add.json"), json("approve", approve), handler);
		return true;
	}

	/** 取消点赞。bindData(3126, String：成功为 "0"，失败为 "6007") */
	public static void cancelDynamicApprove(Context context, IBindData bindData, String dynamicId, long approveId,
			Handler handler) {
		// dynamicId is sent as a string and approveId under the key "id".
		doExecute(context, bindData, 3126, url("dynamic/approve/cancel.json"),
				json("dynamicId", dynamicId, "id", approveId), handler);
	}
}
