/*
 * Serializable read-only pair of a title and a sup_Dem string.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class DemandBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String demandTitle;
	public String sup_Dem;

	public String getDemandTitle() {
		return demandTitle;
	}

	public String getSup_Dem() {
		return sup_Dem;
	}
}
