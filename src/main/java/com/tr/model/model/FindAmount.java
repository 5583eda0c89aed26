package com.tr.model.model;

import java.io.Serializable;

/**
 * 涉及金额
 * 
 */
public class FindAmount implements Serializable {
	/**
	 * unit and unitName start empty; amount is a long that starts at 0.
	 */
	public String unit = "";
	public String unitName = "";
	public long amount;
}
