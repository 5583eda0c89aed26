/*
 * Turns person-module replies into results by request type. Detail types become models via
 * RespUtil.obj, directory types become category maps, and tag types become LabelData lists. Simple
 * actions become Booleans, 7081 becomes a one-item string list, and other types give null.
 */
package com.tr.api;

import com.tr.ui.people.model.BaseResult;
import com.tr.ui.people.model.ConnectionList;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.comment.CommentDetails;
import com.tr.ui.people.model.comment.CommentList;
import com.tr.model.demand.LabelData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 人脉（人物）模块（7000–7199）返回数据解析，收到 responseData
 */
public class PeopleRespFactory {

	public static Object doPeopleFromAPI(int msgID, JSONObject obj) {
		switch (msgID) {
		case 7001:
			return RespUtil.obj(obj, null, BaseResult.class);
		case 7003:
			return RespUtil.obj(obj, null, PeopleDetails.class);
		case 7014:
		case 7015:
		case 7016:
		case 7088:
			return RespUtil.categoryMap(obj);
		case 7025:
		case 7029:
			return labels(obj);
		case 7027: {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("success", Boolean.valueOf(RespUtil.success(obj)));
			// The created tag comes back as the same labels list used by 7025 and 7029, stored
			// under "obj".
			map.put("obj", labels(obj));
			return map;
		}
		case 7036:
			return RespUtil.obj(obj, null, ConnectionList.class);
		case 7060:
			return RespUtil.obj(obj, null, CommentList.class);
		case 7061:
			return RespUtil.obj(obj, null, CommentDetails.class);
		case 7002:
		case 7026:
		case 7033:
		case 7034:
		case 7062:
		case 7063:
		case 7064:
		case 7065:
		case 7066:
		case 7067:
			return Boolean.valueOf(RespUtil.success(obj));
		case 7081: {
			ArrayList<String> result = new ArrayList<String>();
			// 7081 answers with a list whose single item is "true" or "false".
			result.add(RespUtil.success(obj) ? "true" : "false");
			return result;
		}
		default:
			return null;
		}
	}

	/** 标签表：每项的 tag 取 tagName */
	static ArrayList<LabelData> labels(JSONObject obj) {
		// Package-private so that OrganizationRespFactory can reuse it for 6071.
		ArrayList<LabelData> list = RespUtil.list(obj, "list", LabelData.class);
		for (LabelData label : list) {
			// Only a missing tag is filled; a tag the server set is left as it is.
			if (label.tag == null) {
				label.tag = label.tagName;
			}
		}
		return list;
	}
}
