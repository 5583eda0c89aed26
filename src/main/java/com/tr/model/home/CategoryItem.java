/*
 * Serializable selectable category: int id, name and a checked flag.
 */
package com.tr.model.home;

import java.io.Serializable;

public class CategoryItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	/**
	 * Selection state kept on the item; false on every new instance.
	 */
	public boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public CategoryItem() {
	}

	/**
	 * Takes the name before the id, the reverse of the field order, so argument order matters at
	 * call sites.
	 */
	public CategoryItem(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
