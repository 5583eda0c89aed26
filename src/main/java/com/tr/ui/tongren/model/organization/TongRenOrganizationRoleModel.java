/*
 * Serializable, read-only record of one organization role: its id, owning organization id, creator
 * id, name, description, and creation and update times. Everything is exposed through getters,
 * with no setters or other logic.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;

/**
 * 组织角色Model 
 *
 */
public class TongRenOrganizationRoleModel implements Serializable{
	private static final long serialVersionUID = 7465588172935684051L;
	private long createTime;
	private long createrId;
	private String description;
	/**
	 * id identifies the role itself, while organizationId links it to its organization.
	 */
	private long id;
	private long organizationId;
	private String roleName;
	private long updateTime;
	public long getCreateTime() {
		return createTime;
	}
	public long getCreaterId() {
		return createrId;
	}
	public String getDescription() {
		return description;
	}
	public long getId() {
		return id;
	}
	public long getOrganizationId() {
		return organizationId;
	}
	public String getRoleName() {
		return roleName;
	}
	public long getUpdateTime() {
		return updateTime;
	}
}
