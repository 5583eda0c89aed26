/*
 * Serializable category record in which listUserCategory holds categories of the same type, so
 * categories can nest as a tree.
 */
package com.tr.ui.cloudDisk.model;

import java.io.Serializable;
import java.util.List;

public class UserCategory implements Serializable{

	public String id;
	public String categoryname;
	public String sortid;
	public String pathName;
	public String level;
	public String parentId;
	public String createtime;
	public List<UserCategory> listUserCategory;
}
