/*
 * Trims an EditText's content back to maxLen characters after each change and shows the optional
 * toast when it does.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入长度限制：超过 maxLen 个字符时截掉多出的部分并提示
 */
public class MaxLengthWatcher implements TextWatcher {

	private Context mContext;
	private int maxLen;
	private String mToast;
	private EditText editText;

	public MaxLengthWatcher(Context context, int maxLen, String toast, EditText editText) {
		this.mContext = context;
		this.maxLen = maxLen;
		this.mToast = toast;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLen) {
			int selEnd = Selection.getSelectionEnd(s);
			// Deletes from maxLen to the end so the first maxLen characters stay; pasting 12
			// characters with maxLen 10 drops the last 2.
			s.delete(maxLen, s.length());
			Editable editable = editText.getText();
			// Puts the cursor back where it was, clamped into 0..length so it stays inside the
			// shortened text.
			Selection.setSelection(editable, Math.min(Math.max(selEnd, 0), editable.length()));
			if (mContext != null && mToast != null) {
				Toast.makeText(mContext, mToast, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
