/*
 * Holds the full details of one organization, including its logo, area, industry and type. Some
 * values come as id and name pairs. areaId and classifyId can be set but have no getter here,
 * while industryId has both. logoTaskId, createrId, memberSize and createTime have getters only.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：组织详情
 */
public class OrganizationDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String logo;
	private String logoTaskId;
	private String introduction;
	private String areaId;
	private String areaName;
	private String industryId;
	private String industryName;
	private String classifyId; // 组织类型
	private String classifyName;
	private long createrId;
	private int memberSize;
	private long createTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogoTaskId() {
		return logoTaskId;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Write-only within this class. Only the matching areaName can be read back.
	 */
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getIndustryId() {
		return industryId;
	}

	public void setIndustryId(String industryId) {
		this.industryId = industryId;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	/**
	 * Like areaId, this value can be set but is not readable through this class. classifyName is
	 * the readable counterpart.
	 */
	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public long getCreaterId() {
		return createrId;
	}

	public int getMemberSize() {
		return memberSize;
	}

	public long getCreateTime() {
		return createTime;
	}
}
