/*
 * Amount range for a demand, made of begin and end values plus unit and currency strings.
 * getAmountData turns the pair into display text by matching known ranges and falls back to a
 * generic range string.
 */
package com.tr.model.demand;

import java.io.Serializable;

/**
 * 对应于需求中的金额结构
 * 
 *
 */
public class DemandAmount implements Serializable {

	//-1为不限（后台解析中，若beginAmounts为-1）
	public long beginAmount = -1 ;
	public long endAmount = -1;
	public String unit = "" ;
	public String unitName = "";
	public String rouble = ""; // 币种
	public String endRouble = "";
	
	/**
	 * Returns the stored long widened to a float.
	 */
	public float getBeginAmount() {
		return beginAmount;
	}
	public void setBeginAmount(long beginAmount) {
		this.beginAmount = beginAmount;
	}
	public float getEndAmount() {
		return endAmount;
	}
	public void setEndAmount(long endAmount) {
		this.endAmount = endAmount;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	/**
	 * The checks are ordered and the first match wins. For example, begin -1 and end 500 skip
	 * every named range and produce 500万以下.
	 */
	public String getAmountData() {
		StringBuffer sb = new StringBuffer();
		
		if (beginAmount == endAmount && endAmount == -1) {
			sb.append("不限");
		} else if (beginAmount == -1 && endAmount == 1000) {
			sb.append("1000万以下");
		} else if (beginAmount == 1000 && endAmount == 5000) {
			sb.append("1000万-5000万");
		} else if (beginAmount == 5000 && endAmount == 10000) {
			sb.append("5000万-1亿");
		} else if (beginAmount == 10000 && endAmount == 100000) {
			sb.append("1亿-10亿");
		} else if (beginAmount == 100000 && endAmount == -1) {
			sb.append("10亿以上");
		} else if(beginAmount == -1 && endAmount != 3000){	
			sb.append(endAmount + "万以下");
		} else if (endAmount == -1 && beginAmount != 50000) {
			sb.append(beginAmount + "万以上");
		}else if (endAmount == 0 && beginAmount == 0){
			//融资方，金额都为0
			sb.append("");
		} else if (beginAmount == -1 && endAmount == 3000){
			sb.append("3000元及以下/月");
		} else if (beginAmount == 3000 && endAmount == 7000){
			sb.append("3000-7000元/月");
		} else if (beginAmount == 7000 && endAmount == 15000){
			sb.append("7000-15000元/月");
		} else if (beginAmount == 15000 && endAmount == 30000){
			sb.append("15000-30000元/月");
		} else if (beginAmount == 30000 && endAmount == 50000){
			sb.append("30000-50000元/月");
		}
		else if (beginAmount == 50000 && endAmount == -1){
			sb.append("50000元以上/月");
		}
		else {
			// Any other pair, for example 200 and 800, is shown as 200万-800万.
			sb.append(beginAmount).append("万").append("-").append(endAmount).append("万");
		}
		
		return sb.toString();
	}
	
}
