package com.tr.ui.widgets.viewpagerheaderscroll.delegate;

import android.view.View;

/**
 * Decides, per view, whether a touch at screen coordinates x, y may start a pull.
 */
public interface ViewDelegate {
    /**
     * 判断 view，x  y 处是否可以响应手势
     * @param view  若view不是ScrollView及ViewGroup的派生类，则为可以响应滑动
     * @param x  屏幕坐标值
     * @param y  屏幕坐标值
     */
    boolean isReadyForPull(View view, float x, float y);
}
