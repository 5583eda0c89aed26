/*
 * Holds a numeric organization id; toString prints that id.
 */
package com.tr.ui.organization.model.param;

public class Customerorgdada {
public  long orgId;

@Override
public String toString() {
	return "Customerorgdada [orgId=" + orgId + "]";
}

}
