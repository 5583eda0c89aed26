/*
 * Name entry with an id, a name and a selection tag, plus BaseObject's audit fields.
 */
package com.tr.model.model;

public class PeopleName extends BaseObject {

	public static final long serialVersionUID = -1776727966678686811L;

	public Long id;

	public String name;

	public PeopleSelectTag typeTag;

}
