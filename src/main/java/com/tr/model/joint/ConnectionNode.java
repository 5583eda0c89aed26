/*
 * Resource node that carries a list of Connections in addition to the memo and type from
 * ResourceNode.
 */
package com.tr.model.joint;

import com.tr.model.obj.Connections;
import java.util.ArrayList;

public class ConnectionNode extends ResourceNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so the getter returns non-null until the setter replaces it; the
	 * setter stores the caller's list itself.
	 */
	public ArrayList<Connections> listConnections = new ArrayList<Connections>();

	public ArrayList<Connections> getListConnections() {
		return listConnections;
	}

	public void setListConnections(ArrayList<Connections> listConnections) {
		this.listConnections = listConnections;
	}
}
