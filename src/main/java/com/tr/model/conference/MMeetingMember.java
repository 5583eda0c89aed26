/*
 * Serializable record of one member in a meeting: meeting and member ids, name, photo, several
 * status and type codes, a string id and a sign flag. Every field is public. The accessors cover
 * only some fields, and some fields have only a setter, so attendMeetStatus, for example, can be
 * set through a method but read only through the field.
 */
package com.tr.model.conference;

import java.io.Serializable;

public class MMeetingMember implements Serializable {

	private static final long serialVersionUID = 1L;

	public int attendMeetStatus;
	public int attendMeetType;
	public long meetingId;
	public long memberId;
	public int memberMeetStatus;
	public String memberName;
	public String memberPhoto;
	public int memberType;
	/**
	 * A string id separate from the long memberId and meetingId. It has a getter but no setter.
	 */
	public String id;
	/**
	 * An int flag read through getIsSign. Only the public field sets it.
	 */
	public int isSign;

	public void setAttendMeetStatus(int attendMeetStatus) {
		this.attendMeetStatus = attendMeetStatus;
	}

	public void setAttendMeetType(int attendMeetType) {
		this.attendMeetType = attendMeetType;
	}

	public void setMeetingId(long meetingId) {
		this.meetingId = meetingId;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public void setMemberMeetStatus(int memberMeetStatus) {
		this.memberMeetStatus = memberMeetStatus;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhoto() {
		return memberPhoto;
	}

	public void setMemberPhoto(String memberPhoto) {
		this.memberPhoto = memberPhoto;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public String getId() {
		return id;
	}

	public int getIsSign() {
		return isSign;
	}
}
