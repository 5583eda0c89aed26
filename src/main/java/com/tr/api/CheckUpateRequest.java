/*
 * Sends a type 3422 version check with platform "android"; CommonRespFactory parses the reply into
 * UpdateInfo.
 */
package com.tr.api;

import android.content.Context;

import com.utils.http.IBindData;

/**
 * 检查新版本。bindData(3422, UpdateInfo)
 */
public class CheckUpateRequest extends ReqBase {

	public static void checkUpdate(Context context, IBindData bindData) {
		doExecute(context, bindData, 3422, url("version/checkUpdate.json"), json("platform", "android"), null);
	}
}
