/*
 * Sets up a full-width, focusable popup, and wires the content's cancel view, if the layout has
 * one, to close it.
 */
package com.tr.ui.demand.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 需求详情的下拉菜单：整宽、点外部或返回键关闭
 */
public class MyPopupWindow extends PopupWindow {

	public MyPopupWindow(Context context, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The transparent background lets taps outside the popup and the back key dismiss it;
		// without a background these do not work on older Android versions.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
		setFocusable(true);
		View cancel = contentView.findViewById(com.tr.R.id.cancel_tv);
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
}
