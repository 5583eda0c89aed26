/*
 * Temporary contact group with an id and name. The one-argument constructor sets only name and
 * leaves id null.
 */
package com.tr.model.model;

//人脉 临时组(推荐分组 按类分组)
public class PeopleGroupTemp extends BaseObject {

	public static final long serialVersionUID = -1702145300615502322L;

	public Long id;

	public String name;

	public PeopleGroupTemp() {
	}

	public PeopleGroupTemp(String name) {
		this.name = name;
	}

}
