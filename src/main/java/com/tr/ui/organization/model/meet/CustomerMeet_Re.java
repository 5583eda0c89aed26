/*
 * Serializable meeting payload that holds a record id, a separate meetid and a list of meeting
 * details.
 */
package com.tr.ui.organization.model.meet;

import java.io.Serializable;
import java.util.List;

public class CustomerMeet_Re implements Serializable {
	public static final long serialVersionUID = 1L;
	public long id;
	public long meetid;
	public List<CustomerMeetingDetail> meetingList;	
}
