/*
 * Serializable permission settings: connect, share and public flags stored as strings that start
 * at "0", plus the resource owner's id, with getters and setters for the three flags.
 */
package com.tr.ui.organization.model.permission;

import java.io.Serializable;

public class Permission implements Serializable {

	//连接字段
	public String connectFlag = "0";
	//共享字段
	public String shareFlag ="0";
	//公布字段  
	public String publicFlag ="0";
	public String resOwnerId; // 资源所有者id
	public String getConnectFlag() {
		return connectFlag;
	}
	public String getShareFlag() {
		return shareFlag;
	}
	public String getPublicFlag() {
		return publicFlag;
	}
	public void setConnectFlag(String connectFlag) {
		this.connectFlag = connectFlag;
	}
	public void setShareFlag(String shareFlag) {
		this.shareFlag = shareFlag;
	}
	public void setPublicFlag(String publicFlag) {
		this.publicFlag = publicFlag;
	}
}
