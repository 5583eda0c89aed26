package com.tr.ui.knowledge.swipeback;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.tr.ui.base.JBaseFragmentActivity;

/**
 * 可右滑返回的页面基类：从屏幕左边缘向右快速滑过时关闭页面
 */
public abstract class SwipeBackActivity extends JBaseFragmentActivity {

	private static final int EDGE_DP = 24;
	private boolean mSwipeBackEnable = true;
	private boolean mTracking;
	private float mDownX;
	private float mDownY;
	private VelocityTracker mVelocityTracker;

	public void scrollToFinishActivity() {
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSwipeBackEnable) {
			trackSwipe(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	private void trackSwipe(MotionEvent ev) {
		float density = getResources().getDisplayMetrics().density;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mTracking = ev.getX() <= EDGE_DP * density;
				mDownX = ev.getX();
				mDownY = ev.getY();
				if (mTracking) {
					mVelocityTracker = VelocityTracker.obtain();
					mVelocityTracker.addMovement(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTracking && mVelocityTracker != null) {
					mVelocityTracker.addMovement(ev);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mTracking && mVelocityTracker != null) {
					mVelocityTracker.addMovement(ev);
					mVelocityTracker.computeCurrentVelocity(1000);
					float dx = ev.getX() - mDownX;
					float dy = Math.abs(ev.getY() - mDownY);
					int width = getWindow().getDecorView().getWidth();
					boolean farEnough = dx > width / 3f;
					boolean fastEnough = mVelocityTracker.getXVelocity() > ViewConfiguration.get(this).getScaledMinimumFlingVelocity() * 4
							&& dx > ViewConfiguration.get(this).getScaledTouchSlop();
					if (dx > dy && (farEnough || fastEnough)) {
						scrollToFinishActivity();
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				mTracking = false;
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			default:
				break;
		}
	}
}
