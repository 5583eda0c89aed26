/*
 * Builds a horizontally scrolling row of text tabs, one per page of the attached ViewPager's
 * adapter, and highlights the current page's tab. setViewPager must come before
 * notifyDataSetChanged, because that method reads the pager's adapter. setViewPager registers a
 * page listener that records currentPosition, restyles the tabs and centres the selected one. A
 * tab click calls setCurrentItem, which reaches that same listener. The color and background
 * setters store their value and restyle any existing tabs at once, so they work before or after
 * the tabs are built.
 */
package com.tr.ui.widgets.hy;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标题栏：每页一个标签（文字取自 getPageTitle），点标签翻页，翻页时高亮当前标签
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int textColor = Color.parseColor("#666666");
	private int selectedTextColor = Color.parseColor("#2e8ee5");
	/**
	 * Drawable resource id for the selected tab. It stays 0 until set, and while it is 0,
	 * updateTabStyles gives every tab a transparent background.
	 */
	private int tabSelectBackground;
	private int tabPaddingTopBottom;
	private int currentPosition;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// This is the default vertical padding. setTabPaddingTopButtom replaces it and also pads
		// existing tabs, and notifyDataSetChanged applies it to each tab it builds.
		tabPaddingTopBottom = dp(10);
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public void setSelectedTextColorResource(int resId) {
		selectedTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/** 选中标签的背景（drawable 资源） */
	public void setTabSelectBackground(int resId) {
		tabSelectBackground = resId;
		updateTabStyles();
	}

	/** 标签上下内边距（dp） */
	public void setTabPaddingTopButtom(int paddingDp) {
		tabPaddingTopBottom = dp(paddingDp);
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			tab.setPadding(tab.getPaddingLeft(), tabPaddingTopBottom, tab.getPaddingRight(), tabPaddingTopBottom);
		}
	}

	/** 整条标题栏的背景（drawable 资源） */
	public void setTabsContainerBackGround(int resId) {
		tabsContainer.setBackgroundResource(resId);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabStyles();
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Scrolls so the tab sits in the middle. For example, a 100px tab at left 500
					// in a 400px strip scrolls to 500 - (400 - 100) / 2 = 350.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			}
		});
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Rebuilds every tab from scratch, so call this whenever the adapter's page count or
		// titles change. A null page title becomes an empty label.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(dp(12), tabPaddingTopBottom, dp(12), tabPaddingTopBottom);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the container's width equally among the tabs.
			// setFillViewport(true) in the constructor makes the container at least as wide as the
			// strip.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			if (!(v instanceof TextView)) {
				continue;
			}
			TextView tab = (TextView) v;
			boolean selected = i == currentPosition;
			tab.setTextColor(selected ? selectedTextColor : textColor);
			if (selected && tabSelectBackground != 0) {
				tab.setBackgroundResource(tabSelectBackground);
			} else {
				tab.setBackgroundColor(Color.TRANSPARENT);
			}
			tab.setSelected(selected);
		}
	}
}
