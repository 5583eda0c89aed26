/*
 * Intercepts the context-menu paste to hand the clipboard text to a listener, then lets EditText
 * paste as usual; without a listener it behaves as a plain EditText.
 */
package com.tr.ui.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 粘贴时把剪贴板里的文字交给 OnClipboardListener 的输入框（粘贴本身照常进行）
 */
public class BaseEditTextWithPasteCallBack extends EditText {

	public interface OnClipboardListener {
		void onPaste(String clipboardContent);
	}

	private OnClipboardListener mListener;

	public BaseEditTextWithPasteCallBack(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnClipboardListener(OnClipboardListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste && mListener != null) {
			// 先取剪贴板内容：粘贴之后再读输入框，回调里看到的是粘贴前的文字
			String content = getClipboardText();
			mListener.onPaste(content);
		}
		// Returned for every id, so the callback cannot cancel or change the paste.
		return super.onTextContextMenuItem(id);
	}

	private String getClipboardText() {
		ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// A missing service or an empty clipboard yields an empty string; this method never
		// returns null.
		if (cm == null || !cm.hasPrimaryClip()) {
			return "";
		}
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		// Only the first item is read; coerceToText also turns URI or intent items into text.
		CharSequence text = clip.getItemAt(0).coerceToText(getContext());
		return text == null ? "" : text.toString().trim();
	}
}
