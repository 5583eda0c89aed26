/*
 * Result of a request that returns an organization id, with a success flag and a message; toString
 * prints all three fields.
 */
package com.tr.ui.organization.model;

public class GetId {

	public boolean success;
	public String msg;
	public String orgId;
	
	@Override
	public String toString() {
		return "GetId [success=" + success + ", msg=" + msg + ", orgId="
				+ orgId + "]";
	}
	
	
}
