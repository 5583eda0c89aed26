/*
 * Holds a legal-service entry. Text fields start empty, and demandType and the start and end times
 * start at 0. area, type, amount and custom fields stay null until set.
 */
package com.tr.model.model;

import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.TypeData;

import java.io.Serializable;
import java.util.List;

/**
 * 法律
 * 
 */
public class LawModel implements Serializable {
	public String id = "";
	public String title = "";
	public String note = "";//描述
	public String contact = "";//联系人
	public String phone = "";//联系方式
	public String ownerId = "";
	public String ownerName = "";
	public String createTime = "";
	public int demandType = 0;

	public DemandArea area;//地域
	public TypeData type;//法律分类
	/**
	 * A primitive long, so it can never be null, unlike the boxed Long times in MedicalModel and
	 * HRServiceModel.
	 */
	public long endTime = 0L;//比较限制
	public long startTime = 0L;//比较限制
	public int publicFlag;
	public FindAmount amount;//金额
	public List<CustomBean> userDefi;	//社会扩展数据
}
