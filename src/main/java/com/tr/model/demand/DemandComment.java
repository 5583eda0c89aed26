/*
 * Serializable comment record on a demand, mostly strings, with a long target user id and an int
 * visibility flag.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class DemandComment implements Serializable {

	private static final long serialVersionUID = 1L;

	public String content;
	public String createTime;
	public String demandId;
	public String id;
	public String ownerId;
	public String ownerName;
	public String picPath;
	/**
	 * Unlike ownerId, which is a string, the target user id is a long and reads 0 when absent.
	 */
	public long targetUserId;
	public String targetUserName;
	public int visable;
}
