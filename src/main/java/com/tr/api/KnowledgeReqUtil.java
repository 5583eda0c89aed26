/*
 * Sends knowledge-directory deletion and typed keyword search through ReqBase.doExecute, with the
 * reply type choosing the case in KnowledgeRespFactory.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.utils.http.IBindData;

/**
 * 知识模块请求（类型 3301–3398，结果由 KnowledgeRespFactory 解析）
 */
public class KnowledgeReqUtil extends ReqBase {

	/** 删除知识目录。bindData(3304, HashMap{success, listUserCategory}) */
	public static void doDelKnoCategory(Context context, IBindData bindData, long categoryId, Handler handler) {
		doExecute(context, bindData, 3304, url("knowledge/category/delete.json"), json("id", categoryId), handler);
	}

	/**
	 * 按类型与关键字查知识。bindData(3313, Map{listKnowledgeMini: ArrayList&lt;KnowledgeMini2&gt;, total, index, size})
	 */
	public static void doGetKnowledgeByTypeAndKeyword(Context context, IBindData bindData, String userId, int type,
			String keyword, int index, int size, Handler handler) {
		// userId and keyword are sent as strings; type, index and size are sent as numbers.
		doExecute(context, bindData, 3313, url("knowledge/getByTypeAndKeyword.json"),
				json("userId", userId, "type", type, "keyword", keyword, "index", index, "size", size), handler);
	}
}
