/*
 * Builds a rounded tag in code from two text views: a label and an optional count. The checked
 * field is only stored by setChecked, and the look changes only when changeBackground is called,
 * so callers must keep the two in step. The count shows only when the constructor's showNumber is
 * true and the number is non-empty. getNumber parses the count back and gives 0 for anything that
 * is not an integer.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签：左边文字，右边（可选）数量；选中时换成高亮背景
 */
public class DoubleTextViewTagLayout extends LinearLayout {

	private TextView contentTv;
	private TextView numberTv;
	private boolean checked;
	private boolean showNumber;

	/**
	 * @param content    标签文字
	 * @param number     数量
	 * @param showNumber 是否显示数量
	 */
	public DoubleTextViewTagLayout(Context context, String content, String number, boolean showNumber) {
		super(context);
		init(context, content, number, showNumber);
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private void init(Context context, String content, String number, boolean showNumber) {
		this.showNumber = showNumber;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(dp(10), dp(5), dp(10), dp(5));
		// MarginLayoutParams give 5dp on each side, which a margin-aware parent such as FlowLayout
		// reads when placing the tag.
		MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp(5), dp(5), dp(5), dp(5));
		setLayoutParams(lp);
		setClickable(true);

		contentTv = new TextView(context);
		contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		contentTv.setSingleLine(true);
		addView(contentTv);
		numberTv = new TextView(context);
		numberTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		numberTv.setPadding(dp(6), 0, 0, 0);
		addView(numberTv);

		setContent(content);
		setNumber(number);
		// Starts with the unchecked look, matching the checked field's default of false.
		changeBackground(false);
	}

	public void setContent(String content) {
		contentTv.setText(content == null ? "" : content);
	}

	public String getContentText() {
		return contentTv.getText().toString();
	}

	public void setNumber(String number) {
		numberTv.setText(number == null ? "" : number);
		// Needs both the constructor flag and a non-empty value; for example, showNumber true with
		// a null number sets empty text and hides the view.
		numberTv.setVisibility(showNumber && !TextUtils.isEmpty(number) ? View.VISIBLE : View.GONE);
	}

	/** 数量，不是数字时为 0 */
	public int getNumber() {
		try {
			// Trimmed before parsing, so " 12 " gives 12, while an empty string or "12+" falls
			// through to 0.
			return Integer.parseInt(numberTv.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** 选中：蓝底白字；未选中：白底灰边 */
	public void changeBackground(boolean isChecked) {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(dp(14));
		if (isChecked) {
			bg.setColor(Color.parseColor("#2e8ee5"));
			// The stroke width of 1 is in pixels, not dp, unlike the corner radius.
			bg.setStroke(1, Color.parseColor("#2e8ee5"));
			contentTv.setTextColor(Color.WHITE);
			numberTv.setTextColor(Color.WHITE);
		} else {
			bg.setColor(Color.WHITE);
			bg.setStroke(1, Color.parseColor("#cccccc"));
			contentTv.setTextColor(Color.parseColor("#666666"));
			numberTv.setTextColor(Color.parseColor("#2e8ee5"));
		}
		setBackgroundDrawable(bg);
		// setSelected mirrors the look into the view's selected state; it does not change the
		// checked field.
		setSelected(isChecked);
	}
}
