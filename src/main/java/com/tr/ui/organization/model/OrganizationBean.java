/*
 * Read-only organization entry: every field but status is private, with a getter and no setter or
 * constructor, so those values are filled only reflectively or by deserialization.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class OrganizationBean implements Serializable {

	private long id;
	private String name;
	private long orgId;
	private long userId;
	private String orgName;
	/**
	 * The only public field and the only one without a getter, so callers read and write it
	 * directly.
	 */
	public int status;
	private int followCount;
	private String picPath;
	private int orgType;
	private String ctime;
	private String picLogo;
	//我的机构加上消息条数
	private int messageCount;
	public String getCtime() {
		return ctime;
	}

	public int getMessageCount() {
		return messageCount;
	}
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getOrgId() {
		return orgId;
	}


	public long getUserId() {
		return userId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPicPath() {
		return picPath;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getOrgType() {
		return orgType;
	}

	public String getPicLogo() {
		return picLogo;
	}
}
