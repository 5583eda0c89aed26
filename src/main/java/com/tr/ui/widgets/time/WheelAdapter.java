package com.tr.ui.widgets.time;

/**
 * Wheel adapter.
 * 滚轮适配器
 */
public interface WheelAdapter {

    /**
     * 获取项数
     *
     * @return 列表中的项数。
     */
    public int getItemsCount();

    /**
     * 获取项
     *
     * @param index 项目位置（从0开始）
     * @return 字符串表示项目或null
     */
    public String getItem(int index);

    /**
     * 项目的最大长度
     *
     * @return 将用于构建大小的项目的最大长度
     */
    public int getMaximumLength();
}
