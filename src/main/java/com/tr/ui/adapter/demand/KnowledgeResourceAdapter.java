/*
 * Gives ResourceNodeAdapter the title of each KnowledgeMini2 in a KnowledgeNode, in list order. A
 * null knowledge list gives no titles and leaves the titles text of that row empty.
 */
package com.tr.ui.adapter.demand;

import android.content.Context;
import android.view.View;

import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;

import java.util.ArrayList;
import java.util.List;

/**
 * Related knowledge, one row per relation.
 */
public class KnowledgeResourceAdapter extends ResourceNodeAdapter<KnowledgeNode> {

	public KnowledgeResourceAdapter(Context context, List<KnowledgeNode> nodes, View.OnClickListener deleteListener) {
		super(context, nodes, deleteListener);
	}

	@Override
	protected List<String> getTitles(KnowledgeNode node) {
		List<String> titles = new ArrayList<String>();
		if (node.getListKnowledgeMini2() != null) {
			for (KnowledgeMini2 knowledge : node.getListKnowledgeMini2()) {
				titles.add(knowledge.getTitle());
			}
		}
		return titles;
	}
}
