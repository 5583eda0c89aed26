/*
 * Serializable income-statement row made of a field named data plus income, profit, tax and
 * finance-cost figures. All values are held as strings with no numeric parsing.
 */
package com.tr.ui.organization.model.finance;

import java.io.Serializable;

/**
 * ****************************************************
 *
 * 利润表
 */
public class CustomerEarnings implements Serializable {

    public static final long serialVersionUID = 7884557036412962364L;

    public String data;
    public String otherIncome;
    public String investProfit;
    public String operateProfit;
    public String totalProfit;
    public String netProfit;
    public String otherProfit;
    public String tax;
    public String financeCosts;

}
