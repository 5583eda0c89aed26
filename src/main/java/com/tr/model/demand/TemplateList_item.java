/*
 * One template summary row holding contact, title, area, amount and industry as text, plus creator
 * details and a numeric type id. The Long fields are boxed, so they may be null and must be
 * checked before unboxing.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class TemplateList_item implements Serializable{
	public Long id;
	public String contacts;
	public String phoneNum;
	public String type;
	public String title;
	public String area;
	/** 融资金额 */
	public String amount;
	/** 行业 */
	public String industry;
	/**
	 * 融资模板有保密和非保密两种类型，前台呈现时需要区分 （公开，保密）
	 */
	public String listProperty;
	/** 融资模板的名称 */
	public String name;
	/** 创建者id */
	public Long createrId;
	/** 创建人 */
	public String createrName;
	/**
	 * 创建时间
	 */
	public String createrTime;
	/**
	 * 融资项目简介
	 */
	public String demandIntro;
	/** 类型标识 */
	public Long demandType;
}
