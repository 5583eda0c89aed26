/*
 * Second-level metadata selection list; it adds nothing to the base adapter and only passes the
 * context through.
 */
package com.tr.ui.tongren.home;

import android.content.Context;

/**
 * 元数据选择列表（第二级）
 */
public class TongRenCommonSelectOption2Adapter extends TongRenCommonSelectOptionAdapter {

	public TongRenCommonSelectOption2Adapter(Context context) {
		super(context);
	}
}
