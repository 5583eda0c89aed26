/*
 * Builds a small dialog in code with a title, a single-line input prefilled with the caller's
 * text, and the button row from MessageDialog. Any button click closes the keyboard and the
 * dialog; only the OK button then hands the trimmed text, with the view given to the constructor,
 * to the listener.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;

/**
 * 添加评价的输入框；点确定时把输入的文字和调用者给的 view 一起回调
 */
public class AddEvaluationEditDialog extends Dialog implements View.OnClickListener {

	public interface OnDialogFinishListener {
		void onFinish(View view, String content);
	}

	private Context mContext;
	private View mView;
	private EditText contentEt;
	private TextView okTv;
	private OnDialogFinishListener mListener;

	/**
	 * @param view    回调时原样带回（如要填入文字的标签），可为 null
	 * @param content 输入框里的初始文字
	 */
	public AddEvaluationEditDialog(Context context, View view, String content, OnDialogFinishListener listener) {
		super(context, R.style.dialog);
		mContext = context;
		mView = view;
		mListener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before the next two lines, which use the contentEt it creates.
		setContentView(createView(context));
		contentEt.setText(content == null ? "" : content);
		// Puts the cursor after the prefilled text.
		contentEt.setSelection(contentEt.getText().length());
	}

	private int dp(float v) {
		return MessageDialog.dp(mContext, v);
	}

	private View createView(Context context) {
		LinearLayout root = MessageDialog.newBox(context, 280);

		TextView titleTv = new TextView(context);
		titleTv.setText("添加评价");
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleTv.setPadding(0, dp(16), 0, dp(10));
		root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		contentEt = new EditText(context);
		contentEt.setHint("请输入评价（最多10个字）");
		contentEt.setSingleLine(true);
		contentEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		etLp.setMargins(dp(16), 0, dp(16), dp(16));
		root.addView(contentEt, etLp);

		LinearLayout buttons = MessageDialog.addButtons(root, this);
		// Child 2 of the row returned by MessageDialog.addButtons is taken as OK; if that row's
		// layout changes, OK clicks are no longer recognised and the listener is not called.
		okTv = (TextView) buttons.getChildAt(2);
		return root;
	}

	@Override
	public void onClick(View v) {
		KnoCategoryAlertDialog.closeInputMethod(contentEt, mContext);
		dismiss();
		// With no listener, OK only closes the dialog; whitespace-only input arrives as an empty
		// string.
		if (v == okTv && mListener != null) {
			mListener.onFinish(mView, contentEt.getText().toString().trim());
		}
	}
}
