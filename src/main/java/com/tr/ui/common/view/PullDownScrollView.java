package com.tr.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tr.ui.common.IPullDownElastic;
import com.tr.ui.common.PullDownElasticImp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 可下拉刷新的容器：内容（一般是 ScrollView）滚到顶时继续下拉露出头部，松开即刷新
 */
public class PullDownScrollView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(PullDownScrollView view);
	}

	private static final float RATIO = 2f;

	private IPullDownElastic mElastic;
	private View mHeader;
	private int mHeaderHeight;
	private RefreshListener mRefreshListener;
	private int mState = IPullDownElastic.DONE;
	private float mStartY = -1;
	private float mLastInterceptY;
	private boolean mPulling;

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setPullDownElastic(new PullDownElasticImp(context));
	}

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setPullDownElastic(IPullDownElastic elastic) {
		if (mHeader != null) {
			removeView(mHeader);
		}
		mElastic = elastic;
		mHeader = elastic.getElasticLayout();
		mHeaderHeight = elastic.getElasticHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		lp.topMargin = -mHeaderHeight;
		addView(mHeader, 0, lp);
		mElastic.changeElasticState(IPullDownElastic.DONE, false);
	}

	/** 刷新结束，收起头部；text 不为空时作为“上次更新”显示 */
	public void finishRefresh(String text) {
		mState = IPullDownElastic.DONE;
		setHeaderTopMargin(-mHeaderHeight);
		if (text != null && text.length() > 0) {
			mElastic.setLastUpdateText(text);
			mElastic.changeElasticState(IPullDownElastic.DONE, true);
		} else {
			mElastic.setLastUpdateText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
			mElastic.changeElasticState(IPullDownElastic.DONE, false);
		}
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.topMargin = margin;
		mHeader.setLayoutParams(lp);
	}

	private boolean isContentAtTop() {
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(1);
		if (content instanceof ScrollView) {
			return content.getScrollY() <= 0;
		}
		return !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastInterceptY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastInterceptY;
			if (dy > 10 && mState != IPullDownElastic.REFRESHING && isContentAtTop()) {
				mStartY = ev.getRawY();
				mPulling = true;
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int offset = (int) ((ev.getRawY() - mStartY) / RATIO);
			if (offset < 0) {
				offset = 0;
			}
			setHeaderTopMargin(offset - mHeaderHeight);
			int state = offset >= mHeaderHeight ? IPullDownElastic.RELEASE_To_REFRESH : IPullDownElastic.PULL_To_REFRESH;
			if (state != mState) {
				mState = state;
				mElastic.changeElasticState(state, false);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			if (mState == IPullDownElastic.RELEASE_To_REFRESH) {
				startRefresh();
			} else {
				mState = IPullDownElastic.DONE;
				setHeaderTopMargin(-mHeaderHeight);
				mElastic.changeElasticState(IPullDownElastic.DONE, false);
			}
			return true;
		default:
			return true;
		}
	}

	private void startRefresh() {
		mState = IPullDownElastic.REFRESHING;
		setHeaderTopMargin(0);
		mElastic.changeElasticState(IPullDownElastic.REFRESHING, false);
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh(this);
		}
	}
}
