/*
 * Turns a cloud-disk reply into the result object for its request type and returns null for any
 * type it does not know. Some cases parse the whole response and others parse only responseData.
 */
package com.tr.api;

import com.tr.ui.cloudDisk.model.CloudDiskQueryResponse;
import com.tr.ui.cloudDisk.model.FileCategoryManager;
import com.tr.ui.cloudDisk.model.FileManagerResponseData;

import org.json.JSONObject;

/**
 * 云盘模块（8001–8099）返回数据解析，收到整个响应
 */
public class CloudDiskRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj) {
		JSONObject data = obj.optJSONObject("responseData");
		switch (msgID) {
		case 8002:
			// 按目录查文件的回答带 jtFiles，目录树的回答带 categorys/files
			if (data != null && data.has("jtFiles")) {
				// The whole response is passed, as for 8004, which uses the same class. A reply
				// without jtFiles falls through to the directory-tree parse.
				return RespUtil.obj(obj, null, CloudDiskQueryResponse.class);
			}
			return RespUtil.obj(data, null, FileCategoryManager.class);
		case 8004:
			return RespUtil.obj(obj, null, CloudDiskQueryResponse.class);
		case 8005:
		case 8006:
			// 8005 and 8006 share one result class, so callers tell them apart only by the type
			// number.
			return RespUtil.obj(data, null, FileManagerResponseData.class);
		default:
			return null;
		}
	}
}
