/*
 * Sends one request that adds an evaluation tag to a person, using type 7081, so PeopleRespFactory
 * returns the one-item "true"/"false" list.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.utils.http.IBindData;

/**
 * 人脉评价标签请求（结果由 PeopleRespFactory 解析）
 */
public class PersonLabelReqUtil extends ReqBase {

	/** 给人加评价标签。bindData(7081, ArrayList&lt;String&gt;，第一项为 "true"/"false") */
	public static void doAddEvaluate(Context context, IBindData bindData, long userId, String content,
			Handler handler, int type) {
		// content is the tag text; type is sent as a number.
		doExecute(context, bindData, 7081, url("person/evaluate/add.json"),
				json("userId", userId, "content", content, "type", type), handler);
	}
}
