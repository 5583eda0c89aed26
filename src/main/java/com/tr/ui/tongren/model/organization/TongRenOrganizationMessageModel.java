/*
 * Serializable record of one organization message with no setters. getSendTime turns the stored
 * millisecond timestamp into a "yyyy-MM-dd HH:mm" string instead of returning the raw number.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TongRenOrganizationMessageModel implements Serializable{
	private static final long serialVersionUID = 3482523219441443290L;
	private String content;//内容
	private long messageReceiveID;//messageID
	private long sendTime;//发送时间
	private long sendUserID;//发贴人ID
	private String sendUserName;//发帖人名字
	private String sendUserPic;//发帖人头像URL
	private int messageStatus;//消息状态
	private int messageType;//消息类型
	private String messageTypeRes;//消息类型的文字介绍
	private String title;//标题
	private long organizationId;//组织ID

	public String getSendUserName() {
		return sendUserName;
	}
	public String getContent() {
		return content;
	}
	/**
	 * A new formatter is built on each call and uses the default time zone. An unset sendTime of 0
	 * therefore formats as the epoch, for example "1970-01-01 00:00" in UTC.
	 */
	public String getSendTime() {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(sendTime);
		return formatter.format(calender.getTime());
	}
	
}
