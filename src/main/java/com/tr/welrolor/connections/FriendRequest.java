package com.tr.welrolor.connections;

import java.io.Serializable;

public class FriendRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type_persion;

}
