/*
 * Serializable pair of lists of cared-about industry ids and names.
 */
package com.tr.model.home;

import java.io.Serializable;
import java.util.List;

public class MCustomzation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id and name lists are set by separate setters, so nothing here keeps their lengths or
	 * order matched.
	 */
	public List<String> listCareIndustryIds;
	public List<String> listCareIndustryNames;

	public void setListCareIndustryIds(List<String> listCareIndustryIds) {
		this.listCareIndustryIds = listCareIndustryIds;
	}

	public void setListCareIndustryNames(List<String> listCareIndustryNames) {
		this.listCareIndustryNames = listCareIndustryNames;
	}
}
