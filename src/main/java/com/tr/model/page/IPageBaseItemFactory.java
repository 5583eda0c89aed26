/*
 * Declares how one JSON object is turned into a page component item.
 */
package com.tr.model.page;

import org.json.JSONObject;

public interface IPageBaseItemFactory {
	/**
	 * 根據類別解析一個無模板的page對象
	 */
	public IPageBaseItem paserByObject(JSONObject jsonItem);
}
