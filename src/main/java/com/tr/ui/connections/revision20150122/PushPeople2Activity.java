package com.tr.ui.connections.revision20150122;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 手机通讯录: hosts PushPeopleFragment. With the "orgId" extra (nonzero) every row invites the
 * contact into that organization.
 */
public class PushPeople2Activity extends JBaseFragmentActivity {

    private long orgId;
    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "手机通讯录", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = getIntent().getLongExtra("orgId", 0);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so a fragment restored after rotation finds its container again.
        container.setId(R.id.root);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new PushPeopleFragment(this, orgId > 0 ? "org" : "", orgId))
                    .commit();
        }
    }
}
