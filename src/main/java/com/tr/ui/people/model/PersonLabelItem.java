/*
 * Label display data: company, portrait and a list of person names, none of them initialised.
 */
package com.tr.ui.people.model;

import java.io.Serializable;
import java.util.List;

/**
 * 标签处姓名
 * 
 */
public class PersonLabelItem implements Serializable {

	public String company;
	 public List<PersonName> peopleNameList;
	public String portrait;// 头像
}
