/*
 * Serializable holder for an organization's id, logo and short name, all kept as public fields.
 */
package com.tr.model.user;

import java.io.Serializable;

public class OrganizationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mId;
	public String mLogo;
	public String mShortName;
}
