/*
 * Builds a confirm dialog entirely in code: newBox gives a white rounded vertical container,
 * createView fills it with a hidden title, the content text and the button row from addButtons,
 * and the dialog itself listens to both buttons. newBox, addButtons and dp are static, so they
 * work without a dialog instance. A click on OK or Cancel first dismisses the dialog and then
 * reports to the listener.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;

/**
 * 提示对话框：标题、内容，取消和确定两个按钮；按下的按钮通过 OnDialogFinishListener 回调
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	/**
	 * Both callbacks run after the dialog has been dismissed; onCancel receives the cancel
	 * button's current text.
	 */
	public interface OnDialogFinishListener {
		/** 点了确定，参数为 setFinishStr 设置的字符串（默认是确定按钮的文字） */
		void onFinish(String content);

		/** 点了取消 */
		void onCancel(String content);
	}

	private Context mContext;
	private TextView titleTv;
	private TextView contentTv;
	private TextView cancelTv;
	private TextView okTv;
	private View btnDivider;
	private OnDialogFinishListener mListener;
	/**
	 * When non-null, replaces the OK button text as the argument to onFinish.
	 */
	private String mFinishStr;

	public MessageDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;
		// The title bar must be removed before setContentView, as Android only accepts window
		// features before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createView(context));
	}

	public MessageDialog(Context context, String content, OnDialogFinishListener listener) {
		// Chains to the base constructor first so the views exist before setContent writes into
		// them.
		this(context);
		setContent(content);
		mListener = listener;
	}

	private int dp(float v) {
		return dp(mContext, v);
	}

	/**
	 * Scales dp by the screen density and truncates; 6 dp at density 2.0 gives 12 px.
	 */
	static int dp(Context context, float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
	}

	/** 白底圆角、竖排的对话框内容 */
	static LinearLayout newBox(Context context, int minWidthDp) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(context, 6));
		root.setBackgroundDrawable(bg);
		// Width floor in pixels; createView asks for 270 dp.
		root.setMinimumWidth(dp(context, minWidthDp));
		return root;
	}

	/** 在 box 底部加分隔线和“取消 | 确定”按钮行；行内 0 为取消，1 为竖线，2 为确定 */
	static LinearLayout addButtons(LinearLayout box, View.OnClickListener listener) {
		Context context = box.getContext();
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#dddddd"));
		// One-pixel-high full-width separator above the buttons.
		box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Both buttons have width 0 and weight 1, so they split the row equally around the 1 px
		// divider.
		buttons.addView(newButton(context, "取消", "#999999", listener), new LinearLayout.LayoutParams(0, dp(context, 45), 1));
		View divider = new View(context);
		divider.setBackgroundColor(Color.parseColor("#dddddd"));
		buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(newButton(context, "确定", "#2e8ee5", listener), new LinearLayout.LayoutParams(0, dp(context, 45), 1));
		box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return buttons;
	}

	private static TextView newButton(Context context, String text, String color, View.OnClickListener listener) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.parseColor(color));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setOnClickListener(listener);
		return button;
	}

	private View createView(Context context) {
		LinearLayout root = newBox(context, 270);

		titleTv = new TextView(context);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleTv.setPadding(dp(16), dp(16), dp(16), 0);
		// The title starts hidden; setTitle shows it only for non-empty text.
		titleTv.setVisibility(View.GONE);
		root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		contentTv = new TextView(context);
		contentTv.setGravity(Gravity.CENTER);
		contentTv.setTextColor(Color.parseColor("#333333"));
		contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		contentTv.setPadding(dp(16), dp(20), dp(16), dp(20));
		root.addView(contentTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The buttons are taken from the row by position, so the child order built in addButtons
		// must not change.
		LinearLayout buttons = addButtons(root, this);
		cancelTv = (TextView) buttons.getChildAt(0);
		btnDivider = buttons.getChildAt(1);
		okTv = (TextView) buttons.getChildAt(2);
		return root;
	}

	public void setOnDialogFinishListener(OnDialogFinishListener listener) {
		mListener = listener;
	}

	@Override
	public void setTitle(CharSequence title) {
		titleTv.setText(title);
		titleTv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource text and goes through setTitle so the same visibility rule
		// applies.
		setTitle(mContext.getText(titleId));
	}

	public void setContent(String content) {
		contentTv.setText(content);
	}

	public void setOkTv(String text) {
		okTv.setText(text);
	}

	public void setCancelTv(String text) {
		cancelTv.setText(text);
	}

	/** colorRes：颜色资源 */
	public void setOkTvColor(int colorRes) {
		okTv.setTextColor(mContext.getResources().getColor(colorRes));
	}

	public void setCancelTvColor(int colorRes) {
		cancelTv.setTextColor(mContext.getResources().getColor(colorRes));
	}

	/** colorRes：颜色资源，size：字号（sp） */
	public void setTitleColor(int colorRes, int size) {
		titleTv.setTextColor(mContext.getResources().getColor(colorRes));
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setContentColor(int colorRes, int size) {
		contentTv.setTextColor(mContext.getResources().getColor(colorRes));
		contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/** 点确定时回调 onFinish 的字符串 */
	public void setFinishStr(String finishStr) {
		mFinishStr = finishStr;
	}

	/** 只留确定按钮 */
	public void goneCancleButton() {
		cancelTv.setVisibility(View.GONE);
		// The divider is hidden together with Cancel so OK fills the row without a stray line.
		btnDivider.setVisibility(View.GONE);
	}

	public void hideCancelButton() {
		goneCancleButton();
	}

	@Override
	public void onClick(View v) {
		// Identity checks against the two buttons; clicks from any other view do nothing.
		if (v == okTv) {
			dismiss();
			if (mListener != null) {
				// With no setFinishStr and the OK text changed by setOkTv to "Delete", onFinish
				// receives "Delete".
				mListener.onFinish(mFinishStr != null ? mFinishStr : okTv.getText().toString());
			}
		} else if (v == cancelTv) {
			dismiss();
			if (mListener != null) {
				mListener.onCancel(cancelTv.getText().toString());
			}
		}
	}
}
