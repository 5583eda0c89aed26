/*
 * ListView sized to all its rows instead of scrolling.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容高度展开的列表（嵌在外层列表或 ScrollView 里）
 */
public class BasicListView extends ListView {

	public BasicListView(Context context) {
		super(context);
	}

	public BasicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right by 2 so the size fits MeasureSpec's 30-bit size field; AT_MOST with it
		// lets ListView sum every row's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
