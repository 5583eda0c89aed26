/*
 * Passes its arguments on to MaxLengthWatcher unchanged, but takes the EditText before the toast
 * text.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.widget.EditText;

/**
 * 输入长度限制（参数顺序不同的 MaxLengthWatcher）
 */
public class WatcherText extends MaxLengthWatcher {

	public WatcherText(Context context, int maxLen, EditText editText, String toast) {
		super(context, maxLen, toast, editText);
	}
}
