/*
 * Serializable wrapper around a list of MFileIndex that can build itself from a JSONObject using
 * Gson.
 */
package com.tr.model.conference;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MListFileIndex implements Serializable {
	private static final long serialVersionUID = -6773843422902498871L;
	
	private List<MFileIndex> listFileIndex;

	public List<MFileIndex> getListFileIndex() {
		return listFileIndex;
	}

	public void setListFileIndex(List<MFileIndex> listFileIndex) {
		this.listFileIndex = listFileIndex;
	}

	/**
	 * Returns null when the input is null or when parsing throws, because the exception is
	 * swallowed, so callers must null-check the result.
	 */
	public static MListFileIndex createFactory(JSONObject jsonObject){
		MListFileIndex fileIndex = null;
		
		if (jsonObject != null){
			try {
				Gson gson = new Gson();
				String json = jsonObject.toString();
				System.out.println(json);
				// Gson matches JSON keys to field names by default, so the input must carry the
				// list under the key listFileIndex to fill the private field.
				fileIndex = gson.fromJson(json, MListFileIndex.class);
			} catch (Exception e) {
			}
		}
		
		return fileIndex;
	}
}
