/*
 * Places a GinTongSelectionAndHeadlineFragment, given type 1 in its arguments, into the ll_root
 * container under the headline title. Any path that closes the screen through finish reports
 * RESULT_OK to the caller.
 */
package com.tr.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.company.fragment.GinTongSelectionAndHeadlineFragment;
import com.tr.ui.home.utils.HomeCommonUtils;

public class GinTongHeadlineActivity extends JBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gintong_selection);
        GinTongSelectionAndHeadlineFragment ginTongSelectionAndHeadlineFragment = new GinTongSelectionAndHeadlineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        ginTongSelectionAndHeadlineFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_root, ginTongSelectionAndHeadlineFragment).commit();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(context, getActionBar(), "金桐头条");
    }

    @Override
    public void finish() {
        // setResult runs before super.finish so that the result reaches the caller; the empty
        // Intent carries no data, only the OK code.
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }
}
