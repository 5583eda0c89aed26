/*
 * Screen for choosing who may send the user messages. initJabActionBar loads the privacy layout
 * and builds a custom action bar titled with that question through HomeCommonUtils. It then
 * injects views with xUtils, which runs last, after the layout is set.
 */
package com.tr.ui.home;

import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 设置发信息人的权限
 */

public class SendMessagePrivacyActivity extends JBaseActivity implements View.OnClickListener {

    @Override
    public void initJabActionBar() {
        setContentView(R.layout.activity_privacy_evaluation);
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(),
                "谁可以给我发信息",
                false, null,
                false, true);
        ViewUtils.inject(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
