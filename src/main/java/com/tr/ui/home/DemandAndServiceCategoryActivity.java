/*
 * Hosts a CreateDemandFragment and passes its outcome back to whoever started this activity.
 * onCreate sets the layout and then puts the fragment into root_view. When a result with request
 * code 4013 and RESULT_OK arrives, the requirement id is copied into a new Intent. That Intent is
 * set as this activity's result, and the activity finishes.
 */
package com.tr.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.demand.fragment.CreateDemandFragment;
import com.tr.ui.home.utils.HomeCommonUtils;

//需求分类页面
public class DemandAndServiceCategoryActivity extends JBaseFragmentActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_category);

        // This runs after setContentView because the fragment transaction needs the root_view
        // container from that layout.
        init();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "需求", true);

    }

    private void init() {
        FragmentManager fm = getSupportFragmentManager();
        CreateDemandFragment demandFragment = new CreateDemandFragment();
        fm.beginTransaction().replace(R.id.root_view, demandFragment).commit();
    }

    /**
     * 发布需求成功 把需求id返回给上一页
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes only reach the super call, and the activity
        // stays open.
        if(resultCode==RESULT_OK && requestCode==4013){
            // If the extra is absent, 0 is used.
            long requirementId = data.getLongExtra("requirementId", 0l);
            Log.e("ZDM", "requirementId---" + requirementId);

            data = new Intent();
            data.putExtra("requirementId", requirementId);
            setResult(RESULT_OK, data);
            finish();

        }
    }
}
