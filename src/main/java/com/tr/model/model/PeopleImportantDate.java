/*
 * Important-date entry with an id, a date string and a selection tag, plus BaseObject's audit
 * fields.
 */
package com.tr.model.model;

//重要时间
public class PeopleImportantDate extends BaseObject {

	public static final long serialVersionUID = -8248869086739542704L;

	public Long id;

	public String date;

	public PeopleSelectTag typeTag;

}
