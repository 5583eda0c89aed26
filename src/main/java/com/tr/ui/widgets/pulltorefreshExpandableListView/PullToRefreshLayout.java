/*
 * Lets the user drag its content child down at the top or up at the bottom to reveal a header or
 * footer tip, and calls OnRefreshListener once the drag passes the trigger distance and is
 * released. dispatchTouchEvent turns finger travel into pullDownY or pullUpY and drives a small
 * state machine, and onLayout shifts the content and tips by those offsets. While in REFRESHING or
 * LOADING, further drags are ignored until the caller invokes refreshFinish or loadmoreFinish,
 * which zero the offset and return to INIT.
 */
package com.tr.ui.widgets.pulltorefreshExpandableListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：内容（实现 Pullable 的列表）在顶部时下拉露出刷新头，在底部时上拉露出加载尾，
 * 拉过一定距离松开就回调 OnRefreshListener；数据回来后调用 refreshFinish / loadmoreFinish 收回。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** refreshFinish / loadmoreFinish 的结果：成功，其它值为失败 */
	private static final int SUCCEED = 0;

	/**
	 * In INIT the layout is idle or pulled short. In the RELEASE_ states, a release will trigger
	 * the listener. REFRESHING and LOADING block dragging until the matching finish call.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;

	/**
	 * Finger travel is divided by this value, so a 120px drag moves the content 60px.
	 */
	private static final float RADIO = 2f;

	private int state = INIT;
	private OnRefreshListener mListener;
	private float downY;
	private float lastY;
	/**
	 * Content offsets in pixels, added together in onLayout. pullDownY is clamped to >= 0 and
	 * pullUpY to <= 0 by Math.max and Math.min in dispatchTouchEvent.
	 */
	private float pullDownY;
	private float pullUpY;
	private float refreshDist;
	private float loadmoreDist;
	/**
	 * Cleared when a second finger goes down or up, so a multi-touch gesture stops pulling until
	 * the next ACTION_DOWN.
	 */
	private boolean canPull = true;
	/**
	 * Set through hintLoadMoreLayout. When true, pull-up is refused and the footer stays hidden.
	 */
	private boolean hideLoadMore;

	private TextView refreshView;
	private TextView loadmoreView;
	/**
	 * The first child that is neither tip, chosen by ensureChildren. While it is null, onLayout
	 * returns early and neither pull direction is allowed.
	 */
	private View pullableView;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60dp serves as both the trigger distance and the tips' height. At density 2 that is
		// 120px of offset, reached after 240px of finger travel.
		refreshDist = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		loadmoreDist = refreshDist;
		refreshView = makeTip(context, "下拉刷新");
		loadmoreView = makeTip(context, "上拉加载更多");
	}

	private TextView makeTip(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#999999"));
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ensureChildren();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 在代码里创建、没有经过 onFinishInflate 时也补上刷新头和加载尾
		ensureChildren();
	}

	private void ensureChildren() {
		// The content is chosen only once, so it must already be a child when ensureChildren first
		// runs. The tips are added after it, which puts them later in child order.
		if (pullableView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != refreshView && child != loadmoreView) {
					pullableView = child;
					break;
				}
			}
		}
		if (refreshView.getParent() == null) {
			refreshView.setVisibility(View.GONE);
			addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist));
		}
		if (loadmoreView.getParent() == null) {
			loadmoreView.setVisibility(View.GONE);
			addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) loadmoreDist));
		}
	}

	/** 刷新头和加载尾只在拉动、刷新、加载时显示，平时不占位置 */
	private void updateTipsVisibility() {
		refreshView.setVisibility(pullDownY > 0 ? View.VISIBLE : View.GONE);
		// The footer stays hidden while hideLoadMore is set, even at a negative offset.
		loadmoreView.setVisibility(pullUpY < 0 && !hideLoadMore ? View.VISIBLE : View.GONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** true：不再上拉加载（没有更多数据） */
	public void hintLoadMoreLayout(boolean hide) {
		hideLoadMore = hide;
		updateTipsVisibility();
	}

	/** 刷新结束，收起刷新头；result 0 成功 */
	public void refreshFinish(int result) {
		if (state == REFRESHING || pullDownY > 0) {
			refreshView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
		}
		pullDownY = 0;
		// Only the refresh states return to INIT here, so a load that is in progress is left
		// running.
		if (state == REFRESHING || state == RELEASE_TO_REFRESH) {
			changeState(INIT);
		}
		updateTipsVisibility();
		requestLayout();
	}

	/** 加载结束，收起加载尾；result 0 成功 */
	public void loadmoreFinish(int result) {
		if (state == LOADING || pullUpY < 0) {
			loadmoreView.setText(result == SUCCEED ? "加载成功" : "加载失败");
		}
		pullUpY = 0;
		// Only the load states return to INIT here, so a refresh that is in progress is left
		// running.
		if (state == LOADING || state == RELEASE_TO_LOAD) {
			changeState(INIT);
		}
		updateTipsVisibility();
		requestLayout();
	}

	/**
	 * Sets the matching tip's wording. INIT falls to the default case, which restores both idle
	 * texts.
	 */
	private void changeState(int to) {
		state = to;
		switch (state) {
		case RELEASE_TO_REFRESH:
			refreshView.setText("释放立即刷新");
			break;
		case REFRESHING:
			refreshView.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			loadmoreView.setText("释放立即加载");
			break;
		case LOADING:
			loadmoreView.setText("正在加载...");
			break;
		default:
			refreshView.setText("下拉刷新");
			loadmoreView.setText("上拉加载更多");
			break;
		}
	}

	private boolean contentCanPullDown() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullDown();
		}
		// A child that does not implement Pullable may be pulled down only when it cannot scroll
		// further toward its top (direction -1).
		return pullableView != null && !pullableView.canScrollVertically(-1);
	}

	private boolean contentCanPullUp() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullUp();
		}
		return pullableView != null && !pullableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			canPull = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			canPull = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is measured from the previous event rather than from downY, so each move adds
			// only its own halved step.
			float dy = (ev.getY() - lastY) / RADIO;
			lastY = ev.getY();
			if (canPull && state != REFRESHING && state != LOADING) {
				// A pull-down already under way keeps going in either direction and can shrink
				// back to 0. A new one starts only when no pull-up offset exists, the finger moves
				// down, and the content is at its top.
				if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && contentCanPullDown())) {
					pullDownY = Math.max(0, pullDownY + dy);
					changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
					updateTipsVisibility();
					requestLayout();
					if (pullDownY > 0) {
						// Turning the event into ACTION_CANCEL before passing it to the children
						// stops them from scrolling or clicking while the layout itself is being
						// pulled.
						ev.setAction(MotionEvent.ACTION_CANCEL);
					}
				} else if (!hideLoadMore && (pullUpY < 0 || (dy < 0 && contentCanPullUp()))) {
					// This branch runs only with pullDownY at 0, because the first branch takes
					// any positive pullDownY.
					pullUpY = Math.min(0, pullUpY + dy);
					changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
					updateTipsVisibility();
					requestLayout();
					if (pullUpY < 0) {
						ev.setAction(MotionEvent.ACTION_CANCEL);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The offset is pinned to exactly the tip height, so the header stays fully shown
			// while the listener's work runs.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				pullDownY = refreshDist;
				updateTipsVisibility();
				requestLayout();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				pullUpY = -loadmoreDist;
				updateTipsVisibility();
				requestLayout();
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state == INIT) {
				// A release short of the trigger distance snaps both offsets back to 0. A release
				// during REFRESHING or LOADING leaves the offsets in place.
				pullDownY = 0;
				pullUpY = 0;
				updateTipsVisibility();
				requestLayout();
			}
			break;
		default:
			break;
		}
		// Children still get every event, possibly rewritten to CANCEL above. Returning true keeps
		// the rest of the gesture coming here even if no child consumes it.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pullableView == null) {
			return;
		}
		// For example, pullDownY 120 and pullUpY 0 shift the content down 120px, and the header
		// then fills the 120px above it.
		int offset = (int) (pullDownY + pullUpY);
		int width = r - l;
		pullableView.layout(pullableView.getLeft(), pullableView.getTop() + offset, pullableView.getRight(),
				pullableView.getBottom() + offset);
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
		// The footer sits directly under the shifted content, so a negative offset lifts it into
		// view.
		loadmoreView.layout(0, pullableView.getBottom(), width, pullableView.getBottom() + loadmoreView.getMeasuredHeight());
	}
}
