package com.tr.model.obj;

import java.io.Serializable;

/**
 * Read-only comment on a dynamic post: the text, author, target user name, picture path and
 * virtual flag. Its ctime is kept as a String, unlike DynamicApprove's long.
 */
public class DynamicComment implements Serializable {

	private static final long serialVersionUID = 1L;

	public String comment;
	public String ctime;
	public String picPath;
	public String targetUserName;
	public long userId;
	public String userName;
	public int virtual;

	public String getComment() {
		return comment;
	}

	public String getCtime() {
		return ctime;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getVirtual() {
		return virtual;
	}
}
