/*
 * Last-level metadata selection list; it adds nothing to the base adapter and only passes the
 * context through.
 */
package com.tr.ui.tongren.home;

import android.content.Context;

/**
 * 元数据选择列表（最后一级）
 */
public class TongRenCommonSelectOption3Adapter extends TongRenCommonSelectOptionAdapter {

	public TongRenCommonSelectOption3Adapter(Context context) {
		super(context);
	}
}
