/*
 * Colleague relationship with an id, content text and selection tag, plus BaseObject's audit
 * fields.
 */
package com.tr.model.model;

//人脉同事
public class PeopleColleagueRelationship extends BaseObject {

	public static final long serialVersionUID = -414530209944087623L;

	public Long id;

	public String content;

	public PeopleSelectTag typeTag;

}
