package com.tr.welrolor.work;

import java.io.Serializable;

public class BUAffarMember implements Serializable {

	private static final long serialVersionUID = 1L;

	public String deviceType;
	public long memeberId;
	public String name;
	public String picUrl;
	public String type;
	public String headPic;

	public long getMemeberId() {
		return memeberId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getHeadPic() {
		return headPic;
	}

}
