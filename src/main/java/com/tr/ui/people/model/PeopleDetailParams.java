/*
 * Serializable holder built from a PeopleDetails reply for a person detail view, copying its
 * fields and filling defaults. Its getters create an empty value on the first null read and keep
 * it, so callers get the same object on later calls.
 */
package com.tr.ui.people.model;

import com.tr.model.demand.ASSORPOK;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.model.details.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：用于个人远程获取数据SampleReqUtil.java、外拓
 * 
 */
public class PeopleDetailParams implements Serializable {
	private static final long serialVersionUID = -8774567213975602857L;

	public Boolean success;
	public Person people;
	public int type; // 0为筛选到人脉雷达，1为从搜索跳转

	public Long personIdAfterConvert;

	public ArrayList<Category> categoryList;

	public Permission permissions;
	public ASSORPOK asso;

	public int opType; // 虚拟人脉为 4，否则为 5
	public int fromType; //是否来自筛选 1，否 2，是 3，脉脉4，搜索:c;name,5:名称搜索
	public boolean isOrg;
	
	/**
	 * 是否引起其他页面的维度计数发生变化因此需要刷新
	 * 1：更新维度信息，0：不更新维度信息
	 */
	public int updateDynamic;
	
	// 是否修改了临时标签
	public List<Long> tid;
	/**
	 * params and its person must be non-null. updateDynamic starts at 0, meaning dimension counts
	 * are not refreshed, and a missing permission set is replaced with an empty Permission.
	 */
	public PeopleDetailParams(PeopleDetails params) {
		this.type = params.type;
		this.categoryList=params.categoryList;
		this.fromType = params.fromType;
		this.people = params.getPeople();
		this.personIdAfterConvert = params.personIdAfterConvert;
		this.asso = params.asso;
		this.isOrg = params.isOrg;
		this.permissions = params.permissions;
		this.updateDynamic = 0;
		this.tid = params.getTidList();
		if(this.permissions == null)this.permissions = new Permission();
		// A virtual flag equal to 1 gives opType 4, and any other value gives 5; a null flag
		// throws here.
		if(params.getPeople().getVirtual().equals(1)){
			this.opType = 4;
		}else{
			this.opType = 5;
		}
	}

	public List<Long> getTid() {
		if (tid == null) {
			tid= new ArrayList<Long>();
		}
		return this.tid;
	}

	public ArrayList<Category> getCategoryList() {
		if (this.categoryList == null) {
			this.categoryList = new ArrayList<Category>();
		}
		return categoryList;
	}
	
	/**
	 * Unlike the other getters, this one does not fill a default and can return null.
	 */
	public ASSORPOK getAsso() {
		return asso;
	}

	public Permission getPermissions() {
		if(this.permissions == null)
			this.permissions = new Permission();
		return this.permissions;
	}

	public void setPermissions(Permission permissions) {
		this.permissions = permissions;

	}

	public Person getPeople() {
		if(this.people == null)
			this.people = new Person();
		return this.people;
	}

	public void setPeople(Person people) {
		this.people = people;
	}
}
