/*
 * Indeterminate progress dialog that stays open when the user touches outside it and falls back to
 * the default loading text whenever the message is null or empty.
 */
package com.tr.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 加载中对话框：转圈加提示文字（文字为空时显示“加载中...”）
 */
public class EProgressDialog extends ProgressDialog {

	public EProgressDialog(Context context) {
		super(context);
		setIndeterminate(true);
		setCanceledOnTouchOutside(false);
		// Calls super directly to set the default text during construction.
		super.setMessage("加载中...");
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
	}
}
