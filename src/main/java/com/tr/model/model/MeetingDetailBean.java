package com.tr.model.model;

import java.io.Serializable;

/**
 * Serializable detail section of a meeting, holding its own id, the meetingId it belongs to, a
 * title, a body and an int sequence. meetingId can only be set here, not read through an accessor.
 */
public class MeetingDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String meetingDetail;
	public String meetingDetailTitle;
	public long meetingId;
	/**
	 * The sequence is only stored; nothing in this class sorts by it or checks it.
	 */
	public int sequence;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMeetingDetail() {
		return meetingDetail;
	}

	public void setMeetingDetail(String meetingDetail) {
		this.meetingDetail = meetingDetail;
	}

	public String getMeetingDetailTitle() {
		return meetingDetailTitle;
	}

	public void setMeetingDetailTitle(String meetingDetailTitle) {
		this.meetingDetailTitle = meetingDetailTitle;
	}

	public void setMeetingId(long meetingId) {
		this.meetingId = meetingId;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
