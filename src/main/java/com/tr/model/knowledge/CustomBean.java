/*
 * Serializable name and value pair with public fields and plain accessors; the two-argument
 * constructor fills both fields, and the empty one leaves them null until a setter runs.
 */
package com.tr.model.knowledge;

import java.io.Serializable;

public class CustomBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String value;

	public CustomBean() {
	}

	public CustomBean(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
