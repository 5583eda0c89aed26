/*
 * Holds a customer id as a string; toString prints that id.
 */
package com.tr.ui.organization.model.param;

public class CustomerPeerdada {
public String customerId;

@Override
public String toString() {
	return "CustomerPeerdada [customerId=" + customerId + "]";
}
}
