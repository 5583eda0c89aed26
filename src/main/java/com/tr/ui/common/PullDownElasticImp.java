package com.tr.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：提示文字、箭头、进度圈和上次更新时间
 */
public class PullDownElasticImp implements IPullDownElastic {

	private LinearLayout mLayout;
	private TextView mArrowTv;
	private ProgressBar mProgressBar;
	private TextView mTipsTv;
	private TextView mLastUpdateTv;
	private int mHeight;

	public PullDownElasticImp(Context context) {
		mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));

		mArrowTv = new TextView(context);
		mArrowTv.setText("↓");
		mArrowTv.setTextColor(Color.parseColor("#999999"));
		mLayout.addView(mArrowTv);

		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgressBar.setVisibility(View.GONE);
		mLayout.addView(mProgressBar);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(20, 0, 0, 0);
		mTipsTv = new TextView(context);
		mTipsTv.setTextColor(Color.parseColor("#666666"));
		mTipsTv.setText("下拉刷新");
		texts.addView(mTipsTv);
		mLastUpdateTv = new TextView(context);
		mLastUpdateTv.setTextColor(Color.parseColor("#999999"));
		mLastUpdateTv.setVisibility(View.GONE);
		texts.addView(mLastUpdateTv);
		mLayout.addView(texts);
	}

	@Override
	public View getElasticLayout() {
		return mLayout;
	}

	@Override
	public void clearAnimation() {
		mArrowTv.clearAnimation();
	}

	@Override
	public void setTips(String str) {
		mTipsTv.setText(str);
	}

	@Override
	public void showArrow(int visibility) {
		mArrowTv.setVisibility(visibility);
	}

	@Override
	public void showProgressBar(int visibility) {
		mProgressBar.setVisibility(visibility);
	}

	@Override
	public void showLastUpdate(int visibility) {
		mLastUpdateTv.setVisibility(visibility);
	}

	@Override
	public void setLastUpdateText(String str) {
		mLastUpdateTv.setText(str);
	}

	@Override
	public void startAnimation(Animation animation) {
		mArrowTv.startAnimation(animation);
	}

	@Override
	public void changeElasticState(int state, boolean show) {
		switch (state) {
		case RELEASE_To_REFRESH:
			showArrow(View.VISIBLE);
			showProgressBar(View.GONE);
			mArrowTv.setText("↑");
			setTips("松开刷新");
			break;
		case REFRESHING:
			showArrow(View.GONE);
			showProgressBar(View.VISIBLE);
			setTips("正在刷新...");
			break;
		case PULL_To_REFRESH:
		case DONE:
		default:
			showArrow(View.VISIBLE);
			showProgressBar(View.GONE);
			mArrowTv.setText("↓");
			setTips("下拉刷新");
			break;
		}
		showLastUpdate(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getElasticHeight() {
		return mHeight;
	}
}
