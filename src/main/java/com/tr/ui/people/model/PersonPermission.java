package com.tr.ui.people.model;

import java.io.Serializable;
import java.util.Date;

public class PersonPermission implements Serializable {

	public Date createtime; // 时间日期的
	public String modeltype; //模块名
	public Short ispush; // 是否允许推送动态
	public Long personid; // 人脉Id
	public Short persontype; // 人脉类型
	/**
	 * receiveid applies only when ptype marks partial rather than full permission.
	 */
	public Short ptype; // 是否是部分权限与全部权限
	public Long receiveid; // 指定权限的id, 当为部分权限时
	public Long sendid; // 发布用户ID
	public Long id; // 指定权限表id
}
