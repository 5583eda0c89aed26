/*
 * Holds one project the user has taken on. The same type also serves as a heading row in lists.
 * id, projectId, name and lDays are public fields that are read directly, while status and the row
 * fields go through accessors.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：我承接的项目。status：0 承接中，1 已完成，2 已放弃，3 已过期；lDays 为剩余天数。
 * 列表中也用作标题行（isTitle、titleName、dataType）
 */
public class Undertaken implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These four fields are public and have no accessors, so callers read and write them directly.
	 * lDays is a String, not a number.
	 */
	public long id;
	public long projectId;
	public String name;
	public String lDays;
	private int status;

	private boolean isTitle;
	private String titleName;
	private int dataType;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean getIsTitle() {
		return isTitle;
	}

	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}
