package com.tr.ui.people.model;

import com.tr.ui.organization.model.meet.CustomerMeetingDetail;

import java.io.Serializable;

/**
 * 功能描述:根据Id获取客户拜访纪要记录实体
 *
 */
public class CustomerMeetingDetail_requrst implements Serializable {

	public boolean success;// 返回结果的状态, 成功 true, 执行失败或异常 false

	public CustomerMeetingDetail result;// 客户拜访纪要记录实体
}
