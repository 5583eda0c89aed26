/*
 * Holds a tagged list of DemandASSOData and converts it into node or bean types: a ConnectionNode
 * for people and organizations, a KnowledgeNode, an AffairNode, or a list of RelationsBean. Each
 * converter copies tag into the node's memo or each bean's description, skips null entries, and
 * yields an empty list when conn is null. Ids arrive as strings; the knowledge, affair and
 * relation converters parse them and fall back to 0 on bad input.
 */
package com.tr.model.demand;

import android.text.TextUtils;
import com.common.relationship.RelationsBean;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.model.user.OrganizationMini;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASSOData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null; every converter treats null as no entries.
	 */
	public List<DemandASSOData> conn;
	public String tag;

	public ASSOData() {
	}

	public ASSOData(String tag, List<DemandASSOData> conn) {
		this.tag = tag;
		this.conn = conn;
	}

	/**
	 * 人脉(2 线下 / 3 线上)与组织(4 线上 / 5 线下 / 6 社群)关联转成关联节点。
	 * 组织项同时带一份 jtContactMini，社群项的 id 与头像从中读取。
	 */
	public ConnectionNode toNewConnectionNode() {
		ConnectionNode node = new ConnectionNode();
		node.setMemo(tag);
		ArrayList<Connections> list = new ArrayList<Connections>();
		if (conn != null) {
			for (DemandASSOData data : conn) {
				if (data == null) {
					continue;
				}
				JTContactMini contact = new JTContactMini();
				contact.id = data.id;
				contact.name = data.name;
				contact.image = data.picPath;
				contact.career = data.career;
				contact.company = data.company;
				// Only type 3 marks a contact online; type 2 and any other type count as offline.
				contact.isOnline = data.type == 3;
				Connections connections;
				// Types 4, 5 and 6 become organization connections; any other value, unknown ones
				// included, becomes a person connection.
				if (data.type == 4 || data.type == 5 || data.type == 6) {
					OrganizationMini org = new OrganizationMini();
					org.setId(data.id);
					// The source has one name, so full and short name both take it.
					org.fullName = data.name;
					org.shortName = data.name;
					org.setLogo(data.picPath);
					// Type 4 is online, types 5 and 6 are not, and virtual is 2 only for type 6.
					// For example, a type 5 item gets isOnline false and virtual 0.
					org.isOnline = data.type == 4;
					org.virtual = data.type == 6 ? 2 : 0;
					org.ownerid = data.ownerid;
					org.ownername = data.ownername;
					connections = new Connections(org);
					connections.jtContactMini = contact;
				} else {
					connections = new Connections(contact);
					// A person entry gets an empty OrganizationMini rather than null.
					connections.organizationMini = new OrganizationMini();
				}
				list.add(connections);
			}
		}
		node.setListConnections(list);
		return node;
	}

	public KnowledgeNode toKnowledgeNode() {
		KnowledgeNode node = new KnowledgeNode();
		node.setMemo(tag);
		ArrayList<KnowledgeMini2> list = new ArrayList<KnowledgeMini2>();
		if (conn != null) {
			for (DemandASSOData data : conn) {
				if (data == null) {
					continue;
				}
				KnowledgeMini2 mini = new KnowledgeMini2();
				try {
					// Long.parseLong throws NumberFormatException for null as well as for
					// non-numeric text, so an id of "abc" and a missing id both become 0.
					mini.id = Long.parseLong(data.id);
				} catch (NumberFormatException e) {
					mini.id = 0;
				}
				mini.title = data.title;
				mini.columnpath = data.columnpath;
				try {
					// columntype is a string; a missing or non-numeric value gives type 0.
					mini.type = Integer.parseInt(data.columntype);
				} catch (NumberFormatException e) {
					mini.type = 0;
				}
				list.add(mini);
			}
		}
		node.setListKnowledgeMini2(list);
		return node;
	}

	public KnowledgeNode toNewKnowledgeNode() {
		// Same result as toKnowledgeNode; both names lead to one mapping.
		return toKnowledgeNode();
	}

	/**
	 * type 0 需求 / 1 活动 对应 requirementType "1" / "2"。
	 */
	public AffairNode toAffairNode() {
		AffairNode node = new AffairNode();
		node.setMemo(tag);
		ArrayList<AffairsMini> list = new ArrayList<AffairsMini>();
		if (conn != null) {
			for (DemandASSOData data : conn) {
				if (data == null) {
					continue;
				}
				AffairsMini mini = new AffairsMini();
				try {
					mini.id = Long.parseLong(data.id);
				} catch (NumberFormatException e) {
					mini.id = 0;
				}
				mini.title = data.title;
				mini.name = data.name;
				// Only type 1 maps to "2"; type 0 and any other value map to "1".
				mini.requirementType = data.type == 1 ? "2" : "1";
				// The source's own requirementtype string goes into reserve unchanged.
				mini.reserve = data.requirementtype;
				list.add(mini);
			}
		}
		node.setListAffairMini(list);
		return node;
	}

	public List<RelationsBean> toRelationShareBean() {
		List<RelationsBean> list = new ArrayList<RelationsBean>();
		if (conn != null) {
			for (DemandASSOData data : conn) {
				if (data == null) {
					continue;
				}
				RelationsBean bean = new RelationsBean();
				try {
					bean.setAssocId(Long.parseLong(data.id));
				} catch (NumberFormatException e) {
					bean.setAssocId(0);
				}
				// Falls back to name when title is null or empty. For example, title "" with name
				// "A" gives "A".
				bean.setAssocTitle(!TextUtils.isEmpty(data.title) ? data.title : data.name);
				bean.setAssocDesc(tag);
				// Type is copied as received, unlike the node converters, which translate it.
				bean.setType(data.type);
				bean.setUserPicPath(data.picPath);
				bean.setColumnType(data.columntype);
				list.add(bean);
			}
		}
		return list;
	}
}
