/*
 * Serializable wrapper around a list of MIndustry entries.
 */
package com.tr.model.home;

import java.io.Serializable;
import java.util.List;

public class MIndustrys implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<MIndustry> listIndustry;

	public List<MIndustry> getListIndustry() {
		return listIndustry;
	}

	/**
	 * Stores the given list itself, so later changes to it show through getListIndustry.
	 */
	public void setListIndustry(List<MIndustry> listIndustry) {
		this.listIndustry = listIndustry;
	}
}
