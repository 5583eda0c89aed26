/*
 * Sends organization and customer requests. Tag, category, announcement, evaluation and listing
 * calls each fix a request type and a path and build the body with json. doRequestWebAPI instead
 * takes any model object, serializes it with Gson and picks the path from the request type. Every
 * call ends in ReqBase.doExecute, so the reply comes back through bindData under the same type.
 * The request type is therefore both the key for the path here and the key for the reply shape in
 * OrganizationRespFactory, whose switch returns null for types it does not list.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.utils.http.IBindData;

/**
 * 组织/客户模块请求（类型 6001–6199，结果由 OrganizationRespFactory 解析）
 */
public class OrganizationReqUtil extends ReqBase {

	/**
	 * 以 Gson 把 obj 作为请求体。6049 客户详情 → Map{customerclientparams: CustomerClientParams}；
	 * 6077 收藏/取消收藏 → Boolean
	 */
	public static void doRequestWebAPI(Context context, IBindData bindData, Object obj, Handler handler, int reqType) {
		// Only 6049, 6077 and 6048 have named paths; any other type falls back to a path built
		// from the number, e.g. 6050 gives customer/request/6050.json.
		String path;
		switch (reqType) {
		case 6049:
			path = "customer/getCustomerDetail.json";
			break;
		case 6077:
			path = "customer/collect.json";
			break;
		case 6048:
			path = "customer/saveCustomer.json";
			break;
		default:
			path = "customer/request/" + reqType + ".json";
			break;
		}
		// Unlike the json helper, this serializes the whole obj with Gson, so the object's field
		// names become the body keys.
		doExecute(context, bindData, reqType, url(path), new Gson().toJson(obj), handler);
	}

	/** 发现组织列表。bindData(6007, Map{page: Page}) */
	public static void doOrganizationPage(Context context, IBindData bindData, String areaId, int type,
			String industry, String index, String size, Handler handler) {
		// index and size are strings here, so they are sent as JSON strings, not numbers.
		doExecute(context, bindData, 6007, url("organ/getOrganizationPage.json"),
				json("areaId", areaId, "type", type, "industry", industry, "index", index, "size", size), handler);
	}

	/** 行业/地区代码。bindData(6092, Map{list: List&lt;Metadata&gt;}) */
	public static void getCode(Context context, IBindData bindData, Handler handler, String parentId) {
		// For 6092 the reply parser receives the whole response and reads the list from inside
		// responseData.
		doExecute(context, bindData, 6092, url("metadata/getCode.json"), json("parentId", parentId), handler);
	}

	/** 删除组织/客户。bindData(6070, Map{success}) */
	public static void doDeleteOrgAndCustomer(Context context, IBindData bindData, long id, Handler handler) {
		doExecute(context, bindData, 6070, url("customer/delete.json"), json("id", id), handler);
	}

	/**
	 * 赞同/取消赞同对组织的评价。bindData(6056, Map{FLAG: Boolean, count: Integer})
	 */
	public static void doFeedbackEvaluate(Context context, IBindData bindData, long customerId, long evaluateId,
			boolean feedback, String type, Handler handler) {
		// feedback is sent as a JSON boolean and type as a string.
		doExecute(context, bindData, 6056, url("customer/evaluate/feedback.json"),
				json("customerId", customerId, "evaluateId", evaluateId, "feedback", feedback, "type", type), handler);
	}

	/** 回复评论。bindData(6088, Boolean) */
	public static void replyComment_New(Context context, IBindData bindData, Handler handler, int userType,
			long commentId, String content, int anonymous, String toUserName, long toUserId, boolean isCustomer) {
		// All seven fields go into one flat body; a null toUserName or content becomes JSON null.
		doExecute(context, bindData, 6088, url("customer/comment/reply.json"),
				json("userType", userType, "commentId", commentId, "content", content, "anonymous", anonymous,
						"toUserName", toUserName, "toUserId", toUserId, "isCustomer", isCustomer), handler);
	}

