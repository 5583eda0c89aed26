/*
 * Serializable pair of unread counts, one for invitations and one for notices, reached through
 * getters and setters; both are 0 until set.
 */
package com.tr.model.conference;

import java.io.Serializable;

public class MeetingUnReadBean  implements Serializable{
	private int inviteCount;
	private int noticeCount;
	public int getInviteCount() {
		return inviteCount;
	}
	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}
	public int getNoticeCount() {
		return noticeCount;
	}
	public void setNoticeCount(int noticeCount) {
		this.noticeCount = noticeCount;
	}
	

}
