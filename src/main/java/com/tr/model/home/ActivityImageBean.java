/*
 * Serializable image entry for a meeting: its long id, name and image path.
 */
package com.tr.model.home;

import java.io.Serializable;

public class ActivityImageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public long meetingId;
	public String meetingName;
	public String path;
}
