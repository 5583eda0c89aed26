/*
 * One page of recommended projects whose paging fields are private. Only index and the result list
 * can be read from outside the class.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 项目站推荐的项目
 */
public class RecommendPageProject implements Serializable {

	private static final long serialVersionUID = 2146513365239214907L;
	private List<RecommendPageProjectResult> result;
	private int end;
	private int index;
	private int pageCount;
	private int size;
	private int start;
	private int totalCount;
	
	public RecommendPageProject() {
	}

	public int getIndex() {
		return index;
	}

	private int getPageCount() {
		return pageCount;
	}

	/**
	 * When result is null, this creates an empty list and keeps it, so an empty page never yields
	 * null and later calls share the same list.
	 */
	public List<RecommendPageProjectResult> getResult() {
		if (result == null) {
			result = new ArrayList<RecommendPageProjectResult>();
		}
		return result;
	}
}
