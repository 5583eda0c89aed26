package com.tr.model.obj;

import java.io.Serializable;

/**
 * Serializable record of one approval on a dynamic post, with plain accessors. userId is a boxed
 * Long and can be null, unlike the primitive id and targetUid.
 */
public class DynamicApprove implements Serializable {

	private static final long serialVersionUID = 1L;

	public long ctime;
	public String dynamicId;
	public long id;
	public long targetUid;
	public Long userId;
	public String userName;
	public int virtual;

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTargetUid(long targetUid) {
		this.targetUid = targetUid;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getVirtual() {
		return virtual;
	}
}
