/*
 * Gathers text helpers and the conversion between association records and the grouped nodes of
 * people, organizations, events and knowledge used by editing screens. Each record carries its
 * type id, its group name in assocDesc and JSON metadata; the create methods turn nodes into
 * records, removeGroup deletes one type-and-group pair, and the update methods combine the two to
 * replace a group. Group names are compared with null taken as empty text, which newAsso and
 * createConnectionNode also apply to the records.
 */
package com.utils.string;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.tr.App;
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.Metadata;
import com.tr.model.home.AreaData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTFile;
import com.utils.common.Md5Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 字符串工具，以及需求/知识“关联”数据（AssoNewData）与关联节点之间的换算
 */
public class StringUtils {

	/** 关联类型：人脉 2，组织 3，事件 7，知识 8 */
	private static final int TYPE_PEOPLE = 2;
	private static final int TYPE_ORGANIZATION = 3;
	private static final int TYPE_EVENT = 7;
	private static final int TYPE_KNOWLEDGE = 8;

	/** 超长知识正文：编辑页只传占位文字“大文章”，正文放在这里；还没有页面放入正文时，占位文字就是正文本身 */
	private static String sBigTextRef = "大文章";

	/**
	 * Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static String getMD5Str(String str) {
		return Md5Util.getMD5(str);
	}

	/**
	 * Returns the placeholder text until a page replaces it; nothing in this class assigns it.
	 */
	public static String getBigTextRef() {
		return sBigTextRef;
	}

	/** HTML 正文转成可显示的文字 */
	public static CharSequence parseHtmlContent(String html) {
		// Null gives empty text instead of reaching the HTML parser.
		if (html == null) {
			return "";
		}
		return Html.fromHtml(html);
	}

