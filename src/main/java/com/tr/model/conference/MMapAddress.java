/*
 * Holds a place as province, city, town and address text plus latitude and longitude, in public
 * fields with no defaults or validation.
 */
package com.tr.model.conference;

import java.io.Serializable;

/***
 * 记录地址类，包含地址名称和经纬度
 *
 */
public class MMapAddress implements Serializable {
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2061055137131926509L;	
	
	
	/**
	 * 省
	 */
	public String province;
	
	/**
	 * 市
	 */
	public String city;
	
	/**
	 * 乡镇
	 */
	public String town;
	
	/**
	 * 地址
	 */
	public String address;
	
	/**
	 * 纬度
	 */
	public double latitude;
	
	/**
	 * 经度
	 */
	public double longitude;
}
