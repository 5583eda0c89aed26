/*
 * Deduplicates and reorders grouped search-result lists in place, for affair, relation, connection
 * and knowledge groups. The merge methods find a later group whose key (its memo, or the first
 * connection's label) equals an earlier group's key. They fold it into the earlier group, drop
 * child items whose id or title is already there, then delete the later group. The sort methods
 * move entries with an empty key to the front and keep the order inside each part. Each method
 * changes the list it is given and returns nothing, and keys are compared with equals, so they
 * must be non-null.
 */
package com.tr.ui.people.home;

import android.text.TextUtils;

import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.work.BUAffarRelation;
import com.tr.model.work.Relation;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除相同键并且合并数组 （搜索当中发布关联 ）
 */
public class RelateRemoveSort {

	// 移除相同的键并合并数组
	public static void removalr(ArrayList<AffairNode> groupMiniList) {

		// size() is read again on each pass because the list shrinks as duplicates are merged
		// away, so removed groups are never visited.
		for (int i = 0; i < groupMiniList.size(); i++) {

			AffairNode mini = groupMiniList.get(i);

			ArrayList<AffairsMini> son = mini.getListAffairMini();
			String keyA = mini.getMemo();
			// j runs from the end down to i+1, so removing index j never shifts a group that is
			// still to be checked. Example: memos [A, B, A, A] with i=0 merge index 3, then index
			// 2, leaving [A, B].
			for (int j = groupMiniList.size() - 1; j > i; j--) {
				String keyB = groupMiniList.get(j).getMemo();
				if (keyB.equals(keyA)) {
					ArrayList<AffairsMini> son2 = groupMiniList.get(j).getListAffairMini();
					// son grows with each merge, so children taken from an earlier duplicate group
					// also count as existing when a later duplicate is compared.
					for (int k = 0; k < son.size(); k++) {
						long existingId = son.get(k).id;
						for (int l = 0; l < son2.size(); l++) {
							if (existingId == son2.get(l).id) {
								son2.remove(l);
								// Stepping l back makes the loop re-read the element that slid
								// into slot l after the removal.
								l--;
							}
						}
					}
					// Only items of son2 whose id matches no item of son are left to append.
					son.addAll(son2);
					groupMiniList.remove(j);
				}
			}
		}
	}
	/**
	 * 合作伙伴关联
	 * @param relationList
	 */

	// 移除相同的键并合并数组
	public static void removalBua(ArrayList<Relation> relationList) {

		for (int i = 0; i < relationList.size(); i++) {

			Relation mini = relationList.get(i);
			// The key is the first connection's label, so every relation needs a non-empty
			// connection list, or get(0) throws.
			String keyA=mini.getListConnections().get(0).getLabel();
			ArrayList<BUAffarRelation> son = mini.getListConnections();
			for (int j = relationList.size() - 1; j > i; j--) {
				String keyB = relationList.get(j).getListConnections().get(0).getLabel();
				if (keyB.equals(keyA)) {
					ArrayList<BUAffarRelation> son2 = relationList.get(j).getListConnections();
					for (int k = 0; k < son.size(); k++) {
						String existingTitle = son.get(k).getTitle();
						for (int l = 0; l < son2.size(); l++) {
							// Children here are matched by title rather than by id.
							if (existingTitle.equals(son2.get(l).getTitle())) {
								son2.remove(l);
								l--;
							}
						}
					}
					son.addAll(son2);
					relationList.remove(j);
				}
			}
		}
	}
	/**
	 *
	 * 过滤关系贡献
	 * @param relationList
	 */


	public static void removeR(List<BUAffarRelation> relationList) {

        // Keeps the first entry of each (relateId, label) pair and removes later copies, with no
        // merging of children. Example: [(7,"x"), (8,"x"), (7,"x")] becomes [(7,"x"), (8,"x")].
        for (int i=0;i<relationList.size();i++){

            long id1=relationList.get(i).getRelateId();
            String key1=relationList.get(i).getLabel();

            for(int j =relationList.size() - 1; j > i; j--){
                long id2=relationList.get(j).getRelateId();
                String key2=relationList.get(j).getLabel();
                // Both values must match; the same relateId under a different label survives.
                if(id1==(id2)&&key1.equals(key2)){
                    relationList.remove(j);
                }
            }
        }
	}

