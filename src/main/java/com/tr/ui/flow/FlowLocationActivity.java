/*
 * Reuses the parent screen's content, coordinate parsing and map hand-off unchanged, overriding
 * only the action bar title.
 */
package com.tr.ui.flow;

import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 动态里的位置：与 FlowMapActivity 相同，读 "location"（DynamicLocation）显示地点并可交给地图应用
 */
public class FlowLocationActivity extends FlowMapActivity {

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "所在位置", true);
    }
}
