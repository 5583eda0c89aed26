/*
 * Serializable column record with names, path, times, counts, ids, tags and a deletion status;
 * values go in through setters and come out by direct field access.
 */
package com.tr.model.knowledge;

import java.io.Serializable;

public class Column implements Serializable {

	private static final long serialVersionUID = 1L;

	public String columnLevelPath;
	public String columnname;
	public String createtime;
	/**
	 * A byte, so the status is limited to the range -128 to 127.
	 */
	public byte delStatus;
	/**
	 * id is an int while parentId and userId are longs, so a parent id can hold values an id field
	 * cannot.
	 */
	public int id;
	public int orderNum;
	public long parentId;
	public String pathName;
	public int subscribeCount;
	public String sysColId;
	public String tags;
	public int type;
	/**
	 * Both timestamps are stored as text, so nothing here parses or compares them.
	 */
	public String updateTime;
	public long userId;
	public int userOrSystem;

	/**
	 * The class defines setters only, with no getters, so reads go through the public fields.
	 */
	public void setColumnLevelPath(String columnLevelPath) {
		this.columnLevelPath = columnLevelPath;
	}

	public void setColumnname(String columnname) {
		this.columnname = columnname;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDelStatus(byte delStatus) {
		this.delStatus = delStatus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public void setSubscribeCount(int subscribeCount) {
		this.subscribeCount = subscribeCount;
	}

	public void setSysColId(String sysColId) {
		this.sysColId = sysColId;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserOrSystem(int userOrSystem) {
		this.userOrSystem = userOrSystem;
	}
}
