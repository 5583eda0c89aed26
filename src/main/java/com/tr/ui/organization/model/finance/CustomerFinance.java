/*
 * Groups an organization's financial statements under one id and taskId: lists of earnings,
 * balance and cash-flow rows plus personal lines, all serialized together.
 */
package com.tr.ui.organization.model.finance;

import com.tr.ui.organization.model.profile.CustomerPersonalLine;

import java.io.Serializable;
import java.util.List;

/**
 * ****************************************************
 *
 * 机构详情
 */
public class CustomerFinance implements Serializable {

    public static final long serialVersionUID = -3341198856314735283L;

    public long id;
    public String taskId;
    public List<CustomerEarnings> earningsList;
    public List<CustomerBalance> balanceList;
    public List<CustomerFlows> flowsList;
    /**
     * None of the lists has an initializer, so each stays null until assigned.
     */
    public List<CustomerPersonalLine> personalLineList;


}
