/*
 * A contact shared with a dynamic: the friend's user id and name, a virtual flag that tells
 * whether they are registered, its own id, and the owner's toManyId. Objects come either from the
 * full constructor or from JSON through createFactory.
 */
package com.tr.model.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 朋友圈分享用户
 * 
 (动态对应人脉朋友) 
 */
public class DynamicPeopleRelation implements Serializable{

	private static final long serialVersionUID = 1L;

	private long toManyId;
	
	private long id;
	
	// 是否注册  0 注册 
	// 1 未注册
	private int virtual;
	
	// 人脉朋友ID
	private long userId;
	
	// 人脉朋友姓名
	private String userName;
	public DynamicPeopleRelation(long toManyId, long id, int virtual, long userId,
			String userName) {
		this.toManyId = toManyId;
		this.id = id;
		this.virtual = virtual;
		this.userId = userId;
		this.userName = userName;
	}
	public DynamicPeopleRelation() {
	}
	
	/**
	 * Reads only userId, userName and virtual, so id and toManyId stay 0. A missing key gives 0 or
	 * an empty string, so an absent virtual reads as 0, which means registered. A null js ends up
	 * as a null result through the catch.
	 */
	public static DynamicPeopleRelation createFactory(JSONObject js){
		DynamicPeopleRelation dpr = null;
		
		try {
			dpr = new DynamicPeopleRelation();
			dpr.setUserId(js.optLong("userId"));
			dpr.setUserName(js.optString("userName"));
			dpr.setVirtual(js.optInt("virtual"));
			
		} catch (Exception e) {
			dpr = null;
		}
		
		return dpr;
	}
	public long getToManyId() {
		return toManyId;
	}
	public void setToManyId(long toManyId) {
		this.toManyId = toManyId;
	}
	public int getVirtual() {
		return virtual;
	}
	public void setVirtual(int virtual) {
		this.virtual = virtual;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	
}
