/*
 * A CustomViewPager subclass that adds only the layout-inflation constructor; its behaviour comes
 * from the parent class.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可关闭滑动的 ViewPager，setOffscreenPageLimit(0) 时两侧页面不常驻（最少保留相邻一页）
 */
public class NoPreloadViewPager extends CustomViewPager {

	public NoPreloadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
