/*
 * Static helpers that each send one cloud-disk request through ReqBase.doExecute. Each request
 * carries its own type number, which CloudDiskRespFactory switches on to choose the result class.
 * The JSON body is built by json() from name/value pairs, and the parsed result reaches bindData.
 * The Handler is passed through unchanged.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.utils.http.IBindData;

/**
 * 云盘模块请求（类型 8001–8099，结果由 CloudDiskRespFactory 解析）
 */
public class CloudDiskReqUtil extends ReqBase {

	/**
	 * 目录内容。bindData(8002, 结果)：给出 categoryId 时为该目录下的文件（CloudDiskQueryResponse），
	 * 否则为目录与文件（FileCategoryManager）
	 */
	public static void queryAllRCategory(Context context, IBindData bindData, Handler handler, String index,
			String size, String categoryId, String keyword) {
		// All four fields are sent even when categoryId is empty. The result type is chosen by
		// whether the reply holds jtFiles, not by anything in the request.
		doExecute(context, bindData, 8002, url("file/category/queryAllRCategory.json"),
				json("index", index, "size", size, "categoryId", categoryId, "keyword", keyword), handler);
	}

	/** 按类型、关键字查文件。bindData(8004, CloudDiskQueryResponse) */
	public static void searchFileDocument(Context context, IBindData bindData, Handler handler, String fileType,
			String keyword, String index, String categoryId, String size) {
		// The body fields are sent under their own names, but the parameters come in the order
		// fileType, keyword, index, categoryId, size. Callers must pass their strings in that
		// order.
		doExecute(context, bindData, 8004, url("file/document/search.json"),
				json("fileType", fileType, "keyword", keyword, "index", index, "categoryId", categoryId, "size", size),
				handler);
	}

	/** 新建或修改目录。bindData(8005, FileManagerResponseData) */
	public static void getCategorySaveOrUpdate(Context context, IBindData bindData, Handler handler, String name,
			String parentId, String id, String type) {
		doExecute(context, bindData, 8005, url("file/category/saveOrUpdate.json"),
				json("name", name, "parentId", parentId, "id", id, "type", type), handler);
	}

	/** 把上传的文件存入目录。bindData(8006, FileManagerResponseData) */
	public static void doChatSaveCategory(Context context, IBindData bindData, Handler handler, String fileId,
			String categoryId) {
		// The file must already have an id from an upload; this call only files that id under
		// categoryId.
		doExecute(context, bindData, 8006, url("file/category/saveFile.json"),
				json("fileId", fileId, "categoryId", categoryId), handler);
	}
}
