package com.tr.model.upgrade.bean.request;

import java.io.Serializable;

/**
 * Plain public fields with no accessors. messageID and the three reserved fields start as empty
 * strings; the rest start null or zero.
 */
public class AnswerJTFile implements Serializable{
	/**业务编号，全球通固定为1**/
	public String taskId; 
	/**
	 * 消息ID，由发送消息的一方生成，消息唯一标识
	 **/
	public String messageID = ""; 
    /**
     * 文件类型编码，有全球通按照RFC规范制定，MIME-Type是用来描述文件类型和子类型的标准格式，在HTTP应用和电子邮件格式中，
     * 都存在为多媒体文件指定类型和子类型的需求，MIMEType是N叉树结构，有下列5种顶级类型节点
     ***/
	public String type; 
	/** 文件名 **/
	public String fileName; 
	/** 文件大小，单位：字节 **/
	public long fileSize; 
	/** 
	 * 文件存储的URL
	 **/
	public String url; 
	/**  文件后缀名 **/
	public String suffixName; 
	
	/**
	 * 模块类型 具体如下：
		TaskFile（任务文件）
		FileSearch（文件搜索功能）
	 */
	public String moduleType;
    /** 保留字段1 **/
	public String reserved1 = ""; 
	/** 保留字段2 **/
	public String reserved2 = ""; 
	/** 保留字段3 **/
	public String reserved3 = ""; 
}
