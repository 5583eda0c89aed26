/*
 * One page of published items: a public list of Publish results plus paging counters. No
 * serialVersionUID is declared.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 项目站用户发布的
 */
public class RecommendPagePublish implements Serializable{
	public List<Publish> result;
	public int end;
	public int index;
	public int pageCount;
	public int size;
	public int start;
	public int totalCount;
}
