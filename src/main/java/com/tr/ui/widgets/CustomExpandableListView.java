/*
 * ExpandableListView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, so it takes the
 * full height of its groups and children instead of scrolling inside a scrolling parent.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 按全部内容高度展开的可折叠列表（嵌在 ScrollView 里）
 */
public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the value within the size bits of a MeasureSpec, leaving the two mode
		// bits free.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
