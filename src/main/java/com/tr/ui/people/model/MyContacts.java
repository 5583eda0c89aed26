package com.tr.ui.people.model;

public class MyContacts {	
	public long cid = 0;//获取数据时，多余的数据条数
	public long tid = 0;// 每次获取数据的条数
	/**
	 * type defaults to 1, and fromTime is a millisecond time held as a string.
	 */
	public int type = 1;// ==1 获取我的人脉列表
	public String fromTime = "";// 注意此时间是以ms计算的时间
}
