/*
 * Base screen for project and organization details that builds its whole layout in code rather
 * than from XML. A subclass calls setDetailsContent once, usually in onCreate. That call creates
 * the scrolling white page, fills the protected text view fields, and returns the vertical root so
 * the subclass can insert extra rows. addAction then appends full-width buttons to the actions
 * column. It works only after setDetailsContent, because actionsLl is null until then.
 */
package com.tr.ui.tongren.home;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tr.ui.base.JBaseActivity;
import com.utils.http.IBindData;

/**
 * 桐人的详情页（项目、组织）：白底可滚动，名称、概况、介绍，下面一列操作按钮
 */
public abstract class TongRenDetailsActivity extends JBaseActivity implements IBindData {

	protected TextView tvName;
	protected TextView tvInfo;
	protected TextView tvIntroduction;
	protected LinearLayout actionsLl;

	/** 建好页面并返回它的竖排根布局；logo 不为 null 时名称和概况排在它右边 */
	protected LinearLayout setDetailsContent(ImageView logo) {
		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundColor(0xffffffff);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// On a density-2 screen, 15 dp is 30 px. The info line without a logo gets half of that,
		// 15 px, as top spacing.
		int padding = dp(15);
		root.setPadding(padding, padding, padding, padding);
		scrollView.addView(root);
		tvName = new TextView(this);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tvName.setTextColor(0xff333333);
		tvInfo = new TextView(this);
		tvInfo.setTextColor(0xff999999);
		if (logo == null) {
			tvInfo.setPadding(0, padding / 2, 0, 0);
			root.addView(tvName);
			root.addView(tvInfo);
		} else {
			LinearLayout header = new LinearLayout(this);
			header.setOrientation(LinearLayout.HORIZONTAL);
			logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The logo is a fixed 60×60 dp square. The title column gets weight 1 with zero width,
			// so it fills the rest of the row.
			header.addView(logo, new LinearLayout.LayoutParams(dp(60), dp(60)));
			LinearLayout titleLl = new LinearLayout(this);
			titleLl.setOrientation(LinearLayout.VERTICAL);
			titleLl.setPadding(dp(10), 0, 0, 0);
			titleLl.addView(tvName);
			titleLl.addView(tvInfo);
			header.addView(titleLl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			root.addView(header);
		}
		tvIntroduction = new TextView(this);
		tvIntroduction.setTextColor(0xff333333);
		tvIntroduction.setPadding(0, padding, 0, padding);
		root.addView(tvIntroduction);
		actionsLl = new LinearLayout(this);
		actionsLl.setOrientation(LinearLayout.VERTICAL);
		root.addView(actionsLl);
		// The ScrollView becomes the content view, so each call replaces the activity's whole
		// layout.
		setContentView(scrollView);
		return root;
	}

	protected int dp(int value) {
		// applyDimension returns a float and the cast truncates: 15 dp at density 1.5 gives 22.5,
		// which becomes 22 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	protected void addAction(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		actionsLl.addView(button);
	}
}
