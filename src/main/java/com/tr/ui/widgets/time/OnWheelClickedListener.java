package com.tr.ui.widgets.time;

/**
 * Wheel clicked listener interface.
 * 滚轮点击监听器接口。
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 当前项被点击时调用的回调方法
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the item index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
