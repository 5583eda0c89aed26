/*
 * Holds one project the user has published, together with the project itself and its applications.
 * The same type also serves as a list row, with extra fields that say whether it is a heading row
 * and what it shows. The nested project and the application list are created on demand, so neither
 * getter returns null.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：我发布的项目。status：1 未承接，3/7 已过期，4 已完成，6 待确认，8 进行中。
 * 列表中也用作标题行（isTitle、titleName、dataType）
 */
public class Publish implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private int status;
	private RecommendPageProjectResult project;
	private List<Apply> applySet;

	/**
	 * Unlike the row fields of the department model, these are not transient, so Java
	 * serialization keeps them with the object.
	 */
	private boolean isTitle;
	private String titleName;
	private int dataType;

	public long getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Creates an empty project when none is present. Callers can then read its fields directly,
	 * and they get zero or null values instead of an exception.
	 */
	public RecommendPageProjectResult getProject() {
		if (project == null) {
			project = new RecommendPageProjectResult();
		}
		return project;
	}

	/**
	 * Creates the list lazily and returns the same instance afterwards, so the list is empty
	 * rather than null when there are no applications.
	 */
	public List<Apply> getApplySet() {
		if (applySet == null) {
			applySet = new ArrayList<Apply>();
		}
		return applySet;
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
