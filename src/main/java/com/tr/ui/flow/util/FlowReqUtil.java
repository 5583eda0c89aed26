/*
 * Three thin wrappers over ReqBase.doExecute. Each one posts a JSON body to a path resolved by url
 * and tags the call with its constant, which the IBindData callback receives so it can tell the
 * results apart.
 */
package com.tr.ui.flow.util;

import android.content.Context;
import android.os.Handler;

import com.tr.api.ReqBase;
import com.tr.ui.flow.model.DynamicNewsRequest;
import com.tr.model.obj.DynamicComment;
import com.utils.http.IBindData;

/**
 * 动态请求（首页/发现模块）：发布动态 bindData(3122, Long 新动态 id；失败为 null)，发表评论 bindData(3123, Long 评论 id；失败为 null)，
 * 删除评论 bindData(3124, String：成功为 "0")
 */
public class FlowReqUtil extends ReqBase {

	public static final int CREATE_DYNAMIC = 3122;
	public static final int ADD_COMMENT = 3123;
	public static final int DELETE_COMMENT = 3124;

	public static void createDynamic(Context context, IBindData bindData, DynamicNewsRequest request, Handler handler) {
		// Only the request's dynamicNews, scope and receiverIds are sent; json takes alternating
		// key and value arguments.
		doExecute(context, bindData, CREATE_DYNAMIC, url("dynamic/create.json"),
				json("dynamicNews", request.dynamicNews, "scope", request.scope, "receiverIds", request.receiverIds), handler);
	}

	public static void addDynamicComment(Context context, IBindData bindData, String dynamicId, DynamicComment comment,
			Handler handler) {
		// The whole comment object goes into the body under "comment", next to the target
		// dynamic's id.
		doExecute(context, bindData, ADD_COMMENT, url("dynamic/comment/add.json"),
				json("dynamicId", dynamicId, "comment", comment), handler);
	}

	/** 评论没有单独的 id，以发表人和发表时间指明 */
	public static void deleteDynamicComment(Context context, IBindData bindData, String dynamicId, DynamicComment comment,
			Handler handler) {
		// comment must be non-null, because its userId and ctime are read here.
		doExecute(context, bindData, DELETE_COMMENT, url("dynamic/comment/delete.json"),
				json("dynamicId", dynamicId, "userId", comment.userId, "ctime", comment.ctime), handler);
	}
}
