/*
 * Carries one success flag read from a JSON object.
 */
package com.tr.model;

import java.io.Serializable;
import org.json.JSONObject;

public class SimpleResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean succeed;

	public boolean isSucceed() {
		return succeed;
	}

	/**
	 * A null object, or one lacking succeed, leaves succeed false, since optBoolean returns false
	 * for a missing key.
	 */
	public static SimpleResult createFactory(JSONObject obj) {
		SimpleResult result = new SimpleResult();
		if (obj != null) {
			result.succeed = obj.optBoolean("succeed");
		}
		return result;
	}
}
