/*
 * Holds a PeopleIndustrys page and offers a factory that builds one from JSON using Gson.
 */
package com.tr.model.home;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class PeoplePageIndustry implements Serializable {

	private static final long serialVersionUID = 1L;

	private PeopleIndustrys page;

	/**
	 * Parses the whole JSON as a PeopleIndustrys rather than as this wrapper and returns that
	 * object; null input or a parse exception gives null.
	 */
	public static Object createFactory(JSONObject obj) {
		PeopleIndustrys industrys = null;
		if (obj != null) {
			try {
				Gson gson = new Gson();
				industrys = gson.fromJson(obj.toString(), PeopleIndustrys.class);
			} catch (Exception e) {
				e.printStackTrace();
				industrys = null;
			}
		}
		return industrys;
	}

	public PeopleIndustrys getPage() {
		return page;
	}

	public void setPage(PeopleIndustrys page) {
		this.page = page;
	}

}
