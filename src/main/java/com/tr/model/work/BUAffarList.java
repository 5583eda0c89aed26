/*
 * Serializable list of BUAffar together with an int total and an isNew string.
 */
package com.tr.model.work;

import java.io.Serializable;
import java.util.List;

public class BUAffarList implements Serializable {

	private static final long serialVersionUID = 1L;

	public String isNew;
	public List<BUAffar> mAffarList;
	public int total;
}
