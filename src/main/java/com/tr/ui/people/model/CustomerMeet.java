package com.tr.ui.people.model;

import com.tr.ui.organization.model.meet.CustomerMeetingDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerMeet implements Serializable{
	private static final long serialVersionUID = 1L;
	private long id;
	private List<CustomerMeetingDetail> meetingList;
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @return the meetingList
	 */
	public List<CustomerMeetingDetail> getMeetingList() {

		// Never returns null. When unset, the empty list is new on each call and is not stored, so
		// items added to it are lost.
		return meetingList == null ? new ArrayList<CustomerMeetingDetail>() : meetingList;
	}
	/**
	 * @param meetingList the meetingList to set
	 */
	public void setMeetingList(List<CustomerMeetingDetail> meetingList) {
		// Null is stored as an empty list, so after this call the getter returns the stored list.
		if(meetingList == null){
			this.meetingList = new ArrayList<CustomerMeetingDetail>();
		}else{
			this.meetingList = meetingList;
		}
	}
}
