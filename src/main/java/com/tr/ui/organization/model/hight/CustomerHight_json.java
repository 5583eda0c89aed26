/*
 * Response wrapper that pairs a success flag with the returned CustomerHight payload.
 */
package com.tr.ui.organization.model.hight;

public class CustomerHight_json {
	public boolean success;
	public CustomerHight hight;
}
