/*
 * Holds one recommended organization as shown in a list: its name, avatar path, introduction,
 * member count, area, industry, number of completed projects and creation time. All values are
 * read-only.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：推荐的组织
 */
public class OrganizationPublist implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String path; // 头像
	private String introduction;
	private int memberSize;
	private String areaName;
	private String industryName;
	private int performSize; // 完成项目数
	private long createTime;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getMemberSize() {
		return memberSize;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getIndustryName() {
		return industryName;
	}

	public int getPerformSize() {
		return performSize;
	}

	public long getCreateTime() {
		return createTime;
	}
}
