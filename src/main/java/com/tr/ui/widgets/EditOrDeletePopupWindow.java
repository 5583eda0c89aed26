/*
 * Builds a full-screen popup with a dimmed backdrop and a centered white card of up to four text
 * buttons; copy and cancel start hidden, edit and delete start shown. Callers reshape it with
 * setBTText, showDeleteButton, hideDeleteButton and the show methods before displaying it; these
 * set overlapping visibilities, so the last call wins. Tapping the backdrop dismisses the popup.
 * Tapping any button dismisses it first and then, if a listener is set, calls copy, edit or delete
 * with that button's current text; cancel only dismisses, and collect is not called from here.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按条目后弹出的操作框：复制、编辑（第一个按钮）、删除（第二个按钮）、取消。
 * 点哪个按钮就回调哪个方法，参数是按钮上的文字，然后关闭。
 */
public class EditOrDeletePopupWindow extends PopupWindow implements View.OnClickListener {

	public interface OnMeetingOptItemClickListener {
		void copy();

		void edit(String text);

		void delete(String text);

		void collect();
	}

	private Context mContext;
	private LinearLayout mContainer;
	private TextView copyTv;
	public TextView editTv;
	private TextView deleteTv;
	private TextView cancelTv;
	private OnMeetingOptItemClickListener mListener;

	public EditOrDeletePopupWindow(Context context) {
		super(context);
		mContext = context;
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.CENTER);
		// Semi-transparent black backdrop filling the window; its click listener dismisses the
		// popup, so a tap outside the card closes it.
		root.setBackgroundColor(0x66000000);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(6));
		mContainer.setBackgroundDrawable(bg);
		root.addView(mContainer, new LinearLayout.LayoutParams(dp(260), ViewGroup.LayoutParams.WRAP_CONTENT));

		copyTv = addButton("复制");
		copyTv.setVisibility(View.GONE);
		editTv = addButton("编辑");
		deleteTv = addButton("删除");
		cancelTv = addButton("取消");
		cancelTv.setVisibility(View.GONE);

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Transparent, so only the root's dim shows behind the card.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
	}

	private TextView addButton(String text) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(dp(20), 0, dp(20), 0);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setOnClickListener(this);
		// Buttons are appended in call order, so the card lists copy, edit, delete and cancel from
		// top to bottom.
		mContainer.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		return tv;
	}

	public void setOnItemClickListener(OnMeetingOptItemClickListener listener) {
		mListener = listener;
	}

	/** 设置两个按钮的文字，文字为空的按钮不显示 */
	public void setBTText(String editText, String deleteText) {
		editTv.setText(editText);
		editTv.setVisibility(TextUtils.isEmpty(editText) ? View.GONE : View.VISIBLE);
		deleteTv.setText(deleteText);
		// For example, setBTText("Rename", null) leaves only the first of these two buttons
		// visible.
		deleteTv.setVisibility(TextUtils.isEmpty(deleteText) ? View.GONE : View.VISIBLE);
	}

	/** 只留删除按钮（红字） */
	public void showDeleteButton() {
		editTv.setVisibility(View.GONE);
		deleteTv.setVisibility(View.VISIBLE);
		// The red text stays after this call, because setBTText and hideDeleteButton do not reset
		// the color.
		deleteTv.setTextColor(Color.parseColor("#f25a5a"));
	}

	/** 不显示删除按钮，第一个按钮显示 text */
	public void hideDeleteButton(String text) {
		deleteTv.setVisibility(View.GONE);
		editTv.setText(text);
		editTv.setVisibility(View.VISIBLE);
	}

	public void showCopyButton(boolean show) {
		copyTv.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showCancleButton(boolean show) {
		cancelTv.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Dismisses before the null check, so every button, cancel included, closes the popup even
		// when no listener is set.
		dismiss();
		if (mListener == null) {
			return;
		}
		if (v == copyTv) {
			mListener.copy();
		} else if (v == editTv) {
			// Passes the button's current text, so the listener can tell which label set by
			// setBTText or hideDeleteButton was tapped.
			mListener.edit(editTv.getText().toString());
		} else if (v == deleteTv) {
			mListener.delete(deleteTv.getText().toString());
		}
	}
}
