package com.tr.ui.work;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 事务消息设置："1" 为开，其它为关
 */
public class WorkMSGBean implements Serializable {
	/** 系统提醒 */
	public String remindSystem = "0";
	/** 消息通知 */
	@SerializedName("remindNotification")
	public String notify = "0";
	/** 群聊 */
	@SerializedName("remindGroupChat")
	public String groupChat = "0";
}
