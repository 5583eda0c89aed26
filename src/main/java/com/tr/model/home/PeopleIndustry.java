/*
 * Serializable read-only industry entry with a long id and a name.
 */
package com.tr.model.home;

import java.io.Serializable;

public class PeopleIndustry implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
