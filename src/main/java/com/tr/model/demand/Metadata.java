/*
 * Serializable tree node: each node has an id and name plus a list of child nodes of the same
 * type.
 */
package com.tr.model.demand;

import java.io.Serializable;
import java.util.List;

public class Metadata implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The recursive list builds the tree; hasChild is a separate int and is not kept in step with
	 * childs by this class.
	 */
	public List<Metadata> childs;
	public int hasChild;
	public String id;
	public String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Metadata() {
	}

	/**
	 * Leaves childs null and hasChild 0.
	 */
	public Metadata(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
