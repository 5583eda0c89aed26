/*
 * Each static method posts one community request through ReqBase.doExecute, tagged with a fixed
 * type number that the response factory uses to pick the result class. The parsed result reaches
 * bindData, and the Handler is passed along. Bodies are built by json() from alternating names and
 * values, so each name must be followed by its own value. The position of context, bindData and
 * handler differs from method to method, so each call site must follow that method's own
 * signature.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.tr.ui.communities.model.CreateSet;
import com.tr.ui.communities.model.Label;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群模块请求（类型 6300–6499，结果由 CommunityRespFactory 解析；成功码为 "0001"）
 */
public class CommunityReqUtil extends ReqBase {

	/** 建群前置条件。bindData(6331, CreatePrecondition) */
	public static void doGetPrecondition(Context context, int type, IBindData bindData, Handler handler) {
		// type is sent as a number here, while doCreateCommunity takes its type as a String.
		doExecute(context, bindData, 6331, url("community/getPrecondition.json"), json("type", type), handler);
	}

	/** 创建社群。bindData(6332, Long 社群 id) */
	public static void doCreateCommunity(Context context, String name, String picUrl, String type,
			ArrayList<Label> labels, IBindData bindData, Handler handler) {
		// picUrl is sent under the key "picPath", and the Label list is passed to json() as it is.
		doExecute(context, bindData, 6332, url("community/create.json"),
				json("name", name, "picPath", picUrl, "type", type, "labels", labels), handler);
	}

	/** 社群号是否已存在。bindData(6337, Boolean) */
	public static void doExistCommunityNo(Context context, IBindData bindData, String communityNo, Handler handler) {
		// The community number is a String, unlike the long communityId used by most other calls.
		doExecute(context, bindData, 6337, url("community/existCommunityNo.json"), json("communityNo", communityNo),
				handler);
	}

	/** 社群成员。bindData(6340, CommunityMemberList) */
	public static void doGetCommunityMemberList(Context context, IBindData bindData, long communityId,
			Handler handler) {
		doExecute(context, bindData, 6340, url("community/member/list.json"), json("communityId", communityId),
				handler);
	}

	/** 社群详情。bindData(6341, CommunityDetails) */
	public static void doGetCommunityDetail(Context context, long communityId, IBindData bindData, Handler handler) {
		// The parameter order differs from doGetCommunityMemberList: communityId comes before
		// bindData here.
		doExecute(context, bindData, 6341, url("community/detail.json"), json("communityId", communityId), handler);
	}

	/** 举报社群（type 1）或成员（type 2）。bindData(6342, Boolean) */
	public static void doReportOne(Context context, long communityId, long memberId, long userId, int type,
			IBindData bindData, Handler handler) {
		// All three ids are sent whatever the type, so the unused ones still go out, for example
		// as 0.
		doExecute(context, bindData, 6342, url("community/report.json"),
				json("communityId", communityId, "memberId", memberId, "userId", userId, "type", type), handler);
	}

	/** 修改社群资料的一项。bindData(6343, Boolean) */
	public static void doModifyCommunityInfo(Context context, IBindData bindData, long communityId, String item,
			String itemValue, Handler handler) {
		// Changes one item per request, and every reply has type 6343. Two edits in a row cannot
		// be told apart by type alone.
		doExecute(context, bindData, 6343, url("community/modify.json"),
				json("communityId", communityId, "item", item, "itemValue", itemValue), handler);
	}

	/** 我在社群中的设置。bindData(6344, CommunityUserSetting) */
	public static void doGetSettingDetail(Context context, IBindData bindData, long communityId, Handler handler) {
		doExecute(context, bindData, 6344, url("community/setting/get.json"), json("communityId", communityId),
				handler);
	}

	/** 新消息提醒设置。bindData(6345, Boolean) */
	public static void doSetSettingDetail(Context context, IBindData bindData, long communityId,
			String newMessageRemind, Handler handler) {
		// newMessageRemind is passed as a String, so its text is sent as given.
		doExecute(context, bindData, 6345, url("community/setting/set.json"),
				json("communityId", communityId, "newMessageRemind", newMessageRemind), handler);
	}

	/** 退出（成员）或解散（群主）社群。bindData(6346, Boolean) */
	public static void doExitOrDissolveCommunity(Context context, IBindData bindData, long communityId,
			Handler handler) {
		// The body holds only communityId, so the client does not choose between exiting and
		// dissolving.
		doExecute(context, bindData, 6346, url("community/exitOrDissolve.json"), json("communityId", communityId),
				handler);
	}

	/** 移除成员。bindData(6347, Boolean) */
	public static void doRemoveCommunityMember(Context context, List<Long> userIds, long communityId,
			IBindData bindData, Handler handler) {
		// Removes several members in one request; the ids go in a single list under "userIds".
		doExecute(context, bindData, 6347, url("community/member/remove.json"),
				json("communityId", communityId, "userIds", userIds), handler);
	}

	/** 转让社群。bindData(6348, Boolean) */
	public static void doAssignmentCommunity(Context context, long communityId, long userId, IBindData bindData,
			Handler handler) {
		doExecute(context, bindData, 6348, url("community/assignment.json"),
				json("communityId", communityId, "userId", userId), handler);
	}

	/** 成员权限设置。bindData(6349, CreateSet) */
	public static void doGetCommunitySetPerssion(Context context, long communityId, IBindData bindData,
			Handler handler) {
		doExecute(context, bindData, 6349, url("community/permission/get.json"), json("communityId", communityId),
				handler);
	}

