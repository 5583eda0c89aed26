/*
 * Carries three int flags and two long ids for a resource, with public fields plus getters and
 * setters, serializable as one object.
 */
package com.tr.model.home;

import java.io.Serializable;

public class NewPermission implements Serializable{
	/**
	 * Fields are public, so writes can bypass the setters; a new instance starts with publicFlag
	 * 0, the other two flags 1, and both ids 0.
	 */
	public int publicFlag = 0; // 公开标识
	public int connectFlag = 1; // 联系人可见标识
	public int shareFlag = 1; // 分享标识
	public long perId = 0; // 人脉圈主键 
	public long resId = 0; // 知识ID
	
	public long getResId() {
		return resId;
	}
	public void setResId(long resId) {
		this.resId = resId;
	}
	public long getPerId() {
		return perId;
	}
	public void setPerId(long perId) {
		this.perId = perId;
	}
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
	/**
	 * Prints all five fields in declaration order.
	 */
	@Override
	public String toString() {
		return "NewPermission [publicFlag=" + publicFlag + ", connectFlag="
				+ connectFlag + ", shareFlag=" + shareFlag + ", perId=" + perId
				+ ", resId=" + resId + "]";
	}
}
