/*
 * Only forwards its two constructors, so it measures exactly like BasicListView, at the full
 * height of all rows.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按全部内容高度展开的列表（嵌在 ScrollView 里）
 */
public class BasicListView2 extends BasicListView {

	public BasicListView2(Context context) {
		super(context);
	}

	public BasicListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
