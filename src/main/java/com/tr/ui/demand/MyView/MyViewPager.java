/*
 * While the flag is false, the pager neither intercepts nor consumes touches, so child views still
 * receive them.
 */
package com.tr.ui.demand.MyView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * isCanScroll 为 false 时不响应左右滑动，只能通过 setCurrentItem 切换页面
 */
public class MyViewPager extends ViewPager {

	public boolean isCanScroll = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuiting skips the superclass, so a disabled pager never starts tracking a drag.
		// The public flag is read afresh on every event.
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}
}
