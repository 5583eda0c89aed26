/*
 * Serializable wrapper exposing one MMeetingQuery through a public field and a getter.
 */
package com.tr.model.conference;

import java.io.Serializable;

public class MMeetingDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public MMeetingQuery meeting;

	public MMeetingQuery getMeeting() {
		return meeting;
	}
}
