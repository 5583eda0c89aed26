/*
 * Serializable record that links something to an association, held entirely as strings; only
 * userId can be both read and written through accessors.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class AssoNewData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String appId;
	public String assocDesc;
	public String assocId;
	public String assocMetadata;
	public String assocTitle;
	public String userId;
	public String assocTypeId;

	public String getUserId() {
		return userId;
	}

	/**
	 * This is the only setter, so userId is the one field meant to be changed through a method
	 * rather than direct field access.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAssocTypeId() {
		return assocTypeId;
	}
}
