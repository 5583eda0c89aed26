/*
 * Holds an outsourcing service entry. Text fields start empty, and demandType and the primitive
 * start and end times start at 0. industry, amount, custom fields, categories, tags and area stay
 * null until set, and callers must check them before use.
 */
package com.tr.model.model;

import com.tr.model.demand.CatalogData;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.IndustryData;
import com.tr.model.demand.TagData;

import java.io.Serializable;
import java.util.List;

/**
 * 外包服务
 * 
 */
public class OutsourcingModel implements Serializable {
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
	/**
	 * A primitive long, so it can never be null, unlike the boxed Long times in MedicalModel and
	 * HRServiceModel.
	 */
	public long endTime = 0L;//比较限制
	public long startTime = 0L;//比较限制
	public int publicFlag;
	public FindAmount amount;//金额
	public List<CustomBean> userDefi;	//社会扩展数据日期类型的

	public List<CatalogData> categoryIds;
	public List<TagData> tags;
	public DemandArea area;
}
