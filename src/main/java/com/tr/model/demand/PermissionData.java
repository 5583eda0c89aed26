/*
 * Three int access flags with getters and setters; the constructor sets each to 1, so a new object
 * starts with no flag at the 0 value that the field comments tie to friend-only access.
 */
package com.tr.model.demand;

import java.io.Serializable;

/**
 * 权限内容
 *
 */
public class PermissionData implements Serializable{
	public PermissionData() {
		this.publicFlag = 1;
		this.connectFlag = 1;
		this.shareFlag = 1;
	}

	public int publicFlag;// 公开标识 0时是好友访问
	public int connectFlag;// 人脉标签 0是好友访问
	public int shareFlag;// 授权标识 0时是好友访问

	public int getPublicFlag() {
		return publicFlag;
	}

	public void setPublicFlag(int publicFlag) {
		this.publicFlag = publicFlag;
	}

	public int getConnectFlag() {
		return connectFlag;
	}

	public void setConnectFlag(int connectFlag) {
		this.connectFlag = connectFlag;
	}

	public int getShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}

}
