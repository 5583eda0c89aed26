/*
 * Holds a returned Long id together with a success flag.
 */
package com.tr.ui.people.model;

public class MeetSave {
	public Long id;
	public boolean success;
}
