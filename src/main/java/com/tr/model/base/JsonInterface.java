/*
 * Contract for models that load their state from a JSONObject and write it back into one.
 */
package com.tr.model.base;

import org.json.JSONObject;

public interface JsonInterface {
	public void initWithjson(JSONObject json);
	public JSONObject toJson(JSONObject json);
}
