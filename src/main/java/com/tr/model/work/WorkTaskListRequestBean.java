/*
 * Request parameters for a task list: keyword, page and size, user id, a set of integer filter
 * flags, and two date strings kept as text.
 */
package com.tr.model.work;

public class WorkTaskListRequestBean {


	public String keyword;
	public int page;
	public int size;
	public String userId;
	public int colorcom;
	public int colorsign;
	public int colorvery;


	public int underway;


	public int memberC;


	public int offstocks;


	public int memberO;


	public int memberM;


	public int outdate;


	public String currentTime;
	public String qdate;

}
