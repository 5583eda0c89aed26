/*
 * Each touch event first asks the parent chain not to intercept, then is handled by the normal
 * horizontal list.
 */
package com.tr.ui.demand.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tr.ui.widgets.HorizontalListView;

/**
 * 需求/活动里横向显示图片、视频的列表；放在 ScrollView 中时横向滑动不被父布局抢走
 */
public class DemandHorizontalListView extends HorizontalListView {

	public DemandHorizontalListView(Context context) {
		super(context);
	}

	public DemandHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			// Android resets this flag at each new touch-down, so it is set again on every event
			// to keep it in force for the whole gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
