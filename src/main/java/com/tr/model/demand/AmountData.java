/*
 * Serializable holder for one amount range: two long bounds, several unit and label strings, and
 * two extra string fields that are the only ones exposed through getters.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class AmountData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The bounds are primitive longs, so a fresh instance reads 0 for both rather than null.
	 */
	public long beginAmount;
	public long endAmount;
	public String endMoney_unit;
	public String money_unit;
	public String unit;
	public String unitName;
	public String value;
	public String newAmountData;
	public String salaryData;

	public String getNewAmountData() {
		return newAmountData;
	}

	public String getSalaryData() {
		return salaryData;
	}
}
