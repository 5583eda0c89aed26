/*
 * Shows a community's system messages by hosting one message fragment, and gives the user a popup
 * of bulk actions for those messages. onCreate reads OrganId from the intent and passes it to the
 * fragment as an argument. It then builds the popup, whose entries depend on whether OrganId is
 * nonzero. Tapping the action bar's "more" item opens the popup, and each popup position is routed
 * to a bulk call on the stored fragment.
 */
package com.tr.ui.communities.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.communities.frag.FragCommunitySystemMessageFragment;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;

/**
 * 消息界面
 * 
 * 
 */
public class CommunityNotificationActivity extends JBaseFragmentActivity {
    /**
     * Set only in onCreate from the intent extra, defaulting to 0 when absent; a value of 0 gives
     * the popup one entry and changes what position 0 does.
     */
    long OrganId;
    private TextView headView;
    private TitlePopup titlePopup;
    private FragCommunitySystemMessageFragment fragCommunitySystemMessageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notification);
        OrganId = getIntent().getLongExtra("OrganId", 0);
        headView = (TextView) findViewById(R.id.text_transparent_line);
        // Kept in a field because the popup listener calls this same instance, so it must be the
        // one placed in the container.
        fragCommunitySystemMessageFragment = new FragCommunitySystemMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("OrganId", OrganId);
        fragCommunitySystemMessageFragment.setArguments(bundle);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add, so the container holds just this fragment.
        transaction.replace(R.id.activity_community_notification, fragCommunitySystemMessageFragment);
        transaction.commit();

        // Called after OrganId is read, because the popup's entries are chosen from it.
        initTitlePopup();
    }

    private void initTitlePopup() {
        titlePopup = new TitlePopup(this);
        if (OrganId != 0) {
            titlePopup.addAction(new ActionItem(this, "全部设置为已读"));
            titlePopup.addAction(new ActionItem(this, "清空通知"));
        } else {
            titlePopup.addAction(new ActionItem(this, "清空通知"));
        }
        titlePopup.setItemOnClickListener(new TitlePopup.OnPopuItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                // Positions map differently by OrganId: with OrganId 5 the popup has two entries,
                // so 0 calls readMsgAll and 1 calls delMsgAll; with OrganId 0 it has one entry, so
                // only position 0 arises and it calls clearAllNotification.
                switch (position) {
                    case 0:
                        if (OrganId != 0)
                            fragCommunitySystemMessageFragment.readMsgAll();
                        else
                            fragCommunitySystemMessageFragment.clearAllNotification();
                        break;
                    case 1:
                        fragCommunitySystemMessageFragment.delMsgAll();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "通知", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_community_notification, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.more:
                // The popup is anchored to headView, the view found in onCreate.
                titlePopup.show(headView);
                break;
            default:
                break;
        }
        // The super result is returned whichever item was chosen.
        return super.onOptionsItemSelected(menuItem);

    }
}
