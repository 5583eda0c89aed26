/*
 * A vertical picker that keeps one child view per row around the selected index and places each
 * row relative to the centre row, shifted by the current drag offset. setViewAdapter, setCyclic
 * and setCurrentItem each rebuild the children through invalidateWheel. onTouchEvent moves
 * scrollOffset and steps currentItem each time the drag passes half a row, and releasing the
 * finger snaps the offset back to zero. Listeners added with addChangingListener hear every index
 * change, both the steps made during a drag and direct setCurrentItem calls.
 */
package com.tr.ui.widgets.time;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖着显示 visibleItems 个条目（条目视图由 WheelViewAdapter 提供），中间一行是当前项。
 * 上下拖动逐项切换，松手后对齐；可循环。切换时通知监听。
 */
public class WheelView extends FrameLayout {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean isCyclic = false;
	/**
	 * Row height in pixels, set to 40 dp in the constructor. It drives measuring, layout, the
	 * centre lines and the drag thresholds.
	 */
	private int itemHeight;
	/**
	 * Vertical drag offset in pixels, kept within plus or minus half a row during a move and reset
	 * to 0 on release.
	 */
	private float scrollOffset;

	private final Paint linePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * Any adapter data change rebuilds the rows, so a new item count or new text shows at once.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		super(context);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		linePaint.setColor(Color.parseColor("#dddddd"));
		linePaint.setStrokeWidth(2);
		// A FrameLayout skips onDraw unless this flag is cleared, and onDraw is needed to paint
		// the centre-row lines.
		setWillNotDraw(false);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// The old adapter is unregistered first, so its later changes no longer rebuild this
		// wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidateWheel();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// With no adapter or no items, the call is ignored and currentItem keeps its old value.
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			// A cyclic wheel wraps the index around; a non-cyclic wheel clamps it to the ends.
			// With 12 items, -1 becomes 11 when cyclic and 0 when not.
			if (isCyclic) {
				index = normalize(index);
			} else {
				index = Math.max(0, Math.min(count - 1, index));
			}
		}
		// Listeners are notified and the rows rebuilt only when the index actually changes.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidateWheel();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private boolean isValidItemIndex(int index) {
		int count = getItemsCount();
		// On a cyclic wheel, any index is valid once there are items, because normalize later
		// wraps it.
		return count > 0 && (isCyclic || (index >= 0 && index < count));
	}

	private int normalize(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return 0;
		}
		index = index % count;
		// Java's % keeps the sign of the dividend, so a negative remainder is shifted up by count.
		// With count 12, -13 % 12 is -1, which becomes 11.
		return index < 0 ? index + count : index;
	}

	/** 按当前项重建可见的条目视图 */
	private void invalidateWheel() {
		removeAllViews();
		if (viewAdapter != null) {
			// Builds one extra row above and below the visible ones, so rows stay drawn while a
			// drag shifts them by up to half a row. With 5 visible items, half is 3, giving 7
			// views for offsets -3 to 3.
			int half = visibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				View item;
				if (isValidItemIndex(index)) {
					item = viewAdapter.getItem(normalize(index), null, this);
				} else {
					item = viewAdapter.getEmptyItem(null, this);
				}
				if (item == null) {
					continue;
				}
				// The row offset from the centre is stored in the tag, and onLayout reads it back
				// to place the view.
				item.setTag(i);
				addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// The default height fits exactly visibleItems rows. An EXACTLY spec overrides it, and an
		// AT_MOST spec can only shrink it.
		int height = itemHeight * visibleItems;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		for (int i = 0; i < getChildCount(); i++) {
			// Every row is forced to the wheel's full width and exactly one row height.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// centerTop is where the selected row starts. With a height of 200 px, rows of 40 px and
		// no drag, it is 80, so offset -1 is laid out at 40 and offset 1 at 120.
		int centerTop = (bottom - top - itemHeight) / 2 + (int) scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int offset = (Integer) child.getTag();
			int childTop = centerTop + offset * itemHeight;
			child.layout(0, childTop, right - left, childTop + itemHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The two lines frame the fixed centre band and do not move with the drag.
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
	}

	private float lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch goes to this view's onTouchEvent, so child row views never receive touches.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag that follows.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down past half a row selects the previous item and pulls the offset back by
			// one row. With 40 px rows, a 25 px drag gives an offset of 25, which is at least 20,
			// so the offset becomes -15 and the index drops by 1. A non-cyclic wheel stops at
			// index 0.
			while (scrollOffset >= itemHeight / 2f && (isCyclic || currentItem > 0)) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset <= -itemHeight / 2f && (isCyclic || currentItem < getItemsCount() - 1)) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			// At a non-cyclic end the loops stop stepping, so this clamp keeps the rows from
			// sliding more than half a row.
			scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
			requestLayout();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing snaps the rows back to the centre; the index was already updated during
			// the move.
			scrollOffset = 0;
			requestLayout();
			break;
		default:
			break;
		}
		return true;
	}
}
