/*
 * Maps a JSON object with a "page" key onto an MIndustrys value using Gson, exposed through a
 * getter and setter.
 */
package com.tr.model.home;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class MPageIndustrys implements Serializable {

	private static final long serialVersionUID = 2921374142730755314L;

	private MIndustrys page;

	/**
	 * Yields null for null input or for any parse exception, and returns Object, so callers cast
	 * the result.
	 */
	public static Object createFactory(JSONObject obj) {

		MPageIndustrys pageIndustrys = null;

		if (obj != null) {
			try {
				Gson gson = new Gson();
				pageIndustrys = gson.fromJson(obj.toString(), MPageIndustrys.class);
			} catch (Exception e) {
				e.printStackTrace();
				pageIndustrys = null;
			}
		}
		return pageIndustrys;
	}

	public MIndustrys getPage() {
		return page;
	}

	public void setPage(MIndustrys page) {
		this.page = page;
	}

}
