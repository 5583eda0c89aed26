/*
 * Gives ResourceNodeAdapter the names of the people or organizations in each ConnectionNode, in
 * list order. A node whose connection list is null yields an empty list, shown as blank titles.
 */
package com.tr.ui.adapter.demand;

import android.content.Context;
import android.view.View;

import com.tr.model.joint.ConnectionNode;
import com.tr.model.obj.Connections;

import java.util.ArrayList;
import java.util.List;

/**
 * Related people or organizations, one row per relation.
 */
public class ConnectionResourceAdapter extends ResourceNodeAdapter<ConnectionNode> {

	public ConnectionResourceAdapter(Context context, List<ConnectionNode> nodes, View.OnClickListener deleteListener) {
		super(context, nodes, deleteListener);
	}

	@Override
	protected List<String> getTitles(ConnectionNode node) {
		List<String> titles = new ArrayList<String>();
		if (node.getListConnections() != null) {
			for (Connections connections : node.getListConnections()) {
				titles.add(connections.getName());
			}
		}
		return titles;
	}
}
