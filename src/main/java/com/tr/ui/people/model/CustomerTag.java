/*
 * Serializable customer tag holding its id and display name, both as strings.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * 
 * 功能描述：客户标签的实体
 *
 */
public class CustomerTag implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String tagId;//客户标签id
	public String tagName;//客户标签名字
	
}
