package com.tr.ui.relationship;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.SearchView;

import com.tr.App;
import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.frg.FrgConnectionsAndFriends;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.obj.JTFile;

/**
 * 我的好友和人脉: hosts FrgConnectionsAndFriends for the user in "userId" (the signed-in user when
 * absent) and the list "type". With "isSelect" a tapped connection is picked: to start a new
 * dynamic with it, or handed back to the caller under "jtFile" with RESULT_OK.
 */
public class MyFriendAllActivity extends JBaseFragmentActivity {

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(),
                getIntent().getBooleanExtra("isSelect", false) ? "选择人脉" : "我的好友", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so a fragment restored after rotation finds its container again.
        container.setId(R.id.root);
        setContentView(container);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            boolean isSelect = intent.getBooleanExtra("isSelect", false);
            String userId = intent.getStringExtra("userId");
            Bundle args = new Bundle();
            args.putString("Userid", userId == null ? App.getUserID() : userId);
            args.putInt("type", intent.getIntExtra("type", 1));
            args.putInt("forDynamic", isSelect ? 1 : 0);
            args.putBoolean("fromChat", isSelect);
            FrgConnectionsAndFriends fragment = new FrgConnectionsAndFriends();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    /** FrgConnectionsAndFriends puts its search box into the host's search item. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.search, Menu.NONE, "搜索").setActionView(new SearchView(this))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return true;
    }

    /**
     * Hands the picked connection back to the caller.
     */
    public void setResultForShareConnections(JTFile jtFile) {
        Intent data = new Intent();
        data.putExtra("jtFile", jtFile);
        setResult(RESULT_OK, data);
    }
}
