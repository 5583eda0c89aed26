/*
 * Request body for editing a person, where every field except opType starts as a fresh non-null
 * object.
 */
package com.tr.ui.people.model;

import com.tr.model.demand.ASSORPOK;
import com.tr.ui.people.model.details.Person;

import java.util.ArrayList;

public class PeopleRequest {

	/**
	 * <p>Title: PeopleRequest</p>
	 * <p>Description: 修改人脉请求参数</p>
	 */
	
	public String opType;
	public Person people = new Person();
	/**
	 * Tag ids are plain Long values here, not tag relation objects.
	 */
	public ArrayList<Long> tid = new ArrayList<Long>();
	public ArrayList<Long> categoryList=new ArrayList<Long>();
	public PermIds permIds = new PermIds();
	public ASSORPOK asso = new ASSORPOK();
}
