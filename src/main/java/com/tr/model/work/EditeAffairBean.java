/*
 * Pairs a user id, kept as a string, with one BUAffar detail.
 */
package com.tr.model.work;

public class EditeAffairBean {

	public String userId;
	public BUAffar affairDetail;
}
