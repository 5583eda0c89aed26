/*
 * Groups hot search words by kind: people, organizations, customers, knowledge and demands. Each
 * kind is a public list field with a getter and setter pair that reads and writes that same field.
 */
package com.tr.model.model;

import com.tr.ui.hot.bean.HotCustomer;
import com.tr.ui.hot.bean.HotDemand;
import com.tr.ui.hot.bean.HotKnowledge;
import com.tr.ui.hot.bean.HotOrganization;
import com.tr.ui.hot.bean.HotUser;

import java.io.Serializable;
import java.util.List;

/**
 *外拓热词
 *
 */
public class HotBean implements Serializable {

	/**
	 * 人
	 */
	public List<HotUser> person;
	/**
	 * The accessor names differ from the fields they touch. getHotuser and setHotuser use person,
	 * and the later pairs use organ, custom, knowledge and demand.
	 */
	public List<HotUser> getHotuser() {
			return person;
		}
	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through the getter.
	 */
	public void setHotuser(List<HotUser> hotuser) {
			this.person = hotuser;
		}

	/**
	 * 机构
	 */
	public List<HotOrganization> organ;

	public List<HotOrganization> getHotOrganization(){
	return organ;
	}
	public void setHotOrganization (List<HotOrganization>hotOrganization){
	this.organ = hotOrganization;
	}

	/**
	 * 客户
	 */
	public List<HotCustomer> custom;

	public List<HotCustomer> getHotCustomer() {
		return custom;
	}

	public void setHotCustomer(List<HotCustomer> hotCustomer) {
		this.custom = hotCustomer;
	}
	/**
	 * 知识
	 */
	public List<HotKnowledge> knowledge;

	public List<HotKnowledge> getHotKnowledge() {
		return    knowledge;
	}

	public void setHotKnowledge(List<HotKnowledge> hotKnowledge) {
		this.  knowledge = hotKnowledge;
	}
	/**
	 * 需求
	 */
	public List<HotDemand> demand;

	public List<HotDemand> getHotDemand() {

		return demand;
	}

	public void setHotDemand(List<HotDemand> hotDemand) {

		this.demand =hotDemand;
	}
}
