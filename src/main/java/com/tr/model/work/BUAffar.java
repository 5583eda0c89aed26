/*
 * Holds one affair with its members and related items, and edits them in memory. Members sit in
 * memebers with a type code ("c" creator, "o" leader, "m" participant), and several member methods
 * first filter through getAffarMember. Relations sit in relations, keyed by type, label and
 * relateId. The addRelationWith*Node methods turn picker nodes into relations, and the gen*Node
 * methods turn one type and label back into a node for the same picker. getAffar builds a new
 * affair whose only member is its creator, and toJTFile packs the affair into a JTFile for
 * sharing.
 */
package com.tr.model.work;

import android.app.Activity;
import android.widget.Toast;
import com.tr.model.demand.LabelData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.model.obj.JTFile;
import com.tr.model.user.OrganizationMini;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BUAffar implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<AffairChildren> affairChildren;
	public int affairRuleCount;
	public String childFinished;
	public int color;
	public String endTime;
	public String finishLog;
	public String finished;
	public long id;
	public String infoStr;
	public List<Object> infos;
	public String isToday;
	public String latitude;
	public List<JTFile> listFiles;
	public String location;
	public int logTotal;
	public String longitude;
	public int memberC;
	public int memberO;
	/**
	 * Members tagged by type. On an object not built by getAffar this can be null until
	 * addDefaulLeader, deleteMemberByType or addMemberByList creates an empty list; getAffarMember
	 * and isHasPermission treat null as empty.
	 */
	public List<BUAffarMember> memebers;
	public String mucIsNew;
	public String owerFinished;
	/**
	 * Created on first use by addRelation; getRelations, getRelationCount,
	 * getRelationLabelListLabel and deleteRelationTitle treat null as empty.
	 */
	public List<BUAffarRelation> relations;
	public int remindAhead;
	public String remindTime;
	public String remindType;
	/**
	 * Read through getRepeatTypeName; getAffar sets "o", which that method shows as no repeat.
	 */
	public String repeatType;
	public String startTime;
	public String taskId;
	public List<LabelData> tid;
	public String title;
	public String type;
	public List<Object> tids;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public long getId() {
		return id;
	}

	public String getInfoStr() {
		return infoStr;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public String getLongitude() {
		return longitude;
	}

	public List<BUAffarMember> getMemebers() {
		return memebers;
	}

	public int getRemindAhead() {
		return remindAhead;
	}

	public void setRemindAhead(int remindAhead) {
		this.remindAhead = remindAhead;
	}

	public String getRemindType() {
		return remindType;
	}

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public List<Object> getTids() {
		return tids;
	}

	/**
	 * 新建事务：日程("0")，当前用户为创建人("c")，关联、成员为空表，未完成，不重复。
	 */
	public static BUAffar getAffar(String userId, String userName) {
		// Every text field starts as "" rather than null, and the four lists start empty. A userId
		// that is not a number, such as "", leaves the creator's memeberId at 0. deviceType "1" is
		// what the node conversions below read as online.
		BUAffar affar = new BUAffar();
		affar.title = "";
		affar.infoStr = "";
		affar.type = "0";
		affar.finished = "0";
		affar.owerFinished = "0";
		affar.childFinished = "0";
		affar.repeatType = "o";
		affar.remindType = "m";
		affar.remindAhead = 0;
		affar.remindTime = "";
		affar.startTime = "";
		affar.endTime = "";
		affar.location = "";
		affar.finishLog = "";
		affar.memebers = new ArrayList<BUAffarMember>();
		affar.relations = new ArrayList<BUAffarRelation>();
		affar.affairChildren = new ArrayList<AffairChildren>();
		affar.infos = new ArrayList<Object>();
		BUAffarMember creator = new BUAffarMember();
		creator.type = "c";
		try {
			creator.memeberId = Long.parseLong(userId);
		} catch (NumberFormatException e) {
			creator.memeberId = 0;
		}
		creator.name = userName;
		creator.deviceType = "1";
		affar.memebers.add(creator);
		return affar;
	}

	/**
	 * Maps the code to its label: "d" daily, "w" weekly, "m" monthly, "y" yearly. Null, "o" or any
	 * other code gives the no-repeat label; because equals is called on the literal, a null code
	 * falls through without throwing.
	 */
	public static String getRepeatTypeName(String repeatType) {
		if ("d".equals(repeatType)) {
			return "每天";
		}
		if ("w".equals(repeatType)) {
			return "每周";
		}
		if ("m".equals(repeatType)) {
			return "每月";
		}
		if ("y".equals(repeatType)) {
			return "每年";
		}
		return "不重复";
	}

	public List<BUAffarMember> getAffarMember(String type) {
		// Returns a new list on every call and never null; members whose type is null never match.
		// Changing the returned list leaves memebers untouched, but the member objects inside are
		// the same instances.
		List<BUAffarMember> list = new ArrayList<BUAffarMember>();
		if (memebers != null) {
			for (BUAffarMember member : memebers) {
				if (member.type != null && member.type.equals(type)) {
					list.add(member);
				}
			}
		}
		return list;
	}

	public int getMemberCount(String type) {
		// Builds the whole filtered list just to count it, so each call scans every member.
		return getAffarMember(type).size();
	}

	/**
	 * 没有负责人("o")时，以创建人为负责人。
	 */
	public void addDefaulLeader() {
		// Example: members [c:42] with no "o" gain a leader copy with memeberId 42 and the same
		// name, pictures and deviceType; a second call finds one leader and returns. With no
		// creator nothing is added, and only the first creator is copied.
		if (memebers == null) {
			memebers = new ArrayList<BUAffarMember>();
		}
		List<BUAffarMember> creators = getAffarMember("c");
		if (creators.size() == 0 || getMemberCount("o") > 0) {
			return;
		}
		BUAffarMember creator = creators.get(0);
		BUAffarMember leader = new BUAffarMember();
		leader.type = "o";
		leader.memeberId = creator.memeberId;
		leader.name = creator.name;
		leader.picUrl = creator.picUrl;
		leader.headPic = creator.headPic;
		leader.deviceType = creator.deviceType;
		memebers.add(leader);
	}

	public void deleteMemberByType(String type) {
		if (memebers == null) {
			memebers = new ArrayList<BUAffarMember>();
			return;
		}
		// Walks backwards so removing index i does not shift members not yet visited. type must be
		// non-null; members whose type is null are kept.
		for (int i = memebers.size() - 1; i >= 0; i--) {
			if (type.equals(memebers.get(i).type)) {
				memebers.remove(i);
			}
		}
	}

	/**
	 * Appends one member per Connections and does not check for people already present, so to
	 * replace a role, call deleteMemberByType for it first. A non-numeric id becomes 0. The image
	 * fills both picUrl and headPic, and online maps to deviceType "1", offline to "0".
	 */
	public void addMemberByList(String type, ArrayList<Connections> list) {
		if (memebers == null) {
			memebers = new ArrayList<BUAffarMember>();
		}
		if (list == null) {
			return;
		}
		for (Connections connections : list) {
			BUAffarMember member = new BUAffarMember();
			member.type = type;
			try {
				member.memeberId = Long.parseLong(connections.getId());
			} catch (NumberFormatException e) {
				member.memeberId = 0;
			}
			member.name = connections.getName();
			member.picUrl = connections.getImage();
			member.headPic = connections.getImage();
			member.deviceType = connections.isOnline() ? "1" : "0";
			memebers.add(member);
		}
	}

	/**
	 * 新选的负责人不再同时作为参与人("m")。
	 */
	public void deleteMemberByLeader() {
		// Matches on memeberId only and expects memebers to be non-null. It walks backwards and
		// breaks after a removal because index i no longer holds the member being checked.
		// Example: leaders [o:7] with members [m:7, m:8] leaves m:8.
		List<BUAffarMember> leaders = getAffarMember("o");
		for (int i = memebers.size() - 1; i >= 0; i--) {
			BUAffarMember member = memebers.get(i);
			if ("m".equals(member.type)) {
				for (BUAffarMember leader : leaders) {
					if (leader.memeberId == member.memeberId) {
						memebers.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 被选为参与人的负责人从负责人中去掉，并提示。
	 */
	public void deleteLeaderByMember(Activity activity) {
		// The mirror of deleteMemberByLeader: every "o" whose id also appears among the "m"
		// members is removed. The toast shows once, and only if something was removed and activity
		// is non-null, so passing null removes without a message.
		List<BUAffarMember> members = getAffarMember("m");
		boolean removed = false;
		for (int i = memebers.size() - 1; i >= 0; i--) {
			BUAffarMember leader = memebers.get(i);
			if ("o".equals(leader.type)) {
				for (BUAffarMember member : members) {
					if (leader.memeberId == member.memeberId) {
						memebers.remove(i);
						removed = true;
						break;
					}
				}
			}
		}
		if (removed && activity != null) {
			Toast.makeText(activity, "负责人已改为参与人", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * "0"：创建人；"1"：其他成员。
	 */
	public String isCreateAffar(long userId) {
		// Returns a string flag, not a boolean: "0" as soon as userId equals any creator's
		// memeberId, otherwise "1", including when there are no members.
		for (BUAffarMember member : getAffarMember("c")) {
			if (member.memeberId == userId) {
				return "0";
			}
		}
		return "1";
	}

	/**
	 * A member of any type counts, so leaders and participants qualify as well as creators; a null
	 * member list gives false.
	 */
	public boolean isHasPermission(long userId) {
		if (memebers == null) {
			return false;
		}
		for (BUAffarMember member : memebers) {
			if (member.memeberId == userId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 把某一类型某一标签下的关联人脉/组织还原成选择界面用的节点；成员类型同理。
	 */
	public ConnectionNode genConnectonNodeWithMemberType(String type) {
		// Rebuilds picker entries from the members of one type. memeberId becomes the string id,
		// the picture comes from getHeadPic, and deviceType "1" becomes isOnline true. Unlike the
		// label variants, the node gets no memo.
		ConnectionNode node = new ConnectionNode();
		ArrayList<Connections> list = new ArrayList<Connections>();
		for (BUAffarMember member : getAffarMember(type)) {
			JTContactMini mini = new JTContactMini();
			mini.id = member.memeberId + "";
			mini.name = member.name;
			mini.image = member.getHeadPic();
			mini.isOnline = "1".equals(member.deviceType);
			list.add(new Connections(mini));
		}
		node.setListConnections(list);
		return node;
	}

	/**
	 * For type "o", each relation becomes an OrganizationMini whose setId and setLogo fill both
	 * field pairs, with the title as both full and short name; every other type becomes a
	 * JTContactMini. The label is kept as the node memo, which addRelationWithConnectionNode reads
	 * back as the label.
	 */
	public ConnectionNode genConnectonNodeByTypeLabel(String type, String label) {
		ConnectionNode node = new ConnectionNode();
		node.setMemo(label);
		ArrayList<Connections> list = new ArrayList<Connections>();
		for (BUAffarRelation relation : getRelations(type, label)) {
			if ("o".equals(type)) {
				OrganizationMini org = new OrganizationMini();
				org.setId(relation.relateId + "");
				org.fullName = relation.title;
				org.shortName = relation.title;
				org.setLogo(relation.picPath);
				list.add(new Connections(org));
			} else {
				JTContactMini mini = new JTContactMini();
				mini.id = relation.relateId + "";
				mini.name = relation.title;
				mini.image = relation.picPath;
				list.add(new Connections(mini));
			}
		}
		node.setListConnections(list);
		return node;
	}

	/**
	 * Copies relateId and title into each KnowledgeMini2 and sets the label as memo.
	 */
	public KnowledgeNode genKnowledgeNodeByTypeLabel(String type, String label) {
		KnowledgeNode node = new KnowledgeNode();
		node.setMemo(label);
		ArrayList<KnowledgeMini2> list = new ArrayList<KnowledgeMini2>();
		for (BUAffarRelation relation : getRelations(type, label)) {
			KnowledgeMini2 mini = new KnowledgeMini2();
			mini.id = relation.relateId;
			mini.title = relation.title;
			list.add(mini);
		}
		node.setListKnowledgeMini2(list);
		return node;
	}

	/**
	 * Same shape as the knowledge variant, producing AffairsMini entries from relateId and title.
	 */
	public AffairNode genAffairNodeByTypeLabel(String type, String label) {
		AffairNode node = new AffairNode();
		node.setMemo(label);
		ArrayList<AffairsMini> list = new ArrayList<AffairsMini>();
		for (BUAffarRelation relation : getRelations(type, label)) {
			AffairsMini mini = new AffairsMini();
			mini.id = relation.relateId;
			mini.title = relation.title;
			list.add(mini);
		}
		node.setListAffairMini(list);
		return node;
	}

	/**
	 * Inverse of genConnectonNodeByTypeLabel: the node memo becomes the label, a non-numeric id
	 * becomes 0, and addRelation drops duplicates. A null node or a null list adds nothing.
	 */
	public void addRelationWithConnectionNode(ConnectionNode node, String type) {
		if (node == null || node.getListConnections() == null) {
			return;
		}
		for (Connections connections : node.getListConnections()) {
			long id;
			try {
				id = Long.parseLong(connections.getId());
			} catch (NumberFormatException e) {
				id = 0;
			}
			addRelation(new BUAffarRelation(type, node.getMemo(), id, connections.getName(), connections.getImage()));
		}
	}

	/**
	 * Knowledge entries keep their pic as picPath; the id is already a long, so no parsing is
	 * needed.
	 */
	public void addRelationWithKnowledgeNode(KnowledgeNode node, String type) {
		if (node == null || node.getListKnowledgeMini2() == null) {
			return;
		}
		for (KnowledgeMini2 mini : node.getListKnowledgeMini2()) {
			addRelation(new BUAffarRelation(type, node.getMemo(), mini.id, mini.title, mini.pic));
		}
	}

	/**
	 * Affair entries carry no picture, so picPath is null.
	 */
	public void addRelationWithAffairNode(AffairNode node, String type) {
		if (node == null || node.getListAffairMini() == null) {
			return;
		}
		for (AffairsMini mini : node.getListAffairMini()) {
			addRelation(new BUAffarRelation(type, node.getMemo(), mini.id, mini.title, null));
		}
	}

	/**
	 * Keeps the (type, label, relateId) triple unique. Example: adding p/""/7 when p/""/7 exists
	 * changes nothing, while p/"A"/7 is added. The incoming relation needs a non-null type and
	 * label; the five-argument constructor already makes the label non-null.
	 */
	private void addRelation(BUAffarRelation relation) {
		if (relations == null) {
			relations = new ArrayList<BUAffarRelation>();
		}
		for (BUAffarRelation old : relations) {
			if (relation.type.equals(old.type) && relation.label.equals(old.label) && relation.relateId == old.relateId) {
				return;
			}
		}
		relations.add(relation);
	}

	/**
	 * A null label on either side counts as "", so a relation saved without a label matches a
	 * lookup for "" or for null. type must be non-null.
	 */
	private List<BUAffarRelation> getRelations(String type, String label) {
		List<BUAffarRelation> list = new ArrayList<BUAffarRelation>();
		if (relations != null) {
			for (BUAffarRelation relation : relations) {
				String relLabel = relation.label == null ? "" : relation.label;
				if (type.equals(relation.type) && relLabel.equals(label == null ? "" : label)) {
					list.add(relation);
				}
			}
		}
		return list;
	}

	/**
	 * Counts across every label of the type.
	 */
	public int getRelationCount(String type) {
		int count = 0;
		if (relations != null) {
			for (BUAffarRelation relation : relations) {
				if (type.equals(relation.type)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 某一类型下的标签，按出现顺序，不重复。
	 */
	public List<String> getRelationLabelListLabel(String type) {
		// Example: relations p/"A", p/null, p/"A" give ["A", ""], in first-seen order.
		List<String> labels = new ArrayList<String>();
		if (relations != null) {
			for (BUAffarRelation relation : relations) {
				String label = relation.label == null ? "" : relation.label;
				if (type.equals(relation.type) && !labels.contains(label)) {
					labels.add(label);
				}
			}
		}
		return labels;
	}

	/**
	 * 某一类型某一标签下的关联标题，以顿号连接。
	 */
	public String getRelationTitle(String type, String label) {
		// Example: titles "x" and "y" give "x、y"; no match gives ""; a null title is appended as
		// the text "null".
		StringBuilder sb = new StringBuilder();
		for (BUAffarRelation relation : getRelations(type, label)) {
			if (sb.length() > 0) {
				sb.append("、");
			}
			sb.append(relation.title);
		}
		return sb.toString();
	}

	/**
	 * Removes the whole relations, not only their titles, for this type and label, with null and
	 * "" treated alike. It walks backwards so the indices still to visit stay valid.
	 */
	public void deleteRelationTitle(String type, String label) {
		if (relations == null) {
			return;
		}
		for (int i = relations.size() - 1; i >= 0; i--) {
			BUAffarRelation relation = relations.get(i);
			String relLabel = relation.label == null ? "" : relation.label;
			if (type.equals(relation.type) && relLabel.equals(label == null ? "" : label)) {
				relations.remove(i);
			}
		}
	}

	/**
	 * 分享用：事务类型 30，taskId 带事务 id。
	 */
	public JTFile toJTFile(int shareType) {
		// The affair id goes into mTaskId as text, the title fills both name fields, infoStr goes
		// into mSuffixName, startTime into reserved1, and shareType as text into reserved2.
		// Example: id 12 with shareType 2 gives mTaskId "12" and reserved2 "2".
		JTFile jtFile = new JTFile();
		jtFile.mType = 30;
		jtFile.mTaskId = id + "";
		jtFile.mFileName = title;
		jtFile.fileName = title;
		jtFile.mSuffixName = infoStr;
		jtFile.reserved1 = startTime;
		jtFile.reserved2 = shareType + "";
		return jtFile;
	}
}
