package com.tr.ui.people.model;

/**
 * <p>Title: PeopleListSortParams.java</p>
 * <p>Description: 人脉列表，人脉排序请求时需要的参数</p>
 *
 */
public class PeopleListSortParams {
	
	/**
	 * All fields default to 0 or null when unset; no range is checked here.
	 */
	public int type;
	
	/**
	 * 搜索的关键字
	 */
	public String keyword;
	
	/**
	 * 第几页
	 */
	public int page;
	
	/**
	 * 每页多少条
	 */
	public int size;
	
	/**
	 * 排序方式
	 */
	public int sort;
}
