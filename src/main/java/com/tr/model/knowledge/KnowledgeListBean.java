package com.tr.model.knowledge;

import java.io.Serializable;

/**
 * Flat list-row data; columnId stays a String here while type is an int.
 */
public class KnowledgeListBean implements Serializable{

	/**知识id */
	public long knowledgeId ;
	/**创建人*/
	public String createUserName	;
	/**创建时间 */
	public String createDate ;
	/**标题*/
	public String title;	
	/**内容介绍*/
	public String contentDesc;
	
	/**图片id*/
	public String pictureId ;
	/**界面类型*/
	public int type ;
	
	public String columnId;
	/**阅读量*/
	public long readCount;//阅读量
	
}
