package com.tr.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tr.App;

/**
 * AppCompat 主题的页面基类
 */
public abstract class AppCompatJBaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getApp().addActivity(this);
        initJabActionBar();
    }

    /** 子类在这里设置标题栏 */
    public abstract void initJabActionBar();

    @Override
    protected void onDestroy() {
        App.getApp().removeActivity(this);
        super.onDestroy();
    }
}
