/*
 * Holds a location as country, province, city, county and a detailed address, and prints it by
 * joining those parts.
 */
package com.tr.ui.organization.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Area implements Serializable{

	public static final long serialVersionUID = 7526691684164520101L;
	public String id;
	/**
	 * 国家
	 */
	public String country;
	/**
	 * 省份
	 */
	public String province;
	/**
	 * 城市
	 */
	public String city;
	/**
	 * 区或县
	 */
	public String county;
	/**
	 * 详细地址
	 */
	public String address;
	
	public String toString(){
		// Null or empty parts print as nothing and no separator is added, so China, Beijing,
		// Chaoyang gives ChinaBeijingChaoyang.
		return (TextUtils.isEmpty(country) ? "" : country)
		+ (TextUtils.isEmpty(province) ? "" : province)
		+ (TextUtils.isEmpty(city) ? "" : city)
		+ (TextUtils.isEmpty(county) ? "" : county)
		+ (TextUtils.isEmpty(address) ? "" : address) ;
	}
}