	/**
	 *
	 * 移除相同的键并合并数组关系 （搜索当中发布关联 ）
	 *
	 * @param connectionNodeList
	 */

	// 移除相同的键并合并数组
	public static void removalpo(ArrayList<ConnectionNode> connectionNodeList) {

		for (int i = 0; i < connectionNodeList.size(); i++) {

			ConnectionNode miniPerso = connectionNodeList.get(i);

			ArrayList<Connections> personNodeList1 = miniPerso.getListConnections();
			String keyA = miniPerso.getMemo();
			for (int j = connectionNodeList.size() - 1; j > i; j--) {
				String keyB = connectionNodeList.get(j).getMemo();
				if (keyB.equals(keyA)) {
					ArrayList<Connections> personNodeList2 = connectionNodeList.get(j).getListConnections();
					for (int k = 0; k < personNodeList1.size(); k++) {
						String existingId = personNodeList1.get(k).getId();
						// 为空则依次改用其他字段中的 id
						if(TextUtils.isEmpty(existingId)){
							existingId = personNodeList1.get(k).id;
							if(TextUtils.isEmpty(existingId)){
								if(personNodeList1.get(k).getJtContactMini() != null){
									existingId = personNodeList1.get(k).getJtContactMini().getId();
								}else if(personNodeList1.get(k).getOrganizationMini() != null){
									existingId = personNodeList1.get(k).getOrganizationMini().getId();
								}else{
									// With no contact and no organization the key becomes the
									// empty string, so such a child matches any later child that
									// also resolves to an empty key.
									existingId = "";
								}
							}
						}
						for (int l = 0; l < personNodeList2.size(); l++) {
							String laterId = personNodeList2.get(l).getId();
							// 为空则依次改用其他字段中的 id
							if(TextUtils.isEmpty(laterId)){
								laterId = personNodeList2.get(l).id;
								if(TextUtils.isEmpty(laterId)){
									if(personNodeList2.get(l).getJtContactMini() != null){
										laterId = personNodeList2.get(l).getJtContactMini().getId();
									}else if(personNodeList2.get(l).getOrganizationMini() != null){
										laterId = personNodeList2.get(l).getOrganizationMini().getId();
									}else{
										laterId = "";
									}
								}
							}
							// laterId is resolved again for each pair, using the same fallback
							// chain as existingId, so both sides are compared on equal terms.
							if (existingId.equals(laterId)) {
								personNodeList2.remove(l);
								l--;
							}
						}
					}
					personNodeList1.addAll(personNodeList2);
					connectionNodeList.remove(j);
				}
			}
		}
	}

	/**
	 *
	 * 移除相同的键并合并数组 （搜索当中发布关联 ）
	 *
	 * @param groupMiniList
	 */

	// 移除相同的键并合并数组
	public static void removalk(ArrayList<KnowledgeNode> groupMiniList) {

		// Same id-based merge as removalr, applied to knowledge groups and their KnowledgeMini2
		// children.
		for (int i = 0; i < groupMiniList.size(); i++) {

			KnowledgeNode mini = groupMiniList.get(i);

			ArrayList<KnowledgeMini2> son = mini.getListKnowledgeMini2();
			String keyA = mini.getMemo();
			for (int j = groupMiniList.size() - 1; j > i; j--) {
				String keyB = groupMiniList.get(j).getMemo();
				if (keyB.equals(keyA)) {
					ArrayList<KnowledgeMini2> son2 = groupMiniList.get(j).getListKnowledgeMini2();
					for (int k = 0; k < son.size(); k++) {
						long existingId = son.get(k).id;
						for (int l = 0; l < son2.size(); l++) {
							if (existingId == son2.get(l).id) {
								son2.remove(l);
								l--;
							}
						}
					}
					son.addAll(son2);
					groupMiniList.remove(j);
				}
			}
		}
	}

