/*
 * Serializable request holding one customer id, which defaults to 2 until it is set; toString
 * prints that id.
 */
package com.tr.ui.organization.model.hight;

import java.io.Serializable;

public class CustomerHight_re implements Serializable{
public static final long serialVersionUID = -6596610241625631995L;
	public  long customerId=2;

	@Override
	public String toString() {
		return "CustomerHight_re [customerId=" + customerId + "]";
	}

}
