/*
 * Pairs two users by id and by name.
 */
package com.tr.model.model;

public class EtUserInfo  {
	public long userOneId ;
	public long userTwoId ;
	public String userOneName;
	public String userTwoName;
}
