/*
 * Serializable cash-flow row made of a date plus ncfo, fund and invest amounts, stored as strings.
 */
package com.tr.ui.organization.model.finance;

import java.io.Serializable;

/**
 * ****************************************************
 *
 * 现金流量表
 */
public class CustomerFlows implements Serializable {

    public static final long serialVersionUID = 8728617625915470786L;

    public String date;
    public String ncfo;
    public String fund;
    public String invest;

}
