/*
 * Extends BaseResult with an int personId alongside its success flag and id.
 */
package com.tr.ui.people.model;

public class ConvertToPeople extends BaseResult {
	public int personId;
}
