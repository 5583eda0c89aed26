package com.tr.model.obj;

import java.io.Serializable;

/**
 * Serializable person summary. Connections reads and writes its id, name, image, career, company
 * and isOnline fields directly rather than through these accessors. setOnline writes the isOnline
 * field.
 */
public class JTContactMini implements Serializable {

	private static final long serialVersionUID = 1L;

	public String company;
	public String connectFlag;
	public boolean isOnline;
	public String lastName;
	public String publicFlag;
	public String shareFlag;
	public String shareId;
	public boolean star;
	public String virtual;
	public String id;
	public String image;
	public String name;
	public String career;
	public int gender;
	public String ownerid;

	public void setCompany(String company) {
		this.company = company;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCareer() {
		return career;
	}

	public int getGender() {
		return gender;
	}

	public String getOwnerid() {
		return ownerid;
	}
}
