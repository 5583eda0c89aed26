/*
 * Holds the category operation kinds and a helper that hides the soft keyboard for the window a
 * given view belongs to.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 目录操作：操作类型（新建、删除、修改、移动）和收起输入法
 */
public class KnoCategoryAlertDialog {

	public enum OperType {
		Create, Delete, Modify, Move
	}

	/** 收起 view 所在窗口的软键盘 */
	public static void closeInputMethod(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skips the call when the service or the view is missing, since the window token comes
		// from the view.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
