/*
 * Wraps a single Long person id, which may be null.
 */
package com.tr.ui.people.model;

public class MeetingPersonID {
	public Long personId;
}
