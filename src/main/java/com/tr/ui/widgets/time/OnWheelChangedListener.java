package com.tr.ui.widgets.time;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {
    /**
     * 回调方法被调用了wheel改变了current item
     *
     * @param wheel    the wheel view
     * @param oldValue 上一个item值
     * @param newValue 新item值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
