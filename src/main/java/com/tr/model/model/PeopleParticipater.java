/*
 * Meeting participant with a record id, user id and user name, plus BaseObject's audit fields.
 */
package com.tr.model.model;

//人脉会议参与人
public class PeopleParticipater extends BaseObject {

	public static final long serialVersionUID = -1090522398015811547L;

	public Long id;

	public Long userId;

	public String userName;

}
