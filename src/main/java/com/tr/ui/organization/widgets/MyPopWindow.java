package com.tr.ui.organization.widgets;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 创建组织时选择行业、地区的弹出框
 */
public class MyPopWindow extends PopupWindow {

    public MyPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
