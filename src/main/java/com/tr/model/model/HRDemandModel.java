/*
 * Holds an HR recruitment demand. Text fields start as empty strings and demandType as 0. area,
 * the position type, categories, tags and amount stay null until set, so readers must check them.
 */
package com.tr.model.model;

import com.tr.model.demand.CatalogData;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.TagData;
import com.tr.model.demand.TypeData;

import java.io.Serializable;
import java.util.List;

/**
 * HR招聘需求
 * 
 */
public class HRDemandModel implements Serializable {
	public String id = "";
	public String title = "";
	public String note = "";//描述
	public String contact = "";//联系人
	public String phone = "";//联系方式
	public String ownerId = "";
	public String ownerName = "";
	public String createTime = "";
	public int demandType = 0;

	//数据
	public DemandArea area;//地域
	public TypeData type;	//招聘职位

	public List<CatalogData> categoryIds;
	public List<TagData> tags;

	//数据
	public FindAmount amount;//涉及金额
}
