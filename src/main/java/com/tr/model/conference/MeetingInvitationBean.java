/*
 * Serializable page of notices: a total count plus a list of Notify entries, each with its own id,
 * resId, title and content.
 */
package com.tr.model.conference;

import java.io.Serializable;
import java.util.ArrayList;

public class MeetingInvitationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as received; nothing ties it to list.size().
	 */
	public int total;
	public ArrayList<Notify> list;

	/** 一条活动通知或邀请：resId 为所属活动 */
	public static class Notify implements Serializable {

		private static final long serialVersionUID = 1L;

		public long id;
		public long resId;
		public String title;
		public String content;
	}
}
