/*
 * Finds the ClickableSpan under a touch on a TextView: a press selects the link's text range, a
 * release runs its click, and any other touch returns false so the parent view still receives it.
 * getInstance hands out one shared instance.
 */
package com.tr.ui.widgets;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只在点中链接（ClickableSpan）时处理点击；点在别处的触摸不被吃掉，列表条目的点击照常生效
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

	private static LinkMovementClickMethod sInstance;

	public static LinkMovementClickMethod getInstance() {
		if (sInstance == null) {
			sInstance = new LinkMovementClickMethod();
		}
		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// Moves the touch point into layout coordinates by removing padding and adding scroll,
			// so the character offset is looked up in the text.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			if (layout == null) {
				return false;
			}
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					links[0].onClick(widget);
				} else {
					Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
				}
				return true;
			}
			// A touch outside any link clears an earlier link selection and is not consumed.
			Selection.removeSelection(buffer);
		}
		return false;
	}
}
