/*
 * Activity that shows the string extra named "info" in a TextView, under a simple action bar with
 * a fixed title.
 */
package com.tr.ui.qr;

import android.os.Bundle;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 二维码信息
 */
public class QrInfoActivity extends JBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout root is cast straight to TextView, so activity_qr_info must have a
        // TextView as its root.
        TextView mTextView = (TextView) getLayoutInflater().inflate(R.layout.activity_qr_info, null);
        setContentView(mTextView);
        mTextView.setText(getIntent().getStringExtra("info"));
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "二维码信息");
    }
}
