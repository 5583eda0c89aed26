/*
 * Gives ResourceNodeAdapter the titles of a node's affairs, using an affair's name when its title
 * is empty. A node with a null affair list gives no titles, so its titles text stays blank.
 */
package com.tr.ui.adapter.demand;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tr.model.joint.AffairNode;
import com.tr.model.obj.AffairsMini;

import java.util.ArrayList;
import java.util.List;

/**
 * Related demands (affairs), one row per relation.
 */
public class AffairResourceAdapter extends ResourceNodeAdapter<AffairNode> {

	public AffairResourceAdapter(Context context, List<AffairNode> nodes, View.OnClickListener deleteListener) {
		super(context, nodes, deleteListener);
	}

	@Override
	protected List<String> getTitles(AffairNode node) {
		List<String> titles = new ArrayList<String>();
		if (node.getListAffairMini() != null) {
			for (AffairsMini affair : node.getListAffairMini()) {
				titles.add(TextUtils.isEmpty(affair.title) ? affair.name : affair.title);
			}
		}
		return titles;
	}
}
