/*
 * Links a person to a selected category for one user, with creation time, ctype and personType.
 */
package com.tr.ui.people.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * <p>Title: PersonCategoryRelation.java</p>
 * <p>Description: 人脉选中目录的实体类</p>
 *
 */
public class PersonCategoryRelation implements Serializable {

	// 创建
	public static  enum Ctype{
		/**
		 * This is the enum's only constant, and create carries code 1.
		 */
		create(1);
		Ctype(Integer code){
			this.code = code;
		}
		public Integer code;
	}


	/**
	 * 分类id
	 */
	public Long categoryId;
	// 人脉id
	 public Long personId;
	// 创建时间
	 public Timestamp ctime;
	// 用户id
	 public Long userId;
	 public Integer ctype;
	// 判断该人是分组时的人脉、分组时的组织人脉、添加组织员工
	 public Integer personType;

}
