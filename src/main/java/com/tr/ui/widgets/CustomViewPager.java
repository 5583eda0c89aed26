/*
 * ViewPager whose swipe paging can be switched off with setPagingEnabled. While paging is off,
 * touch and intercept both return false, so touches go to the children and only setCurrentItem
 * changes pages.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager（关闭后只能通过 setCurrentItem 翻页）
 */
public class CustomViewPager extends ViewPager {

	private boolean mPagingEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		mPagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Short-circuits: when paging is disabled, super is never called, so the pager never
		// starts a drag.
		return mPagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mPagingEnabled && super.onInterceptTouchEvent(ev);
	}
}
