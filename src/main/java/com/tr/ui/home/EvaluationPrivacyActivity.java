/*
 * Shows the screen for choosing who may leave evaluations, building its layout and action bar
 * inside initJabActionBar.
 */
package com.tr.ui.home;

import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 查看评价--设置 隐私--是否可以给我评价
 */
public class EvaluationPrivacyActivity extends JBaseActivity implements View.OnClickListener {

    @Override
    public void initJabActionBar() {
        setContentView(R.layout.activity_privacy_evaluation);

        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "谁可以给我评价",false,null,false,true);

        // This runs after setContentView so the views it binds already exist.
        ViewUtils.inject(this);
    }

    @Override
    public void onClick(View v) {

        v.getId();
    }
}
