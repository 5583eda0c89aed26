package com.tr.api;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.utils.http.IBindData;

/**
 * 人脉（人物）模块请求（类型 7000–7199，结果由 PeopleRespFactory 解析）
 */
public class PeopleReqUtil extends ReqBase {

	/** 请求类型对应的路径（接在主接口地址后） */
	private static final SparseArray<String> PATHS = new SparseArray<String>();

	static {
		PATHS.put(7001, "person/save.json");// 保存人物 → BaseResult
		PATHS.put(7002, "person/delete.json");// 删除人物 → Boolean
		PATHS.put(7003, "person/getPeopleDetail.json");// 人物详情 → PeopleDetails
		PATHS.put(7014, "person/category/save.json");// 新建/改名好友目录 → {success, listUserCategory}
		PATHS.put(7015, "person/category/list.json");// 好友目录 → {success, listUserCategory}
		PATHS.put(7016, "person/category/delete.json");// 删除好友目录 → {success, listUserCategory}
		PATHS.put(7025, "person/tag/list.json");// 人脉标签 → ArrayList<LabelData>
		PATHS.put(7026, "person/tag/delete.json");// 删除标签 → Boolean
		PATHS.put(7027, "person/tag/add.json");// 新建标签 → {success, obj: ArrayList<LabelData>}
		PATHS.put(7029, "person/tag/my.json");// 我的标签 → ArrayList<LabelData>
		PATHS.put(7033, "person/collect.json");// 收藏人物 → Boolean
		PATHS.put(7034, "person/cancelCollect.json");// 取消收藏 → Boolean
		PATHS.put(7036, "person/getConnectionsList.json");// 人脉与好友列表 → ConnectionList
		PATHS.put(7060, "person/comment/list.json");// 评论列表 → CommentList
		PATHS.put(7061, "person/comment/detail.json");// 评论详情 → CommentDetails
		PATHS.put(7062, "person/comment/add.json");// 发表评论 → Boolean
		PATHS.put(7063, "person/comment/reply.json");// 回复评论 → Boolean
		PATHS.put(7064, "person/comment/delete.json");// 删除评论 → Boolean
		PATHS.put(7065, "person/comment/deleteReply.json");// 删除回复 → Boolean
		PATHS.put(7066, "person/comment/praise.json");// 赞 → Boolean
		PATHS.put(7067, "person/comment/cancelPraise.json");// 取消赞 → Boolean
		PATHS.put(7088, "person/category/getFriendCategory.json");// 好友目录树 → {success, listUserCategory}
	}

	/**
	 * 以 Gson 把 obj 作为请求体，按 reqType 选路径。bindData(reqType, 见 PATHS 注释)
	 */
	public static void doRequestWebAPI(Context context, IBindData bindData, Object obj, Handler handler, int reqType) {
		String path = PATHS.get(reqType);
		if (path == null) {
			path = "person/request/" + reqType + ".json";
		}
		doExecute(context, bindData, reqType, url(path), new Gson().toJson(obj), handler);
	}

	/** 人脉标签。bindData(7025, ArrayList&lt;LabelData&gt;) */
	public static void getPeopleTag(Context context, IBindData bindData, Handler handler) {
		doExecute(context, bindData, 7025, url(PATHS.get(7025)), "{}", handler);
	}

	/** 新建标签。bindData(7027, HashMap{success, obj: ArrayList&lt;LabelData&gt;}) */
	public static void addTag(Context context, IBindData bindData, String tagName, Handler handler) {
		doExecute(context, bindData, 7027, url(PATHS.get(7027)), json("tagName", tagName), handler);
	}

	/** 删除标签。bindData(7026, Boolean) */
	public static void deleteTag(Context context, IBindData bindData, int tagId, Handler handler) {
		doExecute(context, bindData, 7026, url(PATHS.get(7026)), json("id", tagId), handler);
	}

	/** 我的标签。bindData(7029, ArrayList&lt;LabelData&gt;) */
	public static void queryMyTag(Context context, IBindData bindData, int index, int size, Handler handler) {
		doExecute(context, bindData, 7029, url(PATHS.get(7029)), json("index", index, "size", size), handler);
	}
}
