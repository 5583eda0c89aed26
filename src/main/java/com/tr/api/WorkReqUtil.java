/*
 * Starts work-item (affar) requests. Each method packs its arguments into a JSON body with json,
 * pairs it with a message id and an endpoint from url, and calls the inherited doExecute.
 * WorkRespFactory.doResponseFromAPI switches on the same ids, and each method's note gives the
 * type that id parses to.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.tr.model.work.BUAffar;
import com.utils.http.IBindData;

/**
 * 事务（工作）模块请求（类型 5800–5998，结果由 WorkRespFactory 解析）
 */
public class WorkReqUtil extends ReqBase {

	/** 事务详情。bindData(5804, BUAffar) */
	public static void getAffarDetail(Context context, IBindData bindData, String userId, String affarId,
			Handler handler) {
		// The affar id is sent under the key id, alongside userId.
		doExecute(context, bindData, 5804, url("work/affar/detail.json"), json("userId", userId, "id", affarId),
				handler);
	}

	/** 新建事务。bindData(5805, BUResponseData：id 为新事务 id) */
	public static void createAffar(Context context, IBindData bindData, BUAffar affar, Handler handler) {
		// The whole BUAffar object is passed as one value under the key affar.
		doExecute(context, bindData, 5805, url("work/affar/create.json"), json("affar", affar), handler);
	}

	/**
	 * 改变事务状态（operType：完成、删除、退出等）。bindData(5808, BUResponseData)
	 */
	public static void modifyAffarStatus(Context context, IBindData bindData, String reason, String affarId,
			String userId, String operType, Handler handler) {
		// reason, id, userId and operType all travel as strings in one body.
		doExecute(context, bindData, 5808, url("work/affar/modifyStatus.json"),
				json("reason", reason, "id", affarId, "userId", userId, "operType", operType), handler);
	}

	/** 为事务建群聊。bindData(5809, BUResponseData：id 为群聊 id) */
	public static void getCharId(Context context, IBindData bindData, BUAffar affar, long userId, Handler handler) {
		// A null affar sends id 0 and an empty title instead of failing.
		doExecute(context, bindData, 5809, url("work/affar/createChat.json"),
				json("id", affar == null ? 0 : affar.id, "title", affar == null ? "" : affar.title, "userId", userId),
				handler);
	}

	/** 事务消息设置。bindData(5814, WorkMSGBean) */
	public static void getAffarSetUp(Context context, IBindData bindData, long userId, long affarId) {
		// Passes a null handler, as does the update method below; the other methods pass the
		// caller's handler.
		doExecute(context, bindData, 5814, url("work/affar/setUp/get.json"), json("userId", userId, "id", affarId),
				null);
	}

	/** 修改事务消息设置（1 开 0 关）。bindData(5815, Boolean) */
	public static void getUpdateAffarSetUp(Context context, IBindData bindData, long userId, long affarId,
			int remind, int groupChat, int notification) {
		// The three int arguments go out under remindSystem, remindGroupChat and
		// remindNotification, in that order.
		doExecute(context, bindData, 5815, url("work/affar/setUp/update.json"),
				json("userId", userId, "id", affarId, "remindSystem", remind, "remindGroupChat", groupChat,
						"remindNotification", notification), null);
	}

	/**
	 * 事务搜索。后十个整数为筛选条件（0 为不限），依次为类型、状态、级别、是否提醒、是否置顶、
	 * 我发起、我负责、我参与、已过期、已完成。bindData(5816, BUAffarList)
	 */
	public static void getScreenAffarListByAll(Context context, IBindData bindData, long userId, String time,
			int type, int status, int grade, int remind, int top, int created, int charged, int joined,
			int overdue, int finished, String tag, String keyword, int page, int size, Handler handler) {
		// Key order follows the parameter list. page and size page through the results, and tag
		// and keyword narrow the search alongside the ten filters.
		doExecute(context, bindData, 5816, url("work/affar/search.json"),
				json("userId", userId, "time", time, "type", type, "status", status, "grade", grade,
						"remind", remind, "top", top, "created", created, "charged", charged, "joined", joined,
						"overdue", overdue, "finished", finished, "tag", tag, "keyword", keyword,
						"page", page, "size", size), handler);
	}
}
