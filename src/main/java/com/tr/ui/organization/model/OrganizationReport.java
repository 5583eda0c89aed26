/*
 * Serializable report on a customer, holding its id, a reason and the content text.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class OrganizationReport implements Serializable{
	public Long customerId;
	public String reason;
	public String content;
}
