package com.tr.ui.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或滚到底部、点底部）加载更多的列表。
 * 头部永远是第 0 行，所以列表项的位置从 1 开始。
 */
public class MyXListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 300;
	private static final float OFFSET_RADIO = 1.8f;
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderTextView;
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterTextView;
	private int mFooterState = STATE_NORMAL;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mFooterShown = true;
	private boolean mIsFooterReady = false;

	private int mTotalItemCount;
	private int mScrollBack;

	public MyXListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public MyXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		mHeaderViewHeight = dp(60);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderTextView = new TextView(context);
		mHeaderTextView.setTextColor(Color.parseColor("#999999"));
		mHeaderTextView.setGravity(Gravity.CENTER);
		mHeaderTextView.setText("下拉刷新");
		mHeaderView.addView(mHeaderTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterTextView = new TextView(context);
		mFooterTextView.setTextColor(Color.parseColor("#999999"));
		mFooterTextView.setGravity(Gravity.CENTER);
		mFooterTextView.setText("查看更多");
		mFooterView.addView(mFooterTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		updateFooterVisibility();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否可以下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable && !mPullRefreshing) {
			setVisibleHeaderHeight(0);
		}
	}

	/** 是否可以加载更多（分页） */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mPullLoading = false;
		}
		setFooterState(STATE_NORMAL);
		updateFooterVisibility();
	}

	/** 显示或隐藏底部的“加载更多” */
	public void showFooterView(boolean show) {
		mFooterShown = show;
		updateFooterVisibility();
	}

	private void updateFooterVisibility() {
		boolean visible = mFooterShown && mEnablePullLoad;
		mFooterTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
		mFooterView.setClickable(mEnablePullLoad);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		setFooterState(STATE_NORMAL);
	}

	/** 代码触发刷新：展开头部并回调 onRefresh */
	public void startRefresh() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		setVisibleHeaderHeight(mHeaderViewHeight);
		setSelection(0);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		switch (state) {
		case STATE_READY:
			mHeaderTextView.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			mHeaderTextView.setText("正在刷新...");
			break;
		default:
			mHeaderTextView.setText("下拉刷新");
			break;
		}
		mHeaderState = state;
	}

	private void setFooterState(int state) {
		switch (state) {
		case STATE_READY:
			mFooterTextView.setText("松开载入更多");
			break;
		case STATE_LOADING:
			mFooterTextView.setText("正在加载...");
			break;
		default:
			mFooterTextView.setText("查看更多");
			break;
		}
		mFooterState = state;
	}

	private int getVisibleHeaderHeight() {
		return mHeaderView.getLayoutParams() == null ? 0 : mHeaderView.getLayoutParams().height;
	}

	private void setVisibleHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeaderHeight((int) delta + getVisibleHeaderHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getVisibleHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	/** 把头部收回：刷新中停在刷新高度，否则收起 */
	public void resetHeaderHeight() {
		int height = getVisibleHeaderHeight();
		if (height == 0) {
			return;
		}
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterBottomMargin() {
		return mFooterTextView.getPaddingBottom();
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		mFooterTextView.setPadding(0, 0, 0, margin);
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				setVisibleHeaderHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// 滚到最后一行停下时自动加载下一页（底部隐藏时它不占位置，不会出现）
		if (scrollState == SCROLL_STATE_IDLE && mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= mTotalItemCount - 1 - getFooterViewsCount()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
