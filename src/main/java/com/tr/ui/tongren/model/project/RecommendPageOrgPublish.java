/*
 * One page of published projects: a list of OrganizationPublist results plus the public paging
 * counters start, end, index, size, pageCount and totalCount.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 项目站里用户自己发布的项目
 */
public class RecommendPageOrgPublish implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<OrganizationPublist> result;
	public int end;
	public int index;
	public int pageCount;
	public int size;
	public int start;
	public int totalCount;
}
