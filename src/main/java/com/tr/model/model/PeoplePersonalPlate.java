package com.tr.model.model;

import java.util.List;

// 人脉 例如 个人信息，个人经历
class PeoplePersonalPlate extends BaseObject {

	/**
	 * Fixed id; changing it stops earlier serialised instances from deserialising.
	 */
	public static final long serialVersionUID = -991356412866578107L;

	public Long id;

	public String name;// 显示名称

	public String code;// 类别码

	public List<PeoplePersonalLine> personalLineList;// 隶属个人信息类别

}
