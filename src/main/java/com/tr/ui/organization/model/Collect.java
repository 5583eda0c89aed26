/*
 * Serializable holder that pairs a type string and a share id with a list of customer ids.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Collect implements Serializable{
	public String type;
	public long shareId;
	public ArrayList<Long> customerIds;
}
