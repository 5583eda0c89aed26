package com.tr.welrolor.joint;

import java.io.Serializable;
import java.util.List;

public class JointResource_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bid;
	public String company;
	public String desc;
	public List<Object> friendList;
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

	public List<Object> getFriendList() {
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
