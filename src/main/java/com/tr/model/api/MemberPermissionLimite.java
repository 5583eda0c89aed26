/*
 * Serializable record of one member permission entry: alias, grade, id and toplimit.
 */
package com.tr.model.api;

import java.io.Serializable;

public class MemberPermissionLimite implements Serializable {

	public String alias; // 普通企业会员",
	public long grade; // 2,
	public long id; //1001,
	public long toplimit; // 10
	
}
