package com.tr.model.obj;

import java.io.Serializable;

/**
 * Serializable location attached to a dynamic post, holding name, detail name, dimension and
 * second level as strings.
 */
public class DynamicLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	public String detailName;
	public String dimension;
	public String name;
	public String secondLevel;

	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSecondLevel() {
		return secondLevel;
	}
}
