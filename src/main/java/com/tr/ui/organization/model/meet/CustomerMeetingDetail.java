/*
 * Meeting record with public fields. meetTime and createTime are strings and are not parsed here.
 */
package com.tr.ui.organization.model.meet;

import java.io.Serializable;

/**
 * 客户拜访纪要
 */
public class CustomerMeetingDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long customerId;
    public String title;
    public String content;
    public String meetTime;
    public String address;
    public String taskId;
    public long createById;
    public String createTime;
}
