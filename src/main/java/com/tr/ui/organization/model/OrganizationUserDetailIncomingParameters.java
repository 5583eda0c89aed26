/*
 * Serializable holder for a single user id, passed as a parameter object.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class OrganizationUserDetailIncomingParameters implements Serializable {
	private static final long serialVersionUID = 110877979157976258L;

	public long userId;
}
