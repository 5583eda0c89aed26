/*
 * Serializable friend entry: an id and a friend string, read through getters.
 */
package com.tr.model.joint;

import java.io.Serializable;

public class JointResource_friend implements Serializable {

	private static final long serialVersionUID = 1L;

	public String frendId;
	public String friend;

	public String getFrendId() {
		return frendId;
	}

	public String getFriend() {
		return friend;
	}
}
