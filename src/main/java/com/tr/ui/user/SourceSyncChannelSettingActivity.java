/*
 * Shows an editable list of sync channels, built from the settings passed in the launching Intent:
 * one dynamic row, then a group chat row, a star friend row and a friend row. When the save menu
 * item is pressed, the adapter's full list is returned to the caller. Target entries of avatar
 * type 3 act as an add placeholder. Tapping one opens TargetSourceSelectActivity with that
 * channel's current real targets. The returned list, with a new placeholder appended, then
 * replaces that channel's targets. The result handlers address rows by the fixed positions 1 to 3
 * that getData creates, so the insertion order must not change.
 */
package com.tr.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.adapter.ChannelSettingAdapter;
import com.tr.ui.user.bean.ChannelSettingBean;
import com.tr.ui.user.bean.SourceSyncSettingItemBean;
import com.tr.ui.user.bean.TargetSourceData;

import java.util.ArrayList;
import java.util.List;

public class SourceSyncChannelSettingActivity extends JBaseActivity implements ChannelSettingAdapter.ClickListener {

    /**
     * Root and only view of the screen. Its adapter rows are, in order, dynamic, group chat, star
     * friend and friend.
     */
    EasyRecyclerView recyclerView;
    /**
     * Holds the rows in the order getData adds them. finishWithData returns all of them, and the
     * result handlers read and update rows by fixed index.
     */
    ChannelSettingAdapter adapter;

    //群聊
    private ChannelSettingBean group;
    //星标朋友
    private ChannelSettingBean starFriend;
    //朋友
    private ChannelSettingBean friend;
    //返回的数据
    public static final String RESULT_DATA = "RESULT_DATA";
    /**
     * INTENT_DATA holds the incoming ArrayList of SourceSyncSettingItemBean. DYNAMIC holds the
     * dynamic row's enabled flag, which is true when absent. RESULT_DATA carries the adapter's
     * list back on save.
     */
    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String DYNAMIC = "DYNAMIC";

