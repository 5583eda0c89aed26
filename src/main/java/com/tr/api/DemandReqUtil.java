/*
 * Sends demand-module requests. The list query goes through NetWorkUtils and reports to a listener
 * keyed by the caller's action. Category deletion and attachment lookup go through
 * ReqBase.doExecute and report to bindData.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.utils.http.IBindData;

/**
 * 需求模块请求（类型 5001–5299，结果由 DemandRespFactory 解析）
 */
public class DemandReqUtil extends ReqBase {

	/**
	 * 找需求（demandType 249）/找服务（250）列表，经 NetWorkUtils 发出；
	 * listener.onReceive(action, 状态码, "", responseData 文本)
	 */
	public static void getDemandAllList(Context context, MyReceiveDataListener listener, int action, int index,
			int demandType, String childType, String classfication, String industry, String area,
			String beginAmount, String endAmount, String unit, String rouble, String endRouble) {
		// Page size is fixed at 20, so only index moves between pages. Every filter string is sent
		// as given, and a null becomes JSON null.
		String requestJson = json("index", index, "size", 20, "demandType", demandType, "childType", childType,
				"classfication", classfication, "industry", industry, "area", area, "beginAmount", beginAmount,
				"endAmount", endAmount, "unit", unit, "rouble", rouble, "endRouble", endRouble);
		// action is only passed through, so the listener can tell which call answered.
		new NetWorkUtils(context).getDemandList(listener, requestJson, action);
	}

	/** 删除需求目录。bindData(5015, HashMap{success, listUserCategory}) */
	public static void deletCategory(Context context, IBindData bindData, long categoryId, Handler handler) {
		doExecute(context, bindData, 5015, url("demand/category/delete.json"), json("id", categoryId), handler);
	}

	/** 需求附件。bindData(5016, AttachMent) */
	public static void getDemandFile(Context context, IBindData bindData, String taskId, Handler handler) {
		doExecute(context, bindData, 5016, url("demand/file/getByTaskId.json"), json("taskId", taskId), handler);
	}
}
