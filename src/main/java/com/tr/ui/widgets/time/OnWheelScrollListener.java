package com.tr.ui.widgets.time;

/**
 * 滚轮滚动监听接口
* 
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时调用的回调方法
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 在滚动结束时调用回调方法。
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
