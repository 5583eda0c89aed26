package com.tr.model.joint;

import java.io.Serializable;

/**
 * Serializable base for the resource nodes: a memo and a type string, both readable and writable,
 * with subclasses adding one list each.
 */
public class ResourceNode implements Serializable {

	private static final long serialVersionUID = 1L;

	public String memo;
	public String type;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
