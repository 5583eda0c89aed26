package com.tr.welrolor.im;

import java.io.Serializable;
import java.util.List;

public class FetchFriends implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createdUserId;
	public List<Friend> firends;

	public String getCreatedUserId() {
		return createdUserId;
	}

	public List<Friend> getFirends() {
		return firends;
	}

}
