/*
 * Serializable wrapper around a list of PeopleIndustry entries.
 */
package com.tr.model.home;

import java.io.Serializable;
import java.util.List;

public class PeopleIndustrys implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until assigned; the getter returns it as is.
	 */
	public List<PeopleIndustry> industryDirections;

	public List<PeopleIndustry> getIndustryDirections() {
		return industryDirections;
	}
}
