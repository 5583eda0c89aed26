/*
 * Contact-person entry with an id, content text and selection tag, plus BaseObject's audit fields.
 */
package com.tr.model.model;

//人脉人物
public class PeopleBean extends BaseObject {

	public static final long serialVersionUID = 7033294052932641457L;

	public Long id;

	public String content;

	public PeopleSelectTag typeTag;

}
