/*
 * Serializable meeting record with public fields for name, address, description, start and end
 * times as text, members, detail entries and image groups.
 */
package com.tr.model.conference;

import com.tr.model.model.MeetingDetailBean;
import com.tr.model.obj.JTFile;

import java.io.Serializable;
import java.util.ArrayList;

public class MMeetingQuery implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String meetingName;
	public String meetingAddress;
	public String meetingDesc;
	public String startTime;
	public String endTime;
	public String industry;
	public String charge;
	public String path;
	public long createId;
	public ArrayList<MMeetingMember> listMeetingMember;
	public ArrayList<MeetingDetailBean> details;
	/**
	 * A list of lists: each inner list is one group of JTFile entries.
	 */
	public ArrayList<ArrayList<JTFile>> images;

	/**
	 * Returns the field itself, which may be null.
	 */
	public ArrayList<MMeetingMember> getListMeetingMember() {
		return listMeetingMember;
	}
}
