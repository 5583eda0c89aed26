/*
 * Serializable chat target: id, image, name and int type.
 */
package com.tr.model.im;

import java.io.Serializable;

public class ChatDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String thatID;
	public String thatImage;
	public String thatName;
	public int type;

	/**
	 * The class has setters only, so the values are read by direct field access.
	 */
	public void setThatID(String thatID) {
		this.thatID = thatID;
	}

	public void setThatImage(String thatImage) {
		this.thatImage = thatImage;
	}

	public void setThatName(String thatName) {
		this.thatName = thatName;
	}

	public void setType(int type) {
		this.type = type;
	}
}
