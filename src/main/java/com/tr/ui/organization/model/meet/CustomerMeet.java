/*
 * Serializable container that links an id to its list of meeting detail records.
 */
package com.tr.ui.organization.model.meet;

import java.io.Serializable;
import java.util.List;

public class CustomerMeet implements Serializable {
public static final long serialVersionUID = 1L;
	public long id;
	public List<CustomerMeetingDetail> meetingList;	
}
