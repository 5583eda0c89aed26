/*
 * An indeterminate progress dialog that touches outside it cannot close.
 */
package com.tr.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 视频上传进度框；按返回键时交给 onKeyDownface.doAfter（由页面决定是否取消上传）
 */
public class VideoProgressDialog extends ProgressDialog {

	public interface onKeyDownface {
		void doAfter();
	}

	private onKeyDownface mFace;

	public VideoProgressDialog(Context context, onKeyDownface face) {
		super(context);
		mFace = face;
		setIndeterminate(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a callback set, Back is consumed and only the callback runs, so the dialog stays
		// open unless the callback closes it; without one, default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && mFace != null) {
			mFace.doAfter();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
