/*
 * Holds one headline or selection entry as plain mutable state, with no derived values and no
 * checks, so every value passes through unchanged. An instance is filled either by the
 * nineteen-argument constructor or by the no-argument constructor followed by setters, and is read
 * back through getters. It implements Serializable, so all its fields, including the strings,
 * travel with it when the object is serialized.
 */
package com.tr.ui.home.model;

import java.io.Serializable;

/**
 * 资讯
 */
public class HeadLineAndSelection implements Serializable {
	/**
	 * 栏目类型
	 */
	private int columnType;
	/**
	 * 栏目图片
	 */
	private String columnPic;

	/**
	 * 研报,资讯数
	 */
	private long count;

	public int getReadCount() {
		return readCount;
	}

	public void setRead(boolean read) {
		this.read = read;
	}



	public void setCount(long count) {
		this.count = count;
	}

	/**
     * 已读未读类型
     */
    private boolean read;
    
	/**
	 * Shares the single read field with getRead, so both accessors always agree.
	 */
	public boolean isRead() {
		return read;
	}

	public String getColumnPic() {
		return columnPic;
	}

	public int getColumnType() {
		return columnType;
	}

	/**
	 * The count is a long, while readCount further down is an int, so the two counters have
	 * different ranges.
	 */
	public long getCount(){
		return count;
	}

	/**
	 * 职务
	 */
	private String career;
	/**
	 * 公司
	 */
	private String company;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 法定代表人
	 */
	private String legalRepres;


	public String getCareer() {
		return career;
	}

	public String getCompany() {
		return company;
	}

	public String getAddress() {
		return address;
	}

	public String getLegalRepres() {
		return legalRepres;
	}

	/**
	 * 阅读数
	 */
	private int readCount;
	/**
	 * 普通图路径
	 */
	private String picPath;
	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * 创建者姓名
	 */
	private String creatorName;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	/**
	 * 更新时间
	 */
	private long updateTime;

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 栏目id
	 */
	private long columnId;

	public long getColumnId() {
		return columnId;
	}

	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	/**
	 * 创建者id
	 */
	private long creatorId;

	public long getCreatorId() {
		return creatorId;
	}

	/**
	 * Calls with an int argument pick this overload, and the value is widened into the long field.
	 * Only the long overload below can store ids above Integer.MAX_VALUE.
	 */
	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * 详情id
	 */
	private long sourceId;

	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}
	/**
	 * 资讯标题
	 */
	private String sourceTitle;

	public String getSourceTitle() {
		return sourceTitle;
	}

	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = sourceTitle;
	}
	/**
	 * 资讯类型
	 */
	private int sourceTypeId;

	public int getSourceTypeId() {
		return sourceTypeId;
	}

	public void setSourceTypeId(int sourceTypeId) {
		this.sourceTypeId = sourceTypeId;
	}

	/**
	 * 资讯,研报id
	 */
	private long typeId;

	public long getTypeId() {
		return typeId;
	}

	/**
	 * This int overload widens into the long field. A call with a long argument resolves to the
	 * long overload further down instead.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Returns the same field as isRead, kept alongside it so either accessor name can be used.
	 */
	public boolean getRead() {
		return read;
	}


	/**
	 * Parameters are not in field declaration order, with count first and read last, so positional
	 * callers must follow this exact signature. Here creatorId and typeId are taken as long,
	 * unlike their int setter overloads.
	 */
	public HeadLineAndSelection(long count,String career, String company, String address, String legalRepres, long createTime, String creatorName, String picPath, String columnPic, long updateTime, int columnType, long columnId, long creatorId, long sourceId, String sourceTitle, int readCount, int sourceTypeId, long typeId, boolean read) {
		this.count=count;
		this.career = career;
		this.company = company;
		this.address = address;
		this.legalRepres = legalRepres;
		this.createTime = createTime;
		this.creatorName = creatorName;
		this.picPath = picPath;
		this.columnPic = columnPic;
		this.updateTime = updateTime;
		this.columnType = columnType;
		this.columnId = columnId;

		this.creatorId = creatorId;
		this.sourceId = sourceId;
		this.sourceTitle = sourceTitle;
		this.readCount = readCount;
		this.sourceTypeId = sourceTypeId;
		this.typeId = typeId;
		this.read = read;
	}

	/**
	 * Leaves numeric fields at 0, read at false and every String null until the setters run.
	 */
	public HeadLineAndSelection() {
	}

	/**
	 * Long overload of setTypeId. It keeps the full 64-bit range that the int overload cannot
	 * accept.
	 */
	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	/**
	 * Long overload of setCreatorId. It stores the value as given, with no narrowing.
	 */
	public void setCreatorId(long creatorId) {
		this.creatorId = creatorId;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

	public void setColumnPic(String columnPic) {
		this.columnPic = columnPic;
	}

	public void setLegalRepres(String legalRepres) {
		this.legalRepres = legalRepres;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCareer(String career) {
		this.career = career;
	}
}