	/*
	 * 将标签排序（空标签在前）
	 */
	public static void sortk(ArrayList<KnowledgeNode> arrayLists) {

		// Splitting into two buffers gives a stable partition. Example: memos [B, "", A, ""]
		// become ["", "", B, A].
		ArrayList<KnowledgeNode> arrayList1 = new ArrayList<KnowledgeNode>();
		ArrayList<KnowledgeNode> arrayList2 = new ArrayList<KnowledgeNode>();

		for (int i = 0; i < arrayLists.size(); i++) {
			if (arrayLists.get(i).getMemo().equals("")) {
				arrayList1.add(arrayLists.get(i));
			} else {
				arrayList2.add(arrayLists.get(i));
			}
		}
		// The caller's list object is cleared and refilled rather than replaced, so any reference
		// to it sees the new order.
		arrayLists.clear();
		arrayLists.addAll(arrayList1);
		arrayLists.addAll(arrayList2);
	}

	/*
	 * 将标签排序（空标签在前）
	 */
	public static void sortpo(ArrayList<ConnectionNode> arrayLists) {

		ArrayList<ConnectionNode> arrayList1 = new ArrayList<ConnectionNode>();
		ArrayList<ConnectionNode> arrayList2 = new ArrayList<ConnectionNode>();

		for (int i = 0; i < arrayLists.size(); i++) {
			if (arrayLists.get(i).getMemo().equals("")) {
				arrayList1.add(arrayLists.get(i));
			} else {
				arrayList2.add(arrayLists.get(i));
			}
		}
		arrayLists.clear();
		arrayLists.addAll(arrayList1);
		arrayLists.addAll(arrayList2);
	}

	/*
	 * 将标签排序（空标签在前）
	 */
	public static void sortR(ArrayList<String> arrayLists) {

		ArrayList<String> arrayList1 = new ArrayList<String>();
		ArrayList<String> arrayList2 = new ArrayList<String>();

		for (int i = 0; i < arrayLists.size(); i++) {
			// The strings themselves are the keys here, so a null element would throw on equals.
			if (arrayLists.get(i).equals("")) {
				arrayList1.add(arrayLists.get(i));
			} else {
				arrayList2.add(arrayLists.get(i));
			}
		}
		arrayLists.clear();
		arrayLists.addAll(arrayList1);
		arrayLists.addAll(arrayList2);
	}
	/**
	 * 关系过滤标签排序（空标签在前）
	 * @param arrayLists
	 */
	public static void sortRL(ArrayList<BUAffarRelation> arrayLists) {

		ArrayList<BUAffarRelation> arrayList1 = new ArrayList<BUAffarRelation>();
		ArrayList<BUAffarRelation> arrayList2 = new ArrayList<BUAffarRelation>();

		for (int i = 0; i < arrayLists.size(); i++) {
			// Relations are split by label rather than by memo.
			if (arrayLists.get(i).getLabel().equals("")) {
				arrayList1.add(arrayLists.get(i));
			} else {
				arrayList2.add(arrayLists.get(i));
			}
		}
		arrayLists.clear();
		arrayLists.addAll(arrayList1);
		arrayLists.addAll(arrayList2);
	}

	/*
	 * 将标签排序（空标签在前）
	 */
	public static void sortr(ArrayList<AffairNode> arrayLists) {

		ArrayList<AffairNode> arrayList1 = new ArrayList<AffairNode>();
		ArrayList<AffairNode> arrayList2 = new ArrayList<AffairNode>();

		for (int i = 0; i < arrayLists.size(); i++) {
			if (arrayLists.get(i).getMemo().equals("")) {
				arrayList1.add(arrayLists.get(i));
			} else {
				arrayList2.add(arrayLists.get(i));
			}
		}
		arrayLists.clear();
		arrayLists.addAll(arrayList1);
		arrayLists.addAll(arrayList2);
	}

}
