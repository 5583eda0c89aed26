/*
 * Builds a wrapper around a list of MHomePageNumInfo items from JSON with Gson, so the JSON key
 * "list" fills the list field.
 */
package com.tr.model.home;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MHomePageNumInfos implements Serializable {

	private static final long serialVersionUID = 1763833192148911692L;
	private List<MHomePageNumInfo> list;

	/**
	 * Gives null when obj is null or Gson throws, after printing the stack trace; the return type
	 * is Object, so callers must cast the result.
	 */
	public static Object createFactory(JSONObject obj) {

		MHomePageNumInfos numInfos = null;

		if (obj != null) {
			try {
				Gson gson = new Gson();
				numInfos = gson.fromJson(obj.toString(), MHomePageNumInfos.class);
			} catch (Exception e) {
				e.printStackTrace();
				numInfos = null;
			}
		}
		return numInfos;
	}

	public List<MHomePageNumInfo> getList() {
		return list;
	}

	public void setList(List<MHomePageNumInfo> list) {
		this.list = list;
	}

}