	/** 修改成员权限设置。bindData(6350, Boolean) */
	public static void doModifyCommunityPermission(Context context, IBindData bindData, CreateSet set,
			Handler handler) {
		// The body holds only the CreateSet object under "set", with no separate communityId
		// field.
		doExecute(context, bindData, 6350, url("community/permission/set.json"), json("set", set), handler);
	}

	/** 设置成员身份。bindData(6351, Boolean) */
	public static void doSetCommunityMemberType(Context context, long communityId, long userId, int type,
			IBindData bindData, Handler handler) {
		// The same type name is used here for the member's role, not the report kind of
		// doReportOne.
		doExecute(context, bindData, 6351, url("community/member/setType.json"),
				json("communityId", communityId, "userId", userId, "type", type), handler);
	}

	/** 社群文件。bindData(6352, List&lt;CommunityFile&gt;) */
	public static void doGetCommunityFileList(Context context, long communityId, IBindData bindData, Handler handler) {
		doExecute(context, bindData, 6352, url("community/file/list.json"), json("communityId", communityId), handler);
	}

	/** 删除社群文件。bindData(6354, List&lt;CommunityFile&gt; 剩余文件；失败为 null) */
	public static void doDeleteCommunityFile(Context context, long communityId, List<Long> fileIds,
			IBindData bindData, Handler handler) {
		doExecute(context, bindData, 6354, url("community/file/delete.json"),
				json("communityId", communityId, "fileIds", fileIds), handler);
	}

	/** 邀请加入。bindData(6362, Boolean) */
	public static void doCreateBatchNotice(Context context, IBindData bindData, long communityId, List<Long> userIds,
			Handler handler) {
		// Same body shape as doAddCommunityMember; only the endpoint and the type number 6362
		// differ.
		doExecute(context, bindData, 6362, url("community/notice/createBatch.json"),
				json("communityId", communityId, "userIds", userIds), handler);
	}

	/** 加入社群。bindData(6363, Boolean) */
	public static void doAddCommunityMember(Context context, IBindData bindData, long communityId,
			List<Long> userIds, Handler handler) {
		doExecute(context, bindData, 6363, url("community/member/add.json"),
				json("communityId", communityId, "userIds", userIds), handler);
	}

	/** 多个社群的基本信息。bindData(6365, List&lt;CommunityBasicInfo&gt;) */
	public static void doGetCommunityInfoById(Context context, List<Long> ids, IBindData bindData, Handler handler) {
		doExecute(context, bindData, 6365, url("community/getInfoByIds.json"), json("ids", ids), handler);
	}

	/** 清空聊天记录。bindData(6301, Boolean) */
	public static void doCleanIMRecord(Context context, IBindData bindData, long imGroupId, int type,
			Handler handler) {
		// The group id is sent under "mucId", with a lower-case d.
		doExecute(context, bindData, 6301, url("community/im/cleanRecord.json"),
				json("mucId", imGroupId, "type", type), handler);
	}

	/** 按关键字查历史消息。bindData(6306, MGetMUCMessage) */
	public static void fetchHistoryMessages(Context context, IBindData bindData, String keyword, long mucId,
			String time, int index, int size, boolean asc, Handler handler) {
		// Here the group id goes under "mucID", with upper-case ID, unlike cleanRecord's "mucId".
		// time travels as a String and asc as a boolean.
		doExecute(context, bindData, 6306, url("community/im/fetchHistoryMessages.json"),
				json("keyword", keyword, "mucID", mucId, "time", time, "index", index, "size", size, "asc", asc),
				handler);
	}

	/** 会话列表（type 为 "affair" 事务或 "community" 社群）。bindData(6308, CommunityIMRecordList) */
	public static void getListIMRecord(Context context, IBindData bindData, String type, int index, int size,
			Handler handler) {
		doExecute(context, bindData, 6308, url("community/im/getListIMRecord.json"),
				json("type", type, "index", index, "size", size), handler);
	}

	/** 社群标签。bindData(6333, CommunityLabels) */
	public static void doGetCommunityLabels(Context context, IBindData bindData, Handler handler) {
		// No parameters are needed, so a literal empty JSON object is sent as the body.
		doExecute(context, bindData, 6333, url("community/label/list.json"), "{}", handler);
	}

	/** 新建社群标签。bindData(6334, Long 标签 id) */
	public static void doAddCommunityLabel(Context context, IBindData bindData, String name, Handler handler) {
		doExecute(context, bindData, 6334, url("community/label/add.json"), json("name", name), handler);
	}

	/** 我的社群。bindData(6336, List&lt;ImMucinfo&gt;) */
	public static void doGetMyCommunities(Context context, IBindData bindData, String userId, Handler handler) {
		// userId is a String here, while the other member calls take long ids.
		doExecute(context, bindData, 6336, url("community/getMyCommunities.json"), json("userId", userId), handler);
	}

	/** 申请加入社群。bindData(6356, String：成功为空串，失败为原因) */
	public static void doApplyJoinCommunity(Context context, IBindData bindData, long communityId, String reason,
			Handler handler) {
		// The reply type is a String rather than a Boolean, so callers test it for emptiness.
		doExecute(context, bindData, 6356, url("community/applyJoin.json"),
				json("communityId", communityId, "reason", reason), handler);
	}
}
