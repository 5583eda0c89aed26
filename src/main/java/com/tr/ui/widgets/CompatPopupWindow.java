/*
 * Only the four-argument showAsDropDown is changed; the other show methods behave as in
 * PopupWindow.
 */
package com.tr.ui.widgets;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 在 Android 7.0 以上 showAsDropDown 时，全屏高度的弹窗会盖住锚点；这里改成只占锚点下方的高度
 */
public class CompatPopupWindow extends PopupWindow {

	public CompatPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			// Example: a screen 1920 high with the anchor bottom at 300 gives 1620. A result of
			// zero or less keeps MATCH_PARENT; once set, the new height also makes later calls
			// skip this branch.
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			if (height > 0) {
				setHeight(height);
			}
		}
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}
}
