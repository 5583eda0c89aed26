/*
 * A plain ViewPager subclass that adds nothing beyond the layout-inflation constructor.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 翻页容器（页面在滑到时才由适配器建立）
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
