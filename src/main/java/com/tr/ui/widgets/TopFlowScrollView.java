/*
 * A ScrollView subclass with only the code constructor; it adds no behaviour.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 详情页的滚动容器（顶部栏随内容滚动）
 */
public class TopFlowScrollView extends ScrollView {

	public TopFlowScrollView(Context context) {
		super(context);
	}

}
