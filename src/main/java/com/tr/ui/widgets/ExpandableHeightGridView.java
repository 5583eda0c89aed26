/*
 * Adds only the XML constructor to NoScrollGridView; all measuring comes from that parent class.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容展开的网格（嵌在 ScrollView 里）
 */
public class ExpandableHeightGridView extends NoScrollGridView {

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
