/*
 * Serializable group record with its own id, a parent group id, name, creator id, creation time
 * string and a count.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class CustomerGroup implements Serializable {
	public static final long serialVersionUID = -8888167310982523166L;
	
	public long id;
	public long parentId;
	public String name;
	public long creatorId;
	public String ctime;
	public long count;
}
