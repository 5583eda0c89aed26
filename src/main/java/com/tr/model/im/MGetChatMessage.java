/*
 * Serializable response type built from a JSONObject through Gson; it declares no data fields.
 */
package com.tr.model.im;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.Serializable;
import org.json.JSONObject;

public class MGetChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Gson 按字段名解析；obj 为空或格式不符时返回 null。
	 */
	public static MGetChatMessage createFactory(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		try {
			// With no fields to bind, any well-formed object yields an empty instance; null comes
			// back only for null input or a syntax error.
			return new Gson().fromJson(obj.toString(), MGetChatMessage.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
