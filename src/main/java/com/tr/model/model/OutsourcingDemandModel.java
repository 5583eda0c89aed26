/*
 * Holds an outsourcing business demand. Text fields start as empty strings and demandType as 0.
 * industry, categories, tags and the involved amount stay null until set, so readers must check
 * them.
 */
package com.tr.model.model;

import com.tr.model.demand.CatalogData;
import com.tr.model.demand.IndustryData;
import com.tr.model.demand.TagData;

import java.io.Serializable;
import java.util.List;

/**
 * 外包业务需求
 * 
 */
public class OutsourcingDemandModel implements Serializable {
	public String id = "";
	public String title = "";
	public String note = "";//描述
	public String contact = "";//联系人
	public String phone = "";//联系方式
	public String ownerId = "";
	public String ownerName = "";
	public String createTime = "";
	public int demandType = 0;

	public IndustryData industry;//所属行业

	public List<CatalogData>  categoryIds;
	public List<TagData> tags;

	//数据
	public FindAmount amount;//涉及金额
}
