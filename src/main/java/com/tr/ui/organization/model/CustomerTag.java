/*
 * Serializable pairing of a numeric tag id with its display name.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class CustomerTag implements Serializable{
	public int tagId;
	public String tagName;
	
}
