package com.tr.welrolor.conference;

import java.io.Serializable;
import java.util.ArrayList;

public class MMeetingQuery implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<MMeetingMember> listMeetingMember;

	public ArrayList<MMeetingMember> getListMeetingMember() {
		return listMeetingMember;
	}
}
