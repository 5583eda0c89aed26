/*
 * Serializable flat record of an associated item, all strings except the int type.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class DemandASSOData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String career;
	public String columnpath;
	public String columntype;
	public String company;
	public String id;
	public String knowtype;
	public String name;
	public String ownerid;
	public String ownername;
	public String personType;
	public String picPath;
	public String requirementtype;
	public String tag;
	public String title;
	/**
	 * Only this field is an int, so a missing value reads 0 rather than null.
	 */
	public int type;
}
