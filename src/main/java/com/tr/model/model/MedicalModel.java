/*
 * Holds a medical and health entry. Text fields start empty, and demandType and the boxed start
 * and end times start at 0. area, department, amount and custom fields stay null until set.
 */
package com.tr.model.model;

import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.TypeData;

import java.io.Serializable;
import java.util.List;

/**
 * 医疗健康
 * 
 */
public class MedicalModel implements Serializable {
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
	public TypeData department;//就诊部门
	/**
	 * A boxed Long, so it can be set to null and needs a check before arithmetic or comparison.
	 */
	public Long endTime = 0L;//比较限制
	public Long startTime = 0L;//比较限制
	public int publicFlag;
	public FindAmount amount;//金额
	public List<CustomBean> userDefi;	//社会扩展数据
}
