/*
 * Serializable request carrying a single organization id, which toString includes in its text.
 */
package com.tr.ui.organization.model.param;

import java.io.Serializable;

public class OrgIncomParams implements Serializable {
	private static final long serialVersionUID = 4610837050941216116L;
	public long orgId;
	@Override
	public String toString() {
		return "ClientDetialsIncomParams [orgId=" + orgId + "]";
	}
}
