/*
 * Pairs a success flag with a single BUAffar detail object.
 */
package com.tr.model.work;

public class BUAffairDetailBean {
	public boolean succeed;
	public BUAffar affairDetail;

	
}
