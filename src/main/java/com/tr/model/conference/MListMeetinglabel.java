/*
 * Serializable wrapper around a list of MMeetingLabel that builds itself from a JSONObject through
 * Util.getParseJsonObject.
 */
package com.tr.model.conference;

import com.utils.time.Util;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/***
 * 标签列表
 */
public class MListMeetinglabel implements Serializable{
	private static final long serialVersionUID = -8554572693510393894L;

	private List<MMeetingLabel> listMeetingLabel;

	public List<MMeetingLabel> getListMeetingLabel() {
		return listMeetingLabel;
	}

	public void setListMeetingLabel(List<MMeetingLabel> listMeetingLabel) {
		this.listMeetingLabel = listMeetingLabel;
	}
	
	/**
	 * Null input or any exception during parsing yields null; the cast happens inside the try, so
	 * a result of the wrong type is caught and also turned into null.
	 */
	public static MListMeetinglabel createFactory(JSONObject jsonObject){
		MListMeetinglabel listMeetinglabel = null;
		
		if (jsonObject != null){
			try {
				listMeetinglabel = (MListMeetinglabel) Util.getParseJsonObject(jsonObject , MListMeetinglabel.class);
			}catch(Exception e){
			}
		}
		return listMeetinglabel;
	}
}
