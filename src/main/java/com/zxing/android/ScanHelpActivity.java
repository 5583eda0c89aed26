/*
 * Shows a static help screen on how to scan; the on-screen back button and the system back key
 * both close it, and the action bar gets a fixed custom title.
 */
package com.zxing.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

public class ScanHelpActivity extends JBaseFragmentActivity {

    private Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_help);
        // The back control is looked up by id each time the screen is created, and pressing it
        // finishes this activity.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this,getActionBar(),"如何扫描文章",false,null,false,true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
