package com.tr.model.model;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only record of one enrolled meeting member: user id, name, logo and industry, plus the
 * answers that member filled in, as MeetingFormBean name and value pairs.
 */
public class MeetingEnrollMemberBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String industry;
	public List<MeetingFormBean> signUpFormList;
	public String userId;
	public String userLogo;
	public String userName;

	public String getIndustry() {
		return industry;
	}

	public List<MeetingFormBean> getSignUpFormList() {
		return signUpFormList;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public String getUserName() {
		return userName;
	}
}
