/*
 * Serializable list of messages, parsed from a JSONObject through Gson.
 */
package com.tr.model.im;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tr.model.obj.IMBaseMessage;
import java.io.Serializable;
import java.util.List;
import org.json.JSONObject;

public class MGetMUCMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the key listMessage; if the key is missing the list stays null rather than
	 * empty.
	 */
	public List<IMBaseMessage> listMessage;

	public List<IMBaseMessage> getListMessage() {
		return listMessage;
	}

	/**
	 * Gson 按字段名解析；obj 为空或格式不符时返回 null。
	 */
	public static MGetMUCMessage createFactory(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		try {
			return new Gson().fromJson(obj.toString(), MGetMUCMessage.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
