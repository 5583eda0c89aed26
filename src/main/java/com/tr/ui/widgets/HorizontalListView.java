/*
 * AdapterView that lays out every adapter item side by side and scrolls them by shifting their
 * positions rather than scrolling the view. An adapter change sets mDataChanged, and the next
 * onMeasure or onLayout rebuilds all children from the adapter without reusing views. onLayout
 * sums the child widths into mContentWidth, clamps mScrollX to that content and places each child
 * offset by mScrollX. A GestureDetector fed from dispatchTouchEvent turns drags into scrollByX and
 * taps into performItemClick.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表：子项从左到右排开，可左右拖动，点击回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mScrollX;
	private int mContentWidth;
	private boolean mDataChanged;
	private boolean mScrollToEnd;
	private GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			// Only onChanged asks for the jump to the end; onInvalidated and setAdapter keep the
			// current offset, which onLayout then clamps.
			mScrollToEnd = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is needed for the detector to report the later scroll and
				// tap events.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current x, so dragging left gives a
				// positive value, raises mScrollX and moves the items left.
				scrollByX((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						// The child index equals the adapter position, because fillChildren adds
						// one child per item in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillChildren() {
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// convertView is always null, so the adapter creates a new view for every item on each
			// rebuild.
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout adds the child without requesting another layout while measure or
			// layout is already running.
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mDataChanged) {
			fillChildren();
			mDataChanged = false;
		}
		// Children get unlimited width and at most this view's height, so each keeps its natural
		// width.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mDataChanged) {
			fillChildren();
			mDataChanged = false;
			// Children built here were not measured in onMeasure, so they are measured now against
			// the layout height before their widths are summed.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
			}
		}
		int height = bottom - top;
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth();
		}
		mContentWidth = contentWidth;
		// Largest scroll offset: content 500 wide in a view 300 wide gives 200, and content
		// narrower than the view gives 0.
		int max = Math.max(0, mContentWidth - (right - left));
		// 数据变化后滚到最后一项（如目录路径的最末一级）；内容变短时不留空白
		if (mScrollToEnd) {
			mScrollToEnd = false;
			mScrollX = max;
		} else if (mScrollX > max) {
			mScrollX = max;
		}
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Each child is centered vertically.
			int childTop = (height - h) / 2;
			// Example: with mScrollX at 200, a first child of width 120 spans -200 to -80, off the
			// left edge.
			child.layout(x - mScrollX, childTop, x - mScrollX + w, childTop + h);
			x += w;
		}
	}

	private void scrollByX(int dx) {
		int max = Math.max(0, mContentWidth - getWidth());
		// Clamped to the range 0 to max; requestLayout then reruns onLayout to move the children.
		mScrollX = Math.max(0, Math.min(max, mScrollX + dx));
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first, and the detector always sees it as well, so a drag that
		// starts on a clickable item still scrolls.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
