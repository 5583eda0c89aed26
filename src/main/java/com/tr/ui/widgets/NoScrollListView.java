/*
 * A BasicListView subclass that adds only the layout-inflation constructor, so any sizing
 * behaviour lies in BasicListView.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的列表：按全部内容的高度展开，用在 ScrollView 里
 */
public class NoScrollListView extends BasicListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
