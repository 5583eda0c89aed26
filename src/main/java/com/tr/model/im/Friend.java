/*
 * Serializable friend entry holding one id.
 */
package com.tr.model.im;

import java.io.Serializable;

public class Friend implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * When nested in FetchFriends, Gson fills this from the key firendId.
	 */
	public String firendId;

	public String getFirendId() {
		return firendId;
	}
}
