/*
 * Bare View subclass that has only the XML-inflation constructor and draws nothing itself.
 */
package com.tr.ui.widgets.DataPickerAlert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文字滚轮；OnItemSelectedListener 回调时带回它
 */
public class LoopView extends View {

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
