/*
 * Meeting record for a person, holding place parts, coordinates, meet time, reminder settings,
 * colour and several task id strings.
 */
package com.tr.ui.people.model;

import java.io.Serializable;
import java.util.Date;

// 人脉见面
public class PersonMeet implements Serializable {

	/**
	 * Longitude and latitude are kept as text, so they must be parsed before any numeric use.
	 */
	public String locX;// 经度
	 public String locY;// 纬度
	 public Long cid;// 创建用户id
	 public String city;
	 public Date ctime;// 创建时间
	 public Short country;
	 public Long personId;// 人脉id
	 public Date meetTime;// 定时的时间
	 public Long meetId;
	 public String location;
	 public String province;
	 public String taskIdA;
	 public String taskId;
	 public Short personType;// 人脉分人脉，组织人脉，组织员工
	 public String taskIdO;
	 public Short color;// 颜色
	 public Short remindTimes;// 提前提醒的次数
	 public Short remindType;// 提醒的类型
	 public String taskIdV;
 
	 public Date repeatType;  // 重复类型
	 public String town;
}
