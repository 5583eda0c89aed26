/*
 * Groups a client's board, supervisors, managers and other personnel as lists of
 * CustomerPersonalLine.
 */
package com.tr.ui.organization.model.hight;

import com.tr.ui.organization.model.profile.CustomerPersonalLine;

import java.io.Serializable;
import java.util.List;

/**
 * 客户高层治理：董事会、监事会、高管等
 */
public class CustomerHight implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long customerId;
    public String taskId;
    /**
     * These lists have no defaults and may be null.
     */
    public List<CustomerPersonalLine> directorList;
    public List<CustomerPersonalLine> supervisorList;
    public List<CustomerPersonalLine> managerList;
    public List<CustomerPersonalLine> personalLineList;
}
