package com.tr.model.joint;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable single resource in a joint result: ids, company, description, name, portrait,
 * relation text, subtype and a list of friends.
 */
public class JointResource_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bid;
	public String company;
	public String desc;
	/**
	 * Unlike the lists in JointResource, this one has no initializer and is null until assigned.
	 */
	public ArrayList<JointResource_friend> friendList;
	public String name;
	public String portrait;
	public String ship;
	public String subType;

	public String getBid() {
		return bid;
	}

	public String getCompany() {
		return company;
	}

	public String getDesc() {
		return desc;
	}

	public ArrayList<JointResource_friend> getFriendList() {
		return friendList;
	}

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getShip() {
		return ship;
	}

	public String getSubType() {
		return subType;
	}
}
