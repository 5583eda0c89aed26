/*
 * Holds an HR service entry. Text fields start empty, and demandType and the start and end times
 * start at 0. area, industry and the custom-field list stay null until set.
 */
package com.tr.model.model;

import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.IndustryData;

import java.io.Serializable;
import java.util.List;

/**
 * HR招聘需求
 * 
 */
public class HRServiceModel implements Serializable {
	public String id = "";
	public String title = "";
	public String note = "";//描述
	public String contact = "";//联系人
	public String phone = "";//联系方式
	public String ownerId = "";
	public String ownerName = "";
	public String createTime = "";
	public int demandType = 0;

	/**
	 * A boxed Long, unlike the primitive times in LawModel, so it can be set to null and must be
	 * checked before unboxing.
	 */
	public Long endTime = 0L;//比较限制
	public Long startTime = 0L;//比较限制
	public int publicFlag;
	public List<CustomBean> userDefi;	//社会扩展数据
	public DemandArea area;
	public IndustryData industry;
}
