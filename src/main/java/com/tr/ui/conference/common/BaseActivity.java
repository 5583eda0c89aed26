package com.tr.ui.conference.common;

import android.os.Bundle;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 活动模块页面的基类：onCreate 里依次调用 initView（建界面）和 initData（取数据）
 */
public abstract class BaseActivity extends JBaseActivity {

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), getTitle() == null ? "" : getTitle().toString(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public abstract void initView();

    public abstract void initData();
}
