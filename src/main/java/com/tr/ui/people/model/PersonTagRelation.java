package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * <p>Title: PersonTagRelation</p>
 *
 */
public class PersonTagRelation implements Serializable{

	private static final long serialVersionUID = 8622827762270136863L;
	
	/**
	 * num is held as a String; getTidList in PeopleDetails reads only tagId.
	 */
	public String num;
	public Long userId;

	/**
	 * Tag 的 id
	 */
	public Long tagId;
	/**
	 * Tag 的Name
	 */
	public String tagName;
	
}
