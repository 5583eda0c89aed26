/*
 * Holds one project: its creator, name, introduction, area, industry, cycle in days, creation time
 * and status. All fields are read-only.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：一个项目
 */
public class RecommendPageProjectResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private long createrId;
	private String name;
	private String introduction;
	private String areaName;
	private String industryName;
	private int cycle; // 周期（天）
	private long createTime;
	private int status;

	public long getId() {
		return id;
	}

	public long getCreaterId() {
		return createrId;
	}

	public String getName() {
		return name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getIndustryName() {
		return industryName;
	}

	public int getCycle() {
		return cycle;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getStatus() {
		return status;
	}
}