	/** 目录类型列表的响应转成 名称 -> 编号 */
	public static Map<String, String> convertToDirType(String json) {
		Map<String, String> map = new HashMap<String, String>();
		if (TextUtils.isEmpty(json)) {
			return map;
		}
		try {
			// Empty input or malformed JSON gives an empty map; the list itself is located by
			// findArray.
			JSONArray array = findArray(new JSONObject(json));
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					if (item == null) {
						continue;
					}
					// Each field falls back to its alternate key, so {"typeName":"A","typeId":"5"}
					// maps A to 5; an item without a name is skipped and a repeated name keeps the
					// last id.
					String name = item.optString("name", item.optString("typeName", ""));
					String id = item.optString("id", item.optString("typeId", ""));
					if (!TextUtils.isEmpty(name)) {
						map.put(name, id);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/** 响应里的列表：responseData（或 data）本身，或其中的 list */
	private static JSONArray findArray(JSONObject root) {
		// Looks for the list in this order: responseData as an array, responseData.list, data as
		// an array, data.list, then a top-level list; null when none is present.
		String[] keys = { "responseData", "data" };
		for (String key : keys) {
			JSONArray array = root.optJSONArray(key);
			if (array != null) {
				return array;
			}
			JSONObject obj = root.optJSONObject(key);
			if (obj != null) {
				array = obj.optJSONArray("list");
				if (array != null) {
					return array;
				}
			}
		}
		return root.optJSONArray("list");
	}

	// ---------- 目录 ----------

	public static boolean checkCategoryAlreadyExist(List<CategoryBean> list, CategoryBean bean) {
		return getExistCategoryBeanPosition(list, bean) >= 0;
	}

	/** 按编号找出目录在列表中的位置，没有时为 -1 */
	public static int getExistCategoryBeanPosition(List<CategoryBean> list, CategoryBean bean) {
		// Matches the same object, or an entry whose non-null id equals the bean's id; the first
		// match wins.
		if (list == null || bean == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			CategoryBean item = list.get(i);
			if (item == bean || (item != null && item.id != null && item.id.equals(bean.id))) {
				return i;
			}
		}
		return -1;
	}

	// ---------- 地区、金额、分类 ----------

	/** 地区显示为 国家 省 市 区，缺的级别略去；中国不显示 */
	public static void setAreaName(AreaData country, AreaData province, AreaData city, AreaData town,
			TextView textView) {
		StringBuilder sb = new StringBuilder();
		if (country != null && !isEmpty(country.getCname()) && !"中国".equals(country.getCname())) {
			sb.append(country.getCname());
		}
		AreaData[] parts = { province, city, town };
		String last = null;
		for (AreaData part : parts) {
			// A level equal to the one just appended is skipped, so 中国, 北京, 北京, 朝阳 gives 北京 朝阳;
			// each level is compared only with the last one kept.
			if (part != null && !isEmpty(part.getCname()) && !part.getCname().equals(last)) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(part.getCname());
				last = part.getCname();
			}
		}
		// When nothing else was appended, the country appears even if it is 中国.
		if (sb.length() == 0 && country != null && !isEmpty(country.getCname())) {
			sb.append(country.getCname());
		}
		if (textView != null) {
			textView.setText(sb.toString());
		}
	}

	/** 金额区间，首项为不限 */
	public static List<String> getMoneyRangeList(Context context) {
		// Index 0 is the unlimited choice, followed by seven ranges in ascending order.
		List<String> list = new ArrayList<String>();
		list.add("不限");
		list.add("10万以下");
		list.add("10万-50万");
		list.add("50万-100万");
		list.add("100万-500万");
		list.add("500万-1000万");
		list.add("1000万-5000万");
		list.add("5000万以上");
		return list;
	}

	/** 二级分类“全部”对应的编号：其余各项编号以逗号连起 */
	public static String getClassTypeId(List<Metadata> list) {
		StringBuilder sb = new StringBuilder();
		if (list == null) {
			return "";
		}
		for (Metadata item : list) {
			// Items with no id, id 0, or the names 全部 or 自定义 are left out, so ids 0 (全部), 12 and
			// 15 give 12,15.
			if (item == null || isEmpty(item.getId()) || "0".equals(item.getId()) || "全部".equals(item.getName())
					|| "自定义".equals(item.getName())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(item.getId());
		}
		return sb.toString();
	}

	/** 把选中的文件逐个写到日志 */
	public static void printUpLoadFile(List<JTFile> files) {
		if (files == null) {
			return;
		}
		for (JTFile file : files) {
			Log.i("StringUtils", "upload file: " + file.mFileName + " local=" + file.mLocalFilePath + " url=" + file.mUrl);
		}
	}

	// ---------- 关联数据 ----------

	private static AssoNewData newAsso(int typeId, String appId, String desc, String id, String title,
			String metadata) {
		// A null description becomes empty text so group matching treats it like a missing name.
		AssoNewData data = new AssoNewData();
		data.assocTypeId = String.valueOf(typeId);
		data.appId = appId;
		data.assocDesc = desc == null ? "" : desc;
		data.assocId = id;
		data.assocTitle = title;
		data.assocMetadata = metadata;
		// Falls back to an empty user id when the application object is not available.
		data.userId = App.getApp() == null ? "" : App.getUserID();
		return data;
	}

	private static String metadata(String key1, Object value1, String key2, Object value2) {
		JSONObject object = new JSONObject();
		try {
			// Null values are stored as empty text so the key stays present in the JSON.
			object.put(key1, value1 == null ? "" : value1);
			if (key2 != null) {
				object.put(key2, value2 == null ? "" : value2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * 人脉（typeId 2）或组织（typeId 3）节点转成关联数据；元数据里 type 3 为线上用户、2 为人脉，4 为线上组织、5 为客户
	 */
	public static List<AssoNewData> createAssoPeople(List<ConnectionNode> nodes, int typeId, String appId) {
		List<AssoNewData> list = new ArrayList<AssoNewData>();
		if (nodes == null) {
			return list;
		}
		for (ConnectionNode node : nodes) {
			if (node == null || node.getListConnections() == null) {
				continue;
			}
			for (Connections conn : node.getListConnections()) {
				if (conn == null) {
					continue;
				}
				String type;
				if (typeId == TYPE_ORGANIZATION) {
					// Organization records are marked 4 when online and 5 otherwise; people are 3
					// when online and 2 otherwise; a missing mini object counts as offline.
					type = conn.getOrganizationMini() != null && conn.getOrganizationMini().isOnline ? "4" : "5";
				} else {
					type = conn.getJtContactMini() != null && conn.getJtContactMini().isOnline ? "3" : "2";
				}
				// Each connection becomes its own record, and all records from one node share the
				// node's memo as group name.
				list.add(newAsso(typeId, appId, node.getMemo(), conn.getId(), conn.getName(),
						metadata("type", type, "userPicPath", conn.getImage())));
			}
		}
		return list;
	}

	/** 知识节点（typeId 8）转成关联数据，元数据带知识栏目类型 */
	public static List<AssoNewData> createAssoKnowledge(List<KnowledgeNode> nodes, int typeId, String appId) {
		List<AssoNewData> list = new ArrayList<AssoNewData>();
		if (nodes == null) {
			return list;
		}
		for (KnowledgeNode node : nodes) {
			if (node == null || node.getListKnowledgeMini2() == null) {
				continue;
			}
			for (KnowledgeMini2 k : node.getListKnowledgeMini2()) {
				if (k != null) {
					// The knowledge type is stored as text under columnType, and the id is turned
					// into text for assocId.
					list.add(newAsso(typeId, appId, node.getMemo(), String.valueOf(k.id), k.title,
							metadata("columnType", String.valueOf(k.type), null, null)));
				}
			}
		}
		return list;
	}

	/** 事件（需求/事务，typeId 7）节点转成关联数据 */
	public static List<AssoNewData> createAssoDemandEvent(List<AffairNode> nodes, int typeId, String appId) {
		List<AssoNewData> list = new ArrayList<AssoNewData>();
		if (nodes == null) {
			return list;
		}
		for (AffairNode node : nodes) {
			if (node == null || node.getListAffairMini() == null) {
				continue;
			}
			for (AffairsMini a : node.getListAffairMini()) {
				if (a != null) {
					// The affair type goes into the metadata as is, with empty text when null.
					list.add(newAsso(typeId, appId, node.getMemo(), String.valueOf(a.id), a.title,
							metadata("type", a.type, null, null)));
				}
			}
		}
		return list;
	}

	/** 删掉某一类、某一组（按组名 assocDesc）的关联数据 */
	private static void removeGroup(List<AssoNewData> list, int typeId, String memo) {
		if (list == null) {
			return;
		}
		// Record types are stored as text, so the int type id is compared in its string form.
		String type = String.valueOf(typeId);
		String desc = memo == null ? "" : memo;
		// The iterator's remove deletes in place while looping, which a for-each loop over the
		// list cannot do.
		Iterator<AssoNewData> it = list.iterator();
		while (it.hasNext()) {
			AssoNewData data = it.next();
			if (type.equals(data.getAssocTypeId()) && desc.equals(data.assocDesc == null ? "" : data.assocDesc)) {
				it.remove();
			}
		}
	}

	/** 删掉人脉（typeId 2）或组织（typeId 3）一组的关联 */
	public static void removeOrgNode(ConnectionNode node, List<AssoNewData> list, int typeId) {
		if (node != null) {
			removeGroup(list, typeId, node.getMemo());
		}
	}

	public static void removeKnowledgeNode(KnowledgeNode node, List<AssoNewData> list) {
		if (node != null) {
			removeGroup(list, TYPE_KNOWLEDGE, node.getMemo());
		}
	}

	public static void removeEventNode(AffairNode node, List<AssoNewData> list) {
		if (node != null) {
			removeGroup(list, TYPE_EVENT, node.getMemo());
		}
	}

	/** 编辑后的人脉组替换原有的同名组 */
	public static void updateAssoPeople(List<AssoNewData> list, ConnectionNode node) {
		if (list == null || node == null) {
			return;
		}
		// Removes the group named by the node's current memo, then appends the rebuilt records at
		// the end of the list with app id 1, so the group moves to the end.
		removeGroup(list, TYPE_PEOPLE, node.getMemo());
		List<ConnectionNode> nodes = new ArrayList<ConnectionNode>();
		nodes.add(node);
		list.addAll(createAssoPeople(nodes, TYPE_PEOPLE, "1"));
	}

	/**
	 * Same replacement as for people, with type 3.
	 */
	public static void updateAssoOrg(List<AssoNewData> list, ConnectionNode node) {
		if (list == null || node == null) {
			return;
		}
		removeGroup(list, TYPE_ORGANIZATION, node.getMemo());
		List<ConnectionNode> nodes = new ArrayList<ConnectionNode>();
		nodes.add(node);
		list.addAll(createAssoPeople(nodes, TYPE_ORGANIZATION, "1"));
	}

	public static void updateAssoKnowledge(List<AssoNewData> list, KnowledgeNode node) {
		if (list == null || node == null) {
			return;
		}
		removeGroup(list, TYPE_KNOWLEDGE, node.getMemo());
		List<KnowledgeNode> nodes = new ArrayList<KnowledgeNode>();
		nodes.add(node);
		list.addAll(createAssoKnowledge(nodes, TYPE_KNOWLEDGE, "1"));
	}

	public static void updateAssoEvent(List<AssoNewData> list, AffairNode node) {
		if (list == null || node == null) {
			return;
		}
		removeGroup(list, TYPE_EVENT, node.getMemo());
		List<AffairNode> nodes = new ArrayList<AffairNode>();
		nodes.add(node);
		list.addAll(createAssoDemandEvent(nodes, TYPE_EVENT, "1"));
	}

	/** 取出某一类（typeId）的关联数据 */
	public static List<AssoNewData> createConnectionNode(List<AssoNewData> assoList, int typeId) {
		List<AssoNewData> list = new ArrayList<AssoNewData>();
		if (assoList == null) {
			return list;
		}
		String type = String.valueOf(typeId);
		for (AssoNewData data : assoList) {
			if (data != null && type.equals(data.getAssocTypeId())) {
				// The returned list holds the same record objects, so filling in an empty
				// description here also changes the records in assoList.
				if (data.assocDesc == null) {
					data.assocDesc = "";
				}
				list.add(data);
			}
		}
		return list;
	}

	/** 关联数据里出现的组名（assocDesc），按出现先后 */
	public static Set<String> getConnectionNodeCountFromList(List<AssoNewData> list) {
		// Insertion order and deduplication give each group name once, in order of first
		// appearance; the size is the number of groups, counted over all types.
		Set<String> set = new LinkedHashSet<String>();
		if (list != null) {
			for (AssoNewData data : list) {
				set.add(data.assocDesc == null ? "" : data.assocDesc);
			}
		}
		return set;
	}
}
