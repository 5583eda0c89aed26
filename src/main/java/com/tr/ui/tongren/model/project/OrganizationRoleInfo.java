/*
 * Serializable record linking a user to an organization role. Every field, including both times,
 * is kept as a String.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

public class OrganizationRoleInfo implements Serializable {
	private static final long serialVersionUID = -6217099939293943061L;
	public String addTime;
	public String createTime;
	public String logo;
	public String roleId;
	public String roleName;
	public String userId;
	public String userName;
}
