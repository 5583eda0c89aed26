/*
 * One page of PersonSimple results, where index is a String while count is an int.
 */
package com.tr.ui.people.model;

import java.io.Serializable;
import java.util.List;

public class PersonPage implements Serializable {

	/**
	 * <p>Title: PersonPage</p>
	 */
	private static final long serialVersionUID = -2706563812270452230L;
	
	public String index; //当前页码
	public int count; //总页数
	public List<PersonSimple> list; //返回一页的多少个人的信息
	
}
