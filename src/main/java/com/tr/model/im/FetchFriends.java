/*
 * Serializable list of friends for a creating user, built from a JSONObject through Gson.
 */
package com.tr.model.im;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.Serializable;
import java.util.List;
import org.json.JSONObject;

public class FetchFriends implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createdUserId;
	/**
	 * Gson binds by field name, so the incoming JSON key must be spelled firends for this list to
	 * be filled.
	 */
	public List<Friend> firends;

	public String getCreatedUserId() {
		return createdUserId;
	}

	public List<Friend> getFirends() {
		return firends;
	}

	/**
	 * Gson 按字段名解析；obj 为空或格式不符时返回 null。
	 */
	public static FetchFriends createFactory(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		try {
			return new Gson().fromJson(obj.toString(), FetchFriends.class);
		} catch (JsonSyntaxException e) {
			// The error is only printed; callers must check for null.
			e.printStackTrace();
			return null;
		}
	}
}
