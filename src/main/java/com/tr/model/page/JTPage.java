/*
 * One page of results: the items as untyped objects in `lists`, plus an int `total` stored apart
 * from them, so `total` need not equal `lists.size()`.
 */
package com.tr.model.page;

import java.io.Serializable;
import java.util.List;

public class JTPage implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Object> lists;
	public int total;

	public List<Object> getLists() {
		return lists;
	}

	public int getTotal() {
		return total;
	}
}
