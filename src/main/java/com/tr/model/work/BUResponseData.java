/*
 * Result holding an id, a success flag that defaults to false, and a notice string.
 */
package com.tr.model.work;

public class BUResponseData {

	public long id;
	public boolean succeed = false;
	public String notifInfo;
}
