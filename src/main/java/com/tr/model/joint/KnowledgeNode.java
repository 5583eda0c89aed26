/*
 * Resource node that carries a list of KnowledgeMini2 items in addition to the memo and type from
 * ResourceNode.
 */
package com.tr.model.joint;

import com.tr.model.knowledge.KnowledgeMini2;
import java.util.ArrayList;

public class KnowledgeNode extends ResourceNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so the getter returns non-null until the setter replaces it; the
	 * setter stores the caller's list itself.
	 */
	public ArrayList<KnowledgeMini2> listKnowledgeMini2 = new ArrayList<KnowledgeMini2>();

	public ArrayList<KnowledgeMini2> getListKnowledgeMini2() {
		return listKnowledgeMini2;
	}

	public void setListKnowledgeMini2(ArrayList<KnowledgeMini2> listKnowledgeMini2) {
		this.listKnowledgeMini2 = listKnowledgeMini2;
	}
}
