/*
 * A TextView subclass with only the code constructor; it adds no behaviour.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.widget.TextView;

/**
 * 显示带样式（Span）文字的 TextView
 */
public class SpanTextView extends TextView {

	public SpanTextView(Context context) {
		super(context);
	}

}
