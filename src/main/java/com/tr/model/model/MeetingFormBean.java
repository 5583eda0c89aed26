package com.tr.model.model;

import java.io.Serializable;

/**
 * Read-only name and value pair for one answered field of a meeting sign-up form.
 */
public class MeetingFormBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
