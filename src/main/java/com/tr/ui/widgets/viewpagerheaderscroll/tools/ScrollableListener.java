/*
 * Lets a page report whether a touch event is dragging its view.
 */
package com.tr.ui.widgets.viewpagerheaderscroll.tools;

import android.view.MotionEvent;

public interface ScrollableListener {

	/**
	 * 	是否可以拖动view
	 */
	boolean isViewBeingDragged(MotionEvent event);
}
