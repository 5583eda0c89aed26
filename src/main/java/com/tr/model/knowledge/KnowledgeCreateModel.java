/*
 * Holds the detail of a created knowledge item. Most text fields start as empty strings and uid,
 * virtual and collected start at 0. pic, s_addr, selfDef, tagList and the attachment, image and
 * directory lists stay null until set, so readers must check them.
 */
package com.tr.model.knowledge;

import java.io.Serializable;
import java.util.List;

public class KnowledgeCreateModel implements Serializable {
	/**
	 * 主键
	 */
	public String                id = "";
	/**
	 * 栏目ID 
	 */
	public String columnid = "";
	/**
	 * 栏目类别
	 */
	public String columnType = "";

	/**
	 * 	标题
	 */
	public String title = "";
	/**
	 * 知识描述
	 */
	public String content = "";
	/**
	 * 创建时间
	 */
	public String createtime = "";
	/**
	 * 修改时间
	 */
	public String modifytime = "";
	/**
	 * 组织ID
	 */
	public String                cid = "";
	/**
	 * 创建者id
	 */
	public long                  uid =  0L;
	/**
	 * 创建者 姓名
	 */
	public String                cname = "";
	/**
	 * 是否是虚拟用户
	 */
	public int              virtual;
	/**
	 *	图片路径
	 */
	public String pic;
	
	/**
	 * 附件 
	 */
	public List<String> attachmentUrls;

	/**
	 * 图片集合
	 */
	public List<String> multiUrls;
	/**
	 * 文件地址
	 */
	public List<String> directorys;

	public String taskid = "";

	public List<CustomBean> selfDef;

	/**
	 * Assigned as-is to KnowledgeMini2.tagIds by KnowledgeCreateBean.toKnowledgeMini2.
	 */
	public List<Long> tagList;

	public String s_addr;

	/**收藏**/
	public int collected;
}
