package com.tr.ui.communities.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.communities.frag.StartCreateCommunityFragment;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 填写并创建社群：承载 StartCreateCommunityFragment。创建成功时片段打开社群详情并关闭本页，
 * 此时返回 RESULT_OK；按返回键离开时返回 RESULT_CANCELED
 */
public class CommunityStartCreateActivity extends JBaseFragmentActivity {

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "创建社群", false, null, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so a fragment restored after rotation finds its container again.
        container.setId(R.id.root);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new StartCreateCommunityFragment())
                    .commit();
        }
        // 片段在创建成功后直接 finish 本页，所以默认结果是成功；用户主动返回时改为取消
        setResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
