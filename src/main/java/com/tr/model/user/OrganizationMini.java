/*
 * Serializable organization summary that stores id and logo twice, as id/mID and logo/mLogo. The
 * setters write both fields of a pair. The getters read the plain field and fall back to the
 * m-prefixed one when the plain field is null or empty.
 */
package com.tr.model.user;

import android.text.TextUtils;
import java.io.Serializable;

public class OrganizationMini implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fullName;
	public String id;
	public boolean isEnterprise;
	public boolean isOnline;
	public String logo;
	public String mID;
	public String mLogo;
	public String ownerid;
	public String ownername;
	public String shortName;
	public int virtual;

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public String getId() {
		// Example: id "" and mID "9" returns "9"; id "4" returns "4" whatever mID holds.
		return !TextUtils.isEmpty(id) ? id : mID;
	}

	public void setId(String id) {
		this.id = id;
		this.mID = id;
	}

	public String getLogo() {
		return !TextUtils.isEmpty(logo) ? logo : mLogo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
		this.mLogo = logo;
	}
}
