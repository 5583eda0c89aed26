/*
 * Holds an address's area and parent type codes plus its state, city and county names.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * 标识详情地址
 */
public class Address implements Serializable{

	public Byte areaType;// 2,
	public Byte parentType;// 1,
	public String stateName;// "美国",
	public String cityName;// "纳什维尔",
	public String countyName;// "美国"

}
