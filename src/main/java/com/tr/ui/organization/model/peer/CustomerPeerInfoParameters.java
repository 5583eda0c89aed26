/*
 * Request holding one string customer id, which toString echoes.
 */
package com.tr.ui.organization.model.peer;

public class CustomerPeerInfoParameters {
	public String customerId;
	@Override
	public String toString() {
		return "CustomerPeerInfoParameters [customerId=" + customerId + "]";
	}
}
