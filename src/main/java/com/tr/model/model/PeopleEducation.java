package com.tr.model.model;

import java.util.ArrayList;

//人脉 例如 教育经历，大学经历
class PeopleEducation extends BaseObject {

	public static final long serialVersionUID = 1018328642974424367L;

	public Long id;

	public String startTime;// 开始时间

	public String endTime;// 结束时间

	public String description;// 描述

	/**
	 * Declared as ArrayList, while PeoplePersonalPlate uses the List interface.
	 */
	public ArrayList<PeoplePersonalLine> personalLineList;// 隶属个人信息类别

}
