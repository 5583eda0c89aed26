/*
 * Maps a TongRen reply to a result object chosen by message id. Lists and single objects are built
 * through RespUtil from the list key, the page key or a named key, or from the whole object when
 * the key is null. The result type differs per id. For 9002, 9017 and 9018 it also depends on the
 * reply's shape, so callers must check what they receive. Any id without its own case is treated
 * as an operation and yields a status string to compare with SUCCESS.
 */
package com.tr.api;

import com.tr.ui.tongren.model.TongRenMetaDataListModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationConnectionPageModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationDepModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationDepTreeListModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationKnowledgePageModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMessageModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationRoleListModel;
import com.tr.ui.tongren.model.project.OrganizationDetail;
import com.tr.ui.tongren.model.project.OrganizationPublist;
import com.tr.ui.tongren.model.project.Publish;
import com.tr.ui.tongren.model.project.RecommendPageOrgPublish;
import com.tr.ui.tongren.model.project.RecommendPageProject;
import com.tr.ui.tongren.model.project.RecommendPageProjectResult;
import com.tr.ui.tongren.model.project.RecommendPagePublish;
import com.tr.ui.tongren.model.project.Resource;
import com.tr.ui.tongren.model.project.Undertaken;
import com.tr.model.obj.Connections;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 同仁（组织/项目）模块（9000–9199）返回数据解析，收到 responseData（9090、9042 收到空对象）。
 * 操作类请求的结果为状态码字符串，成功为 "000000"
 */
public class TongRenRespFactory {

	/**
	 * Status code returned for a successful operation, including when the reply has only a success
	 * flag.
	 */
	public static final String SUCCESS = "000000";

	/**
	 * obj must not be null: several branches call its methods directly, before any RespUtil null
	 * check.
	 */
	public static Object doTongRenFromAPI(int msgID, JSONObject obj) {
		switch (msgID) {
		case 9002:// 我创建的项目：分页或列表
			// A reply with a page key yields a single page object. Without it, the list key is
			// parsed into an ArrayList, which is empty if the key is absent.
			return obj.has("page") ? RespUtil.obj(obj, "page", RecommendPagePublish.class)
					: RespUtil.list(obj, "list", Publish.class);
		case 9003:// 用户消息
			return RespUtil.list(obj, "list", TongRenOrganizationMessageModel.class);
		case 9004:// 我承接的项目
			return RespUtil.list(obj, "list", Undertaken.class);
		case 9007:// 项目详情
			return RespUtil.obj(obj, "project", RecommendPageProjectResult.class);
		case 9017:
		case 9018:// 我创建的、我加入的组织
			return obj.has("page") ? RespUtil.obj(obj, "page", RecommendPageOrgPublish.class)
					: RespUtil.list(obj, "list", OrganizationPublist.class);
		case 9019:// 组织详情
			return RespUtil.obj(obj, "organization", OrganizationDetail.class);
		case 9097:// 组织部门
			return RespUtil.list(obj, "list", TongRenOrganizationDepModel.class);
		case 9030:
		case 9031:// 组织资源
			return RespUtil.list(obj, "list", Resource.class);
		case 9041:
			return RespUtil.obj(obj, "page", RecommendPageOrgPublish.class);
		case 9061:
			return RespUtil.obj(obj, "page", RecommendPageProject.class);
		case 9091:// 组织全部成员
			return RespUtil.list(obj, "list", TongRenOrganizationMemberModel.class);
		case 9098:
			return RespUtil.obj(obj, null, TongRenOrganizationRoleListModel.class);
		case 9103:
			return RespUtil.obj(obj, null, TongRenOrganizationDepTreeListModel.class);
		case 9104:
		case 9105:// 行业、地区
			return RespUtil.obj(obj, null, TongRenMetaDataListModel.class);
		case 9109:
			return RespUtil.obj(obj, "page", TongRenOrganizationKnowledgePageModel.class);
		case 9110:
			return RespUtil.obj(obj, "page", TongRenOrganizationConnectionPageModel.class);
		case 9112: {// 人脉列表
			HashMap<String, Object> map = new HashMap<String, Object>();
			// page and total default to 0, so an empty reply gives page 0, total 0 and an empty
			// connections list.
			map.put("page", obj.optInt("page", 0));
			map.put("total", obj.optInt("total", 0));
			map.put("connections", RespUtil.list(obj, "connections", Connections.class));
			return map;
		}
		case 9042:
		case 9090:// 不带回答内容
			return obj;
		default:// 其余为操作：返回状态码
			// An explicit status always wins. Otherwise, any true success, succeed or result flag
			// gives SUCCESS, and no flag gives an empty string. Example: {"success":true} gives
			// "000000", {"status":"x1"} gives "x1", and {} gives "".
			return obj.optString("status", RespUtil.success(obj) ? SUCCESS : "");
		}
	}
}
