/*
 * One category entry, with pid linking it to a parent category and sortId giving its order.
 */
package com.tr.ui.people.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class PersonCategory implements Serializable {

	public String sortId;
	public Long id;// 目录表id
	public Long pid;// 父id
	 public String name;// 目录名称
	 public Long userId;// 用户id
	 public Timestamp ctime;// 创建时间
	
}
