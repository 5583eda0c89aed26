/*
 * Serializable request naming a customer and a view value; toString reports only customerId and
 * leaves view out.
 */
package com.tr.ui.organization.model.param;

import java.io.Serializable;

public class ClientDetialsIncomParams implements Serializable {

	private static final long serialVersionUID = -5441975853440817992L;
	public long customerId;
	public int view;
	@Override
	public String toString() {
		return "ClientDetialsIncomParams [customerId=" + customerId + "]";
	}

	
}
