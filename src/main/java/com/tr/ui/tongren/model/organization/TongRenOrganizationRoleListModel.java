/*
 * Wraps the list of organization roles so the whole list can be serialized as one object.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 *角色列表Model 
 *
 */
public class TongRenOrganizationRoleListModel implements Serializable{
	private static final long serialVersionUID = -6462659304673175181L;
	private List<TongRenOrganizationRoleModel> organizationRole;
	public TongRenOrganizationRoleListModel(){
		
	}
	/**
	 * When no list was set, this creates an empty one and keeps it, so callers never get null and
	 * later calls return the same instance.
	 */
	public List<TongRenOrganizationRoleModel> getOrganizationRole() {
		if (organizationRole == null) {
			organizationRole = new ArrayList<TongRenOrganizationRoleModel>();
		}
		return organizationRole;
	}
}
