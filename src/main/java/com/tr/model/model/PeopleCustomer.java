/*
 * Named customer record with an id. The one-argument constructor sets only name and leaves id
 * null.
 */
package com.tr.model.model;

//人脉客户
public class PeopleCustomer extends BaseObject {

	public static final long serialVersionUID = 626789426972267039L;

	public Long id;

	public String name;

	public PeopleCustomer() {
	}

	public PeopleCustomer(String name) {
		this.name = name;
	}

}
