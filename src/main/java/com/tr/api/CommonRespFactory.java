/*
 * Builds the result object for a common-module reply by type and returns null for unknown types.
 * Acknowledgements become SimpleResult flags, joint resources are wrapped in a map, and the
 * version check becomes UpdateInfo.
 */
package com.tr.api;

import com.common.relationship.RelationsBean;
import com.tr.model.SimpleResult;
import com.tr.model.home.PeopleIndustrys;
import com.tr.model.joint.JointResource;
import com.tr.model.update.UpdateInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 公共模块（3400–3598）返回数据解析。3421–3423 收到整个响应，其余收到 responseData
 */
public class CommonRespFactory {

	public static Object createMsgObject(int msgID, JSONObject obj) {
		switch (msgID) {
		case 3412: {// 定制关注行业
			SimpleResult result = new SimpleResult();
			// Only success or failure is kept; any data in the reply is dropped.
			result.succeed = RespUtil.success(obj);
			return result;
		}
		case 3416:
		case 3417:
		case 3418: {// 对接资源
			JointResource resource = RespUtil.obj(obj, "jointResource", JointResource.class);
			// Tries the object nested under "jointResource" first, then parses the reply itself,
			// so both reply shapes work. The map may still hold null.
			if (resource == null) {
				resource = RespUtil.obj(obj, null, JointResource.class);
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("JointResource", resource);
			return map;
		}
		case 3419:// 兴趣行业
			return RespUtil.obj(obj, null, PeopleIndustrys.class);
		case 3420:// 按类型取关联，列表在 data.list 中
			return RelationsBean.getgetAssociateByType(obj);
		case 3421:// 关于我们
		case 3423: {// 意见反馈
			JSONObject data = obj.optJSONObject("responseData");
			SimpleResult result = new SimpleResult();
			// Success is read from responseData rather than from the outer object. A missing
			// responseData counts as a failure.
			result.succeed = data != null && RespUtil.success(data);
			return result;
		}
		case 3422:// 版本检查
			return UpdateInfo.parseJsonObject(obj);
		default:
			return null;
		}
	}
}
