/*
 * Serializable page of demand list items plus a total count.
 */
package com.tr.model.demand;

import java.io.Serializable;
import java.util.List;

public class NewDemandListData implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<NewDemandListItem> list;
	/**
	 * Held separately from list, so it is not derived from list.size() and may describe more items
	 * than one page holds.
	 */
	public int totalCount;

	public List<NewDemandListItem> getList() {
		return list;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
