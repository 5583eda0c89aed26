/*
 * Turns organization and customer replies into the objects bindData receives, chosen by request
 * type. Simple success flags become Boolean, several cases become HashMaps with fixed keys, lists
 * come from RespUtil.list, and tag lists reuse PeopleRespFactory.labels. Unknown types give null.
 */
package com.tr.api;

import com.tr.ui.organization.model.GTOrgNewModel;
import com.tr.ui.organization.model.firstpage.Page;
import com.tr.ui.organization.model.param.CustomerClientParams;
import com.tr.ui.organization.notice.OrganNoticeListInfo;
import com.tr.model.demand.LabelData;
import com.tr.model.demand.Metadata;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 组织/客户模块（6001–6199）返回数据解析：6092 收到整个响应，其余收到 responseData
 */
public class OrganizationRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj) {
		switch (msgID) {
		case 6007: {// 发现组织
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("page", RespUtil.obj(obj, "page", Page.class));
			return map;
		}
		case 6041:
		case 6042:
		case 6043:
		case 6044:// 客户目录
			return RespUtil.categoryMap(obj);
		case 6049: {// 客户详情：没有这个客户时为 null
			CustomerClientParams params = RespUtil.obj(obj, null, CustomerClientParams.class);
			// A reply without a customer is reported as null, not as an empty map, so callers must
			// check for null.
			if (params == null || params.customer == null) {
				return null;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("customerclientparams", params);
			return map;
		}
		case 6056: {// 评价赞同
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("FLAG", Boolean.valueOf(RespUtil.success(obj)));
			map.put("count", Integer.valueOf(obj.optInt("count", 0)));
			return map;
		}
		case 6070: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("success", Boolean.valueOf(RespUtil.success(obj)));
			return map;
		}
		case 6071:// 组织/客户标签
			return PeopleRespFactory.labels(obj);
		case 6072:
		case 6077:
		case 6088:
			return Boolean.valueOf(RespUtil.success(obj));
		case 6073: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			boolean success = RespUtil.success(obj);
			LabelData label = RespUtil.obj(obj, "obj", LabelData.class);
			// Fills tag from tagName when tag is missing, matching what labels does for whole
			// lists.
			if (label != null && label.tag == null) {
				label.tag = label.tagName;
			}
			map.put("success", Boolean.valueOf(success));
			map.put("obj", label);
			return map;
		}
		case 6079:// 用户模板
			return GTOrgNewModel.parserUserTemplate(obj);
		case 6080:
			return GTOrgNewModel.parserUserTemplateInfo(obj);
		case 6092: {// 代码表（整个响应）
			// This type receives the whole response, so the list is read from inside responseData.
			JSONObject data = obj.optJSONObject("responseData");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("list", RespUtil.list(data, "list", Metadata.class));
			return map;
		}
		case 6093: {// 公告列表
			OrganNoticeListInfo info = RespUtil.obj(obj, null, OrganNoticeListInfo.class);
			// Never null: a missing reply or notice list yields an empty list.
			return info == null || info.cas == null ? new ArrayList<OrganNoticeListInfo.OrganNoticeInfo>() : info.cas;
		}
		case 6094: {// 公告详情
			OrganNoticeListInfo info = RespUtil.obj(obj, null, OrganNoticeListInfo.class);
			if (info == null || info.cas == null || info.cas.isEmpty()) {
				return null;
			}
			// The detail reuses the list model, and only its first notice is returned.
			return info.cas.get(0);
		}
		case 6096:
		case 6097:
			return Boolean.valueOf(RespUtil.success(obj));
		case 6048:// 保存客户
		case 6095: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("success", Boolean.valueOf(RespUtil.success(obj)));
			// id defaults to 0 when absent, e.g. a reply with no id and no success gives
			// {success=false, id=0}.
			map.put("id", Long.valueOf(obj.optLong("id", 0)));
			return map;
		}
		default:
			return null;
		}
	}
}
