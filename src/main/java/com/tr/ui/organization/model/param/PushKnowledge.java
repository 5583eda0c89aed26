/*
 * Serializable knowledge item with id, time, author, content, title, source, type, tags, authorId
 * and cpathid, where pic starts as an empty string rather than null.
 */
package com.tr.ui.organization.model.param;

import java.io.Serializable;

public class PushKnowledge implements Serializable {
	public static final long serialVersionUID = 8979292310033267394L;
	public long	 id;		//ID
	public String ctime;	//时间
	public String author;	//作者
	public String desc;		//内容 	
	public String title;	//标题
	public String source;	//来源
	public String pic ="";			//图片
	public String type;		//母分类
	public String tags;
	public String authorId;
	public String cpathid;

}
