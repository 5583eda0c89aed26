/*
 * Classmate relationship with an id, content text and selection tag, plus BaseObject's audit
 * fields.
 */
package com.tr.model.model;

//人脉同学
public class PeopleCommunityRelationship extends BaseObject {

	public static final long serialVersionUID = -6285194705065611887L;

	public Long id;

	public String content;

	public PeopleSelectTag typeTag;

}
