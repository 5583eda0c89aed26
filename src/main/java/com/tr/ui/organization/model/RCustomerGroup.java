/*
 * Serializable link between one customer and one group, carrying its own id as well.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class RCustomerGroup implements Serializable {
	public static final long serialVersionUID = -8888167310982523166L;
	
	public long id;
	public long customerId;
	public long groupId;
}
