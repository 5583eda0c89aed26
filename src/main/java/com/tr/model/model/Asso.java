/*
 * Serializable group of RelationsBean entries with a name and two booleans, check and emptyName,
 * exposed through plain accessors and holding no logic of its own.
 */
package com.tr.model.model;

import com.common.relationship.RelationsBean;
import java.io.Serializable;
import java.util.List;

public class Asso implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<RelationsBean> asso;
	public boolean check;
	public boolean emptyName;
	public String name;

	public List<RelationsBean> getAsso() {
		return asso;
	}

	public void setAsso(List<RelationsBean> asso) {
		this.asso = asso;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isEmptyName() {
		return emptyName;
	}

	public void setEmptyName(boolean emptyName) {
		this.emptyName = emptyName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
