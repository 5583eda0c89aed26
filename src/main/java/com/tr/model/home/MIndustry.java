/*
 * Serializable industry entry with a string id and name, both readable and writable.
 */
package com.tr.model.home;

import java.io.Serializable;

public class MIndustry implements Serializable {

	private static final long serialVersionUID = 1L;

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
}
