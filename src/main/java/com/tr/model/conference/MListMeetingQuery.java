/*
 * Serializable wrapper around a list of MMeetingQuery that builds itself from a JSONObject through
 * Util.getParseJsonObject.
 */
package com.tr.model.conference;

import com.utils.time.Util;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MListMeetingQuery implements Serializable {

	private static final long serialVersionUID = 6497101505199813564L;

	private List<MMeetingQuery> listMeetingQuery;
	
	public List<MMeetingQuery> getListMeetingQuery() {
		return listMeetingQuery;
	}

	public void setListMeetingQuery(List<MMeetingQuery> listMeetingQuery) {
		this.listMeetingQuery = listMeetingQuery;
	}

	/**
	 * Null input or any exception during parsing yields null; the cast happens inside the try, so
	 * a result of the wrong type is caught and also turned into null.
	 */
	public static MListMeetingQuery createFactory(JSONObject jsonObject){
		MListMeetingQuery listMeetingQuery = null;
		
		if (jsonObject != null){
			try {
				listMeetingQuery = (MListMeetingQuery) Util.getParseJsonObject(jsonObject, MListMeetingQuery.class);
			} catch (Exception e) {
			}
		}
		
		return listMeetingQuery;
	}
}