	/** 组织公告列表。bindData(6093, ArrayList&lt;OrganNoticeListInfo.OrganNoticeInfo&gt;) */
	public static void getAnnouncementList(Context context, IBindData bindData, Handler handler, int index, int size,
			long organId) {
		doExecute(context, bindData, 6093, url("organ/notice/list.json"),
				json("index", index, "size", size, "organId", organId), handler);
	}

	/** 删除公告。bindData(6095, Map{success: Boolean, id: Long}) */
	public static void deletetAnnouncement(Context context, IBindData bindData, Handler handler, long id) {
		doExecute(context, bindData, 6095, url("organ/notice/delete.json"), json("id", id), handler);
	}

	/** 组织/客户标签。bindData(6071, ArrayList&lt;LabelData&gt;) */
	public static void getOrgAndCustTag(Context context, IBindData bindData, Handler handler) {
		// The tag list takes no filters, so an empty JSON object is posted.
		doExecute(context, bindData, 6071, url("customer/tag/list.json"), "{}", handler);
	}

	/** 删除标签。bindData(6072, Boolean) */
	public static void deleteTag(Context context, IBindData bindData, int tagId, Handler handler) {
		// tagId is an int and is sent as a number under "id".
		doExecute(context, bindData, 6072, url("customer/tag/delete.json"), json("id", tagId), handler);
	}

	/** 新建标签。bindData(6073, HashMap{success, obj: LabelData}) */
	public static void addTag(Context context, IBindData bindData, String tagName, Handler handler) {
		doExecute(context, bindData, 6073, url("customer/tag/add.json"), json("tagName", tagName), handler);
	}

	/** 客户目录。bindData(6041, HashMap{success, listUserCategory}) */
	public static void doCustomerGroupListQuery(Context context, IBindData bindData, Handler handler) {
		// Lists the whole directory; no parameters are sent.
		doExecute(context, bindData, 6041, url("customer/category/list.json"), "{}", handler);
	}

	/** 新建客户目录。bindData(6042, HashMap{success, listUserCategory}) */
	public static void doCustomerAddGroup(Context context, IBindData bindData, String name, String parentId,
			Handler handler) {
		// parentId is passed on as the given string, and a null is sent as JSON null.
		doExecute(context, bindData, 6042, url("customer/category/save.json"),
				json("name", name, "parentId", parentId), handler);
	}

	/** 移动/改名客户目录。bindData(6043, HashMap{success, listUserCategory}) */
	public static void doCustomerMoveGroup(Context context, IBindData bindData, String id, String parentId,
			String name, Handler handler) {
		// Moving and renaming share one call: id names the directory, parentId its new parent and
		// name its new name.
		doExecute(context, bindData, 6043, url("customer/category/update.json"),
				json("id", id, "parentId", parentId, "name", name), handler);
	}

	/** 删除客户目录。bindData(6044, HashMap{success, listUserCategory}) */
	public static void doCustomerDeleteGroup(Context context, IBindData bindData, String id, Handler handler) {
		doExecute(context, bindData, 6044, url("customer/category/delete.json"), json("id", id), handler);
	}

	/** 公告详情。bindData(6094, OrganNoticeListInfo.OrganNoticeInfo) */
	public static void getAnnouncementDetail(Context context, IBindData bindData, Handler handler, long id) {
		// The reply parser returns the first notice in the list, or null when there is none.
		doExecute(context, bindData, 6094, url("organ/notice/detail.json"), json("id", id), handler);
	}

	/** 发布公告。bindData(6096, Boolean) */
	public static void addAnnouncement(Context context, IBindData bindData, Handler handler, long organId,
			String title, String content) {
		// Adding is keyed by organId, while updating below is keyed by the notice id; both answer
		// with a Boolean success.
		doExecute(context, bindData, 6096, url("organ/notice/add.json"),
				json("organId", organId, "title", title, "content", content), handler);
	}

	/** 修改公告。bindData(6097, Boolean) */
	public static void updateAnnouncement(Context context, IBindData bindData, Handler handler, long id,
			String title, String content) {
		doExecute(context, bindData, 6097, url("organ/notice/update.json"),
				json("id", id, "title", title, "content", content), handler);
	}
}
