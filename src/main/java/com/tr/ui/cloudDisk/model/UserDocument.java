/*
 * Serializable attachment record whose task, name, size, url and suffix fields are all strings.
 */
package com.tr.ui.cloudDisk.model;

import java.io.Serializable;

public class UserDocument implements Serializable {

	public String id;
	public String type;
	/** 文件归属的任务id */
	public String taskId;
	/** 任务类型 */
	public String moduleType;
	/** 附件名称 */
	public String fileName;
	public String fileSize;
	/** 附件路径 */
	public String url;
	/**
	 * The reserved fields start as empty strings rather than null.
	 */
	public String reserved1 = "";
	public String reserved2 = "";
	public String reserved3 = "";
	/** 最后一个'.'后的字符串 如 .doc */
	public String suffixName;

}
