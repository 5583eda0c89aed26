/*
 * Hosts a VideoListFragment in organization mode with the title 组织视频. It passes the "organId"
 * extra and the "isAuth" extra, the latter under the argument key "isAuthen"; both default to 0.
 */
package com.tr.ui.organization2.activity;

import android.os.Bundle;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.video.VideoListFragment;

public class OrganizationVideoFragmentActivity extends JBaseFragmentActivity {
    private long organId;
    int isAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        organId = getIntent().getLongExtra("organId", 0);
        isAuth = getIntent().getIntExtra("isAuth", 0);
        // The fragment is built on every create but added only on the first one; after a restore
        // the manager's restored copy is shown and this one is discarded.
        VideoListFragment videoListFragment = new VideoListFragment();
        setContentView(R.layout.activity_organization_vedio_fragment);
        Bundle videoArgument = new Bundle();
        videoArgument.putLong("organId", organId);
        videoArgument.putBoolean("forOrganization", true);
        videoArgument.putInt("isAuthen", isAuth);
        videoListFragment.setArguments(videoArgument);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root, videoListFragment).commit();
        }
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "组织视频");
    }
}
