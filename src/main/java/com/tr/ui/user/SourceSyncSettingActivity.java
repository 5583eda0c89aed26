/*
 * Entry screen for resource sync settings. Each of four rows opens SourceSyncCommonActivity,
 * passing the matching type (relations, client, knowledge or demand) as the "type" extra.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

public class SourceSyncSettingActivity extends JBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_sync_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "资源同步设置");
    }

    /**
     * ButterKnife routes clicks on the four row views here once bind has run in onCreate. Each id
     * maps to exactly one type.
     */
    @OnClick({R.id.rl_relations, R.id.rl_client, R.id.rl_knowledge, R.id.rl_demand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_relations:
                toSourceSyncCommonActivity(SourceSyncCommonActivity.Type.RELATIONS);
                break;
            case R.id.rl_client:
                toSourceSyncCommonActivity(SourceSyncCommonActivity.Type.CLIENT);
                break;
            case R.id.rl_knowledge:
                toSourceSyncCommonActivity(SourceSyncCommonActivity.Type.KNOWLEDGE);
                break;
            case R.id.rl_demand:
                toSourceSyncCommonActivity(SourceSyncCommonActivity.Type.DEMAND);
                break;
        }
    }

    /**
     * Starts the common screen without requesting a result, so nothing comes back to this
     * activity.
     */
    private void toSourceSyncCommonActivity(SourceSyncCommonActivity.Type type) {
        Intent intent = new Intent(this, SourceSyncCommonActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
