/*
 * Serializable request holding a user id and two organization ids, orgId and organId; toString
 * prints all three values.
 */
package com.tr.ui.organization.model.parameters;

import java.io.Serializable;

public class OrganizationDetialsIncomingParameters implements Serializable {
	public long userId;
	public long orgId;
	public long organId;
	
	public static final long serialVersionUID = 1L;


	@Override
	public String toString() {
		return "OrganizationDetialsIncomingParameters [orgId=" + orgId + "," + "organId="+organId+", userId=" + userId+ "]";
	}	
}
