/*
 * Holds an update download URL and version number, which Gson fills from the responseData object
 * of a JSON reply.
 */
package com.tr.model.update;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo implements Serializable {
	public String updateUrl;
	public int version;

	public static Object parseJsonObject(JSONObject data) {
		UpdateInfo item = null;
		try {
			JSONObject content = data.getJSONObject("responseData");
			Gson gson = new Gson();
			item = gson.fromJson(content.toString(), UpdateInfo.class);
		} catch (JSONException e) {
			e.printStackTrace();
			// Returns null when responseData is missing or is not an object.
			return null;
		}

		return item;
	}
}
