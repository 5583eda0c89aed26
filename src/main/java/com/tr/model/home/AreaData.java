/*
 * Serializable area entry with a child count, name, first code, long id and a checked selection
 * flag.
 */
package com.tr.model.home;

import java.io.Serializable;

public class AreaData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Has a setter but no getter, so it is read by direct field access only.
	 */
	public int childs;
	public String cname;
	public String firstCode;
	public long id;
	/**
	 * Selection state kept on the item itself; false on every new instance.
	 */
	public boolean checked;

	public void setChilds(int childs) {
		this.childs = childs;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getFirstCode() {
		return firstCode;
	}

	public void setFirstCode(String firstCode) {
		this.firstCode = firstCode;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public AreaData() {
	}

	/**
	 * Leaves childs at 0, firstCode null and checked false.
	 */
	public AreaData(String cname, long id) {
		this.cname = cname;
		this.id = id;
	}
}
