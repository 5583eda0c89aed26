/*
 * An industry linked to a dynamic, identified by id, code and name and tied to its owner through
 * toManyId. Objects come either from the full constructor or from JSON through createFactory.
 */
package com.tr.model.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 动态关联行业实体类
 * 
 */
public class DynamicIndustry implements Serializable{

	
	private static final long serialVersionUID = 1L;
	
	private long toManyId;
	private long id;
	private String code;
	private String name;
	public DynamicIndustry(long toManyId, long id, String code, String name) {
		this.toManyId = toManyId;
		this.id = id;
		this.code = code;
		this.name = name;
	}

	public DynamicIndustry() {
	}

	public long getToManyId() {
		return toManyId;
	}

	public void setToManyId(long toManyId) {
		this.toManyId = toManyId;
	}


	/**
	 * Reads id, code and name with the opt getters, which return 0 or an empty string for missing
	 * keys instead of throwing, and leaves toManyId at 0. A null jsonObject throws a
	 * NullPointerException, and the catch turns it into a null result.
	 */
	public static DynamicIndustry createFactory(JSONObject jsonObject){
		DynamicIndustry industry = null;
		try {
			
			industry = new DynamicIndustry();
			//id
			industry.setId(jsonObject.optLong("id"));
			//code
			industry.setCode(jsonObject.optString("code"));
			//name
			industry.setName(jsonObject.optString("name"));
			
		} catch (Exception e) {
			industry = null;
		}
		return industry;
	}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}




}
