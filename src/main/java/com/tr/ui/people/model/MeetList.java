/*
 * Serializable reply with a list of customer meeting details, a meeting id and a success flag.
 */
package com.tr.ui.people.model;

import com.tr.ui.organization.model.meet.CustomerMeetingDetail;

import java.io.Serializable;
import java.util.List;

public class MeetList implements Serializable{
	public List<CustomerMeetingDetail> meetList;
	public Long meetid;
	public boolean success;
}
