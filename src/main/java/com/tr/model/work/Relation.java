/*
 * Serializable wrapper around a list of BUAffarRelation kept in listConnections; the getter
 * returns that same list.
 */
package com.tr.model.work;

import java.io.Serializable;
import java.util.ArrayList;

public class Relation implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<BUAffarRelation> listConnections;

	public ArrayList<BUAffarRelation> getListConnections() {
		return listConnections;
	}
}