    //群聊同步进来请求码
    private final int CHAT_REQUEST_CODE = 102;
    //朋友同步进来请求码
    private final int FRIEND_REQUEST_CODE = 103;
    //星标朋友同步进来请求码
    private final int STAR_FRIEND_REQUEST_CODE = 105;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout root is cast straight to EasyRecyclerView and used as the whole content view,
        // so the layout's root element must be that type.
        recyclerView = (EasyRecyclerView) getLayoutInflater().inflate(R.layout.activity_source_sync_channel_setting, null);
        setContentView(recyclerView);
        adapter = new ChannelSettingAdapter(this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is created above, because getData ends by adding the rows to
        // it.
        getData();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "同步渠道设置");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        // Save returns the current rows to the caller and closes the screen; any other item falls
        // through to the base class handling.
        if (item.getItemId() == R.id.save) {
            finishWithData();
            b = true;
        } else b = super.onOptionsItemSelected(item);
        return b;
    }

    /**
     * Sends the adapter's whole row list under RESULT_DATA with RESULT_OK, then finishes. This is
     * the only place here that sets a result, so changes from the selection screens reach the
     * caller only through save.
     */
    private void finishWithData() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA,adapter.getAllData());
        setResult(Activity.RESULT_OK,intent);
        finish();
    }


    /**
     * Builds the four rows. The dynamic row takes its enable flag from DYNAMIC. Each of the other
     * three is filled from the matching intent item. When no item was passed for a channel, it
     * gets a default item that is enabled and whose target list holds only the add placeholder,
     * with parent type 3 for group chat, 4 for star friend and 5 for friend.
     */
    private void getData() {
        ArrayList<SourceSyncSettingItemBean> intentData = (ArrayList<SourceSyncSettingItemBean>) getIntent().getSerializableExtra(INTENT_DATA);
        // A missing extra defaults to true, so the dynamic row starts enabled.
        boolean hasDynamic = getIntent().getBooleanExtra(DYNAMIC,true);
        ArrayList<ChannelSettingBean> channelSettingBeen = new ArrayList<>();
        ChannelSettingBean channelSettingBean = new ChannelSettingBean();
        channelSettingBean.setType(ChannelSettingBean.DYNAMIC);
        channelSettingBean.setEnable(hasDynamic);

        SourceSyncSettingItemBean sourceSyncSettingItemBean = new SourceSyncSettingItemBean();
        sourceSyncSettingItemBean.setType(SourceSyncSettingItemBean.DYNAMIC);
        channelSettingBean.setSourceSyncSettingItemBean(sourceSyncSettingItemBean);

        channelSettingBeen.add(channelSettingBean);
        group = new ChannelSettingBean();
        group.setType(ChannelSettingBean.GROUP);

        starFriend = new ChannelSettingBean();
        starFriend.setType(ChannelSettingBean.STAR_FRIEND);

        friend = new ChannelSettingBean();
        friend .setType(ChannelSettingBean.FRIEND);

        // Items whose type matches none of the three cases are ignored. If two items share a type,
        // the later one replaces the earlier.
        for (SourceSyncSettingItemBean item : intentData) {
            switch (item.getType()) {
                case SourceSyncSettingItemBean.GROUP_CHAT:
                    ChannelSettingBean chat = group;
                    chat.setSourceSyncSettingItemBean(item);
                    break;
                case SourceSyncSettingItemBean.STAR_FRIEND:
                    starFriend.setSourceSyncSettingItemBean(item);
                    break;
                case SourceSyncSettingItemBean.FRIEND:
                    friend.setSourceSyncSettingItemBean(item);
                    break;
            }
        }


        // Default for a channel the caller did not supply. The placeholder's parent type is what
        // sourceClick later uses to choose the selector and request code.
        if (group.getSourceSyncSettingItemBean() == null) {
            SourceSyncSettingItemBean item = new SourceSyncSettingItemBean();
            item.setType(SourceSyncSettingItemBean.GROUP_CHAT);
            item.setEnable(true);

            TargetSourceData targetSourceData = new TargetSourceData();
            targetSourceData.setParentType(3);
            targetSourceData.setAvatarType(3);
            ArrayList<TargetSourceData> targetSourceDatas = new ArrayList<>();
            targetSourceDatas.add(targetSourceData);
            item.setSourceData(targetSourceDatas);
            group.setSourceSyncSettingItemBean(item);
        }

        if (starFriend.getSourceSyncSettingItemBean() == null) {
            SourceSyncSettingItemBean item = new SourceSyncSettingItemBean();
            item.setType(SourceSyncSettingItemBean.STAR_FRIEND);
            item.setEnable(true);

            TargetSourceData targetSourceData = new TargetSourceData();
            targetSourceData.setParentType(4);
            targetSourceData.setAvatarType(3);
            ArrayList<TargetSourceData> targetSourceDatas = new ArrayList<>();
            targetSourceDatas.add(targetSourceData);
            item.setSourceData(targetSourceDatas);

            starFriend.setSourceSyncSettingItemBean(item);
        }
        if (friend.getSourceSyncSettingItemBean() == null) {
            SourceSyncSettingItemBean item = new SourceSyncSettingItemBean();
            item.setType(SourceSyncSettingItemBean.FRIEND);
            item.setEnable(true);

            TargetSourceData targetSourceData = new TargetSourceData();
            targetSourceData.setParentType(5);
            targetSourceData.setAvatarType(3);
            ArrayList<TargetSourceData> targetSourceDatas = new ArrayList<>();
            targetSourceDatas.add(targetSourceData);
            item.setSourceData(targetSourceDatas);
            friend.setSourceSyncSettingItemBean(item);
        }
        // A row is enabled only when its list holds more than one entry. A default list has size 1
        // and gives disabled; two targets plus the placeholder give size 3 and enabled.
        if (friend.getSourceSyncSettingItemBean().getSourceData().size() > 1)
            friend.setEnable(true);
        else friend.setEnable(false);
        if (starFriend.getSourceSyncSettingItemBean().getSourceData().size() > 1)
            starFriend.setEnable(true);
        else starFriend.setEnable(false);
        if (group.getSourceSyncSettingItemBean().getSourceData().size() > 1)
            group.setEnable(true);
        else group.setEnable(false);

        // This order fixes adapter positions 1, 2 and 3, which requestChatBack,
        // requestStarFriendBack and requestFriendBack rely on.
        channelSettingBeen.add(group);
        channelSettingBeen.add(starFriend);
        channelSettingBeen.add(friend);
        adapter.addAll(channelSettingBeen);
    }

    /**
     * Only a placeholder click (avatar type 3) does anything. Its parent type picks the request
     * code, the selector type and which channel's targets to pass. Placeholders are filtered out
     * so that only real selections go under SELECTED_KEY.
     */
    @Override
    public void sourceClick(final TargetSourceData item) {
        //点击的是新增项，根据父类型打开对应的选择页
        if (item.getAvatarType() == 3) {
            Intent intent = new Intent(activity, TargetSourceSelectActivity.class);
            // Stays -1 when the parent type is not 3, 4 or 5, and then nothing is launched.
            int key = -1;
            ArrayList<TargetSourceData> selected = new ArrayList<>();

            switch (item.getParentType()) {
                case 3:
                    key = CHAT_REQUEST_CODE;
                    intent.putExtra("TYPE", TargetSourceSelectActivity.Type.GROUP_CHAT);
                    //已经选择的同步源
                    List<TargetSourceData> chatTargets = group.getSourceSyncSettingItemBean().getSourceData();
                    for (TargetSourceData target : chatTargets) {
                        if (target.getAvatarType() != 3)
                            selected.add(target);
                    }
                    break;
                case 4:
                    key = STAR_FRIEND_REQUEST_CODE;
                    intent.putExtra("TYPE", TargetSourceSelectActivity.Type.STAR_FRIEND);
                    //已经选择的同步源
                    List<TargetSourceData> targetSourceDatas = starFriend.getSourceSyncSettingItemBean().getSourceData();
                    for (TargetSourceData target : targetSourceDatas) {
                        if (target.getAvatarType() != 3)
                            selected.add(target);
                    }
                    break;
                case 5:
                    key = FRIEND_REQUEST_CODE;
                    intent.putExtra("TYPE",TargetSourceSelectActivity.Type.FRIEND);
                    //已经选择的同步源
                    List<TargetSourceData> friendTarget = friend.getSourceSyncSettingItemBean().getSourceData();
                    for (TargetSourceData target : friendTarget) {
                        if (target.getAvatarType() != 3)
                            selected.add(target);
                    }
                    break;
            }
            if (key != -1) {
                // Any exception from launching is caught and reported with a toast saying the sync
                // resources exceed the limit, so the screen stays open.
                try {
                    intent.putExtra("SELECTED_KEY", selected);
                    startActivityForResult(intent, key);
                }catch (Exception e) {
                    showToast("同步资源太大，超出限制");
                }
            }
        }
    }

    @Override
    public void checkBoxClick(ChannelSettingBean channelSettingBean) {
        switch (channelSettingBean.getType()) {
            default:
                break;
        }
    }


    /**
     * Routes a selector result to the handler for its request code. Only a non-null data Intent is
     * required; the result code is not checked, and unknown request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case CHAT_REQUEST_CODE:
                    requestChatBack(data);
                    break;
                case STAR_FRIEND_REQUEST_CODE:
                    requestStarFriendBack(data);
                    break;
                case FRIEND_REQUEST_CODE:
                    requestFriendBack(data);
                    break;
            }
        }
    }

    /**
     * Takes the returned RESULT list and appends a new placeholder with parent type 5 so the add
     * entry comes last. It then enables the friend row at position 3 if anything besides the
     * placeholder remains, and stores the list back. For example, two returned friends give size 3
     * and enabled, while an empty list gives size 1 and disabled.
     */
    private void requestFriendBack(Intent data) {
        ArrayList<TargetSourceData> backData = (ArrayList) data.getSerializableExtra("RESULT");
        TargetSourceData add = new TargetSourceData();
        add.setParentType(5);
        add.setAvatarType(3);
        backData.add(add);
        ChannelSettingBean channelSettingBean = adapter.getAllData().get(3);
        if (backData.size() > 1)
            channelSettingBean.setEnable(true);
        else channelSettingBean.setEnable(false);
        channelSettingBean.getSourceSyncSettingItemBean().setSourceData(backData);
        // Redraws position 3 with the changed bean so the new targets and enable state show.
        adapter.update(channelSettingBean, 3);
    }

    /**
     * Same steps as requestFriendBack, applied to the star friend row at position 2 with
     * placeholder parent type 4.
     */
    private void requestStarFriendBack(Intent data) {
        ArrayList<TargetSourceData> backData = (ArrayList) data.getSerializableExtra("RESULT");
        TargetSourceData add = new TargetSourceData();
        add.setParentType(4);
        add.setAvatarType(3);
        backData.add(add);

        ChannelSettingBean channelSettingBean = adapter.getAllData().get(2);
        if (backData.size() > 1)
            channelSettingBean.setEnable(true);
        else channelSettingBean.setEnable(false);
        channelSettingBean.getSourceSyncSettingItemBean().setSourceData(backData);
        adapter.update(channelSettingBean, 2);
    }

    /**
     * Same steps as requestFriendBack, applied to the group chat row at position 1 with
     * placeholder parent type 3.
     */
    private void requestChatBack(Intent data) {
        ArrayList<TargetSourceData> backData = (ArrayList) data.getSerializableExtra("RESULT");
        TargetSourceData add = new TargetSourceData();
        add.setParentType(3);
        add.setAvatarType(3);
        backData.add(add);

        ChannelSettingBean channelSettingBean = adapter.getAllData().get(1);
        if (backData.size() > 1)
            channelSettingBean.setEnable(true);
        else channelSettingBean.setEnable(false);
        channelSettingBean.getSourceSyncSettingItemBean().setSourceData(backData);
        adapter.update(channelSettingBean,1);
    }
}
