/*
 * Serializable user account record with public fields for email, ID, mobile, nick, an int user
 * type, two int registration values and a list of MIndustry. Only email, mobile, nick and the
 * industry list have accessors.
 */
package com.tr.model.user;

import com.tr.model.home.MIndustry;
import java.io.Serializable;
import java.util.List;

public class JTMember implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mEmail;
	public String mID;
	public String mMobile;
	public int mUserType;
	public int registerEmail;
	public int registerMobile;
	public List<MIndustry> listIndustry;
	public String mNick;

	public String getmEmail() {
		return mEmail;
	}

	public String getmMobile() {
		return mMobile;
	}

	public List<MIndustry> getListIndustry() {
		return listIndustry;
	}

	public void setListIndustry(List<MIndustry> listIndustry) {
		this.listIndustry = listIndustry;
	}

	public String getmNick() {
		return mNick;
	}
}
