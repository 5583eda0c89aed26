/*
 * Tells a pull-to-refresh container whether this expandable list sits at its top or bottom edge,
 * so a drag there may start a pull. An empty list allows both directions.
 */
package com.tr.ui.widgets.pulltorefreshExpandableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可放进 PullToRefreshLayout 的可折叠列表：滚到顶可下拉，滚到底可上拉
 */
public class PullableExpandableListView extends ExpandableListView implements Pullable {

	public PullableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			return true;
		}
		// It counts as the top only when row 0 is the first visible row and its top is not above
		// the top padding. With no child views laid out yet, it also counts as the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		if (getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0) {
			// The last row must be on screen, and its bottom must sit inside the bottom padding. A
			// partly hidden last row blocks pulling up.
			return getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight() - getPaddingBottom();
		}
		return false;
	}
}
