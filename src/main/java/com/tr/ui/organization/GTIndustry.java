/*
 * Serializable pair of industry name and id, both empty by default.
 */
package com.tr.ui.organization;

import java.io.Serializable;

public class GTIndustry implements Serializable {
	private static final long serialVersionUID = 1L;
	public String industry = "";
	public String industryId = "";
}
