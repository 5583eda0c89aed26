/*
 * Holds one group chat record built from a JSON object: `createFactory` turns the object back into
 * text, and Gson fills the public fields by matching key names.
 */
package com.tr.model.obj;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.Serializable;
import java.util.List;
import org.json.JSONObject;

public class MUCDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imGroupId;
	public long moduleId;
	public String compereID;
	public String id;
	public List<ConnectionsMini> listConnectionsMini;
	public String subject;

	public String getCompereID() {
		return compereID;
	}

	public String getId() {
		return id;
	}

	public List<ConnectionsMini> getListConnectionsMini() {
		return listConnectionsMini;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * Gson 按字段名解析；obj 为空或格式不符时返回 null。
	 */
	public static MUCDetail createFactory(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		try {
			// Going through `toString` lets Gson map keys onto fields by name. Keys with no
			// matching field are skipped, and absent keys leave fields null or 0.
			return new Gson().fromJson(obj.toString(), MUCDetail.class);
		} catch (JsonSyntaxException e) {
			// Badly shaped JSON is logged and turned into null, so callers get null both here and
			// for a null input.
			e.printStackTrace();
			return null;
		}
	}
}
