/*
 * Plain serializable parameter holding an organization id and a member status as a public int.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * 
 * @Description: 同人团成员的参数
 */
public  class OrganizationMemberParameter implements Serializable{
	public String oid;//组织ID
	public int status;//成员的角色ID
}
