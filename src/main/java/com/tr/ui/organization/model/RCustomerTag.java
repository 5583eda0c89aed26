/*
 * Serializable link between a customer and a tag, with its own id, the creator id and the tag
 * name.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class RCustomerTag implements Serializable {
	public static final long serialVersionUID = -4649009967999646047L;
	
	public long id;
	public long tagId;
	public long customerId;
	public long creatorId;
	public String tagName;
}
