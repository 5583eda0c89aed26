/*
 * Serializable reminder record that links a title and a long remind time to an affair id, a user
 * id and a type.
 */
package com.tr.model.work;

import java.io.Serializable;

public class AffairRemindBean implements Serializable{

	public long id;
	public long remindTime;
	public String title;
	public long affairId;
	public long userId;
	public int type;
	
}
