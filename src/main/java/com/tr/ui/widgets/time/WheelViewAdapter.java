/*
 * Contract for supplying item views to a wheel by index, with view reuse through convertView,
 * change notification through DataSetObserver, and an attached PickerConfig.
 */
package com.tr.ui.widgets.time;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.tr.ui.widgets.timepickerwheel.config.PickerConfig;

/**
 * 用于WheelView的适配器。
 */
public interface WheelViewAdapter{
    // 返回这个adapter进入视图的元素
    public View getItem(final int index, View convertView, ViewGroup parent);

    // 获取项数
    public int getItemsCount();

    // 注册观察者数据集更改事件。
    public void registerDataSetObserver(DataSetObserver observer);

    // 注销数据集更改事件的观察者。
    public void unregisterDataSetObserver(DataSetObserver observer);

    // 空项目
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Paired with getConfig to store and return the PickerConfig.
     */
    public void setConfig(PickerConfig config);

    public PickerConfig getConfig();

}
