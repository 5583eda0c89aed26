package com.tr.welrolor.conference;

import java.io.Serializable;

public class MeetingInvitationBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
