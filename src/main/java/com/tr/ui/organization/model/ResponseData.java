/*
 * Response holder with a success flag and a mobileCode string.
 */
package com.tr.ui.organization.model;

public class ResponseData {
	public boolean succeed;

	public String mobileCode;

}
