/*
 * Serializable name/value/content triple for user-defined entries, with getters for all three but
 * no setter for value.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class CustomBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String content;
	public String name;
	public String value;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public CustomBean() {
	}

	/**
	 * Sets only name and value; content stays null until setContent is called.
	 */
	public CustomBean(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
