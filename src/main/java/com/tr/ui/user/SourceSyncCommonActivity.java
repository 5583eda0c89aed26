/*
 * Lets the user edit how one kind of source (relations, client, knowledge or demand, chosen by the
 * "type" intent extra) is synced to a dynamic feed, group chats, star friends and chosen friends.
 * On create it fetches the current setting by a numeric source type and turns it into list rows: a
 * permission level at position 0, a channel summary at position 1, then one row per active target
 * channel. Each of those target lists ends with a placeholder entry of avatar type 3 that opens a
 * selector when tapped. Results from the permission, channel and target selector screens come back
 * through onActivityResult and rebuild or patch the rows, while the targetSource field and the
 * hasDynamic flag keep channel state between those rebuilds. The save menu item turns the visible
 * rows back into a SourceSyncRequest, posts it, and closes the screen when the notification code
 * is "0".
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.user.adapter.SourceSyncSettingAdapter;
import com.tr.ui.user.bean.ChannelSettingBean;
import com.tr.ui.user.bean.GetSourceSyncSettingInfoResponse;
import com.tr.ui.user.bean.GetSourceSyncSettingInfoResponse.TargetSourceBean;
import com.tr.ui.user.bean.SourceSyncRequest;
import com.tr.ui.user.bean.SourceSyncRequest.SyncSourcesBean;
import com.tr.ui.user.bean.SourceSyncSettingItemBean;
import com.tr.ui.user.bean.TargetSourceData;
import com.utils.log.KeelLog;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;

/**
 * Implements the adapter's ClickListener so that taps on single target entries inside a row reach
 * sourceClick, while whole-row taps go to the item click listener set in onCreate.
 */
public class SourceSyncCommonActivity extends JBaseActivity implements SourceSyncSettingAdapter.ClickListener {

    /**
     * Request codes that onActivityResult uses to route each returned result to its handler; each
     * code pairs with the screen started under it.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    private final int CHANNEL_SETTING_REQUEST_CODE = 101;
    private final int CHAT_REQUEST_CODE = 102;
    private final int FRIEND_REQUEST_CODE = 103;
    private final int STAR_FRIEND_REQUEST_CODE = 105;

    /**
     * The default is replaced in onCreate by the "type" extra; the value picks the action bar
     * title and the numeric source type used by getData and saveData.
     */
    private Type type = Type.RELATIONS;

    /**
     * Holds the group chat, star friend and friend rows built so far, as the same objects the
     * adapter shows; requestPermissionBack re-adds them from here after a level change, and
     * updateTargetSource swaps entries in place.
     */
    private ArrayList<SourceSyncSettingItemBean> targetSource;

    private SourceSyncSettingAdapter adapter;

    //返回的权限数据
    private int can_docking = 1;
    /**
     * All three flags default to 1, so when the response carries no permission the level label
     * resolves to 大乐 and the channel row is enabled; each holds an integer parsed from one of the
     * permission's string flags.
     */
    private int can_share = 1;
    private int publicFlag = 1;
    /**
     * Set from the fetched setting or from the permission screen's result, passed back to that
     * screen when it is opened, and sent unchanged in saveData.
     */
    private Permission permission;

    /**
     * The dynamic channel has no row of its own: this flag only adds "动态" to the channel summary
     * and sets dynamicType to 1 or 0 when saving.
     */
    private boolean hasDynamic;

    /**
     * getData and saveData map each constant to the same number: RELATIONS 2, CLIENT 3, DEMAND 7,
     * KNOWLEDGE 8.
     */
    public enum Type {
        RELATIONS,
        CLIENT,
        KNOWLEDGE,
        DEMAND
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout root is itself the EasyRecyclerView, so it is cast directly and used
        // as the content view.
        EasyRecyclerView recyclerView = (EasyRecyclerView) getLayoutInflater().inflate(R.layout.activity_source_sync_common, null);
        setContentView(recyclerView);
        // Callers must pass a Type under "type"; switching on a null enum value throws
        // NullPointerException.
        type = (Type) getIntent().getSerializableExtra("type");
        switch (type) {
            case CLIENT:
                HomeCommonUtils.initSimpleActionBar(context, getActionBar(), "客户同步设置");
                break;
            case DEMAND:
                HomeCommonUtils.initSimpleActionBar(context, getActionBar(), "需求同步设置");
                break;
            case KNOWLEDGE:
                HomeCommonUtils.initSimpleActionBar(context, getActionBar(), "知识同步设置");
                break;
            case RELATIONS:
                HomeCommonUtils.initSimpleActionBar(context, getActionBar(), "人脉同步设置");
                break;
        }
        targetSource = new ArrayList<>();
        // Passing this activity as the click listener is what routes placeholder taps to
        // sourceClick.
        adapter = new SourceSyncSettingAdapter(this, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the permission row and the channel row react to a whole-row tap; target
                // rows are handled entry by entry through sourceClick.
                SourceSyncSettingItemBean bean = adapter.getItem(position);
                switch (bean.getType()) {
                    case SourceSyncSettingItemBean.JURISDICTION:
                        //跳转权限设置页面
                        ENavigate.startNewPermissionActivity(activity, permission, PERMISSION_REQUEST_CODE);
                        break;
                    case SourceSyncSettingItemBean.CHANNEL:
                        //跳转同步渠道设置页面
                        if (adapter.getItem(position).isEnable()) {
                            KeelLog.e("点击渠道设置");
                            try {
                                Intent intent = new Intent(context, SourceSyncChannelSettingActivity.class);
                                // Any exception thrown while putting the current target rows into
                                // the intent or starting the screen is caught below and shown as a
                                // toast about the sync resources being too large.
                                intent.putExtra("INTENT_DATA", getTargetSource());
                                intent.putExtra("DYNAMIC", hasDynamic);
                                startActivityForResult(intent, CHANNEL_SETTING_REQUEST_CODE);
                            } catch (Exception e) {
                                showToast("同步资源太大，超出限制");
                            }
                        } else {
                            KeelLog.e("不可以设置渠道");
                        }
                        break;
                }
            }
        });
        // Called after the adapter exists, because the response callback adds rows straight into
        // it.
        getData();
    }

    /**
     * 重写为空，是为了不使用基类的JActionBar，而使用HomeCommonUtils中的initSimpleActionBar.
     */
    @Override
    public void initJabActionBar() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose save item onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean state;
        if (item.getItemId() == R.id.save) {
            // The loading dialog shown here is dismissed by the save subscriber's onCompleted or
            // onError; returning true marks the save item as consumed.
            showLoadingDialog();
            saveData();
            state = true;
        } else {
            state = super.onOptionsItemSelected(item);
        }
        return state;
    }

    /**
     * Reads the adapter rather than the targetSource field, so rows hidden by a lower permission
     * level are not returned; both the channel screen intent and saveData use this list.
     */
    private ArrayList<SourceSyncSettingItemBean> getTargetSource() {
        ArrayList<SourceSyncSettingItemBean> beans = new ArrayList<>();
        for (SourceSyncSettingItemBean item : adapter.getAllData()) {
            if (item.getType() == SourceSyncSettingItemBean.GROUP_CHAT || item.getType() == SourceSyncSettingItemBean.STAR_FRIEND || item.getType() == SourceSyncSettingItemBean.FRIEND) {
                beans.add(item);
            }
        }
        return beans;
    }

    private void saveData() {
        SourceSyncRequest param = new SourceSyncRequest();
        //开关
        SourceSyncRequest.SyncSwitchBean syncSwitchBean = new SourceSyncRequest.SyncSwitchBean();
        // Only the dynamic switch depends on state; the group, special friend and star friend
        // switches are always sent as 1, and which of those channels are used comes from the
        // entries in syncSources.
        syncSwitchBean.setDynamicType(hasDynamic ? 1 : 0);
        syncSwitchBean.setGroupType(1);
        syncSwitchBean.setSpeciFriendType(1);
        syncSwitchBean.setStarFriendType(1);

        //来源类型
        switch (type) {
            case RELATIONS:
                param.setSourceType(2);
                break;
            case CLIENT:
                param.setSourceType(3);
                break;
            case DEMAND:
                param.setSourceType(7);
                break;
            case KNOWLEDGE:
                param.setSourceType(8);
                break;
        }
        param.setSyncSwitch(syncSwitchBean);

        //各渠道资源
        ArrayList<SyncSourcesBean> all = new ArrayList<>();
        // When the channel row is disabled there are no target rows, so the request carries only
        // the switches, source type and permission.
        for (SourceSyncSettingItemBean item : getTargetSource()) {
            for (TargetSourceData data : item.getSourceData()) {
                SyncSourcesBean bean = new SyncSourcesBean();
                // Skips the trailing placeholder entry of each row, which stands for no real
                // target.
                if (data.getAvatarType() != 3) {
                    String avatars = "";
                    // Maps the entry's parent type to a sync type: group 3 gives 1, star friend 4
                    // gives 2, friend 5 gives 3. Group avatars are joined with commas, e.g.
                    // ["a","b","c"] becomes "a,b,c", undoing the split done in
                    // dealWithResponseData; any other parent type leaves syncType unset and the
                    // image "".
                    switch (data.getParentType()) {
                        case 3:
                            bean.setSyncType(1);
                            if (data.getAvatars() != null) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < data.getAvatars().size(); i++) {
                                    if (i == 0) {
                                        sb.append(data.getAvatars().get(i));
                                    } else {
                                        sb.append(",").append(data.getAvatars().get(i));
                                    }
                                }
                                avatars = sb.toString();
                            }
                            break;
                        case 4:
                            bean.setSyncType(2);
                            avatars = data.getAvatar();
                            break;
                        case 5:
                            bean.setSyncType(3);
                            avatars = data.getAvatar();
                            break;
                    }
                    // Long.parseLong throws NumberFormatException on a null or non-numeric id.
                    bean.setSyncTargetId(Long.parseLong(data.getId()));
                    bean.setSyncTargetName(data.getName());
                    bean.setSyncTargetImage(avatars);
                    all.add(bean);
                }
            }
        }
        param.setSyncSources(all);
        param.setPermission(permission);

        Subscription subscribe = RetrofitHelper.getSourceSyncApi().saveSyncTarget(param)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<Object>>(context) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // A notification code of "0" means success and closes the screen; any
                        // other code shows the server's notifInfo and keeps the screen open for
                        // another try.
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            ToastUtil.showToast(activity, "设置成功");
                            finish();
                        } else {
                            ToastUtil.showToast(activity, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscribe);
    }

    private void getData() {
        showLoadingDialog();
        // This local shadows the field; -1 is never sent, since the switch maps all four
        // constants.
        int type = -1;
        switch (this.type) {
            case RELATIONS:
                type = 2;
                break;
            case CLIENT:
                type = 3;
                break;
            case DEMAND:
                type = 7;
                break;
            case KNOWLEDGE:
                type = 8;
                break;
        }
        Subscription subscribe = RetrofitHelper.getSourceSyncApi().getSourceSync(type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<GetSourceSyncSettingInfoResponse>(context) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(GetSourceSyncSettingInfoResponse bean) {
                        // Each emitted setting is turned into list rows; the dialog is closed
                        // separately in onCompleted or onError.
                        dealWithResponseData(bean);
                    }
                });
        addSubscribe(subscribe);
    }

    private void dealWithResponseData(GetSourceSyncSettingInfoResponse bean) {
        // A null setting adds no rows, leaving the list empty.
        if (bean != null) {
            this.permission = bean.getPermission();
            if (this.permission != null) {
                // The flags arrive as strings and Integer.parseInt throws NumberFormatException on
                // non-numeric text; with no permission the previous values, 1 by default, stay.
                can_docking = Integer.parseInt(permission.connectFlag);
                can_share = Integer.parseInt(permission.shareFlag);
                publicFlag = Integer.parseInt(permission.publicFlag);
            }
            //可见法则
            SourceSyncSettingItemBean jurisdictionBean = new SourceSyncSettingItemBean();
            jurisdictionBean.setType(SourceSyncSettingItemBean.JURISDICTION);
            // Only three exact flag combinations get the upper labels; everything else is 独乐. For
            // example public 1, share 0, docking 1 gives 中乐, while public 0, share 1, docking 1
            // matches none of the three and falls to 独乐.
            if (publicFlag == 1 && can_share == 1 && can_docking == 1) {
                jurisdictionBean.setInfo("大乐");
            } else if (publicFlag == 1 && can_share == 0 && can_docking == 1) {
                jurisdictionBean.setInfo("中乐");
            } else if (publicFlag == 0 && can_share == 0 && can_docking == 1) {
                jurisdictionBean.setInfo("小乐");
            } else {
                jurisdictionBean.setInfo("独乐");
            }

            //同步渠道
            SourceSyncSettingItemBean channelBean = new SourceSyncSettingItemBean();
            channelBean.setType(SourceSyncSettingItemBean.CHANNEL);

            // These two rows must stay at positions 0 and 1: requestChannelBack copies the row at
            // index 0 and updateChannelInfo replaces the row at index 1.
            adapter.add(jurisdictionBean);
            adapter.add(channelBean);

            // Only 大乐 and 中乐 build channel rows; under the other labels the channel row is
            // disabled with an empty summary and hasDynamic stays false.
            if (jurisdictionBean.getInfo().equals("大乐") || jurisdictionBean.getInfo().equals("中乐")) {
                ArrayList<String> channelList = new ArrayList<>();
                //动态
                if (bean.getDynamic() != null && "1".equals(bean.getDynamic().getFlag())) {
                    channelList.add("动态");
                    hasDynamic = true;
                }
                // 群聊
                ArrayList<TargetSourceBean> chat = bean.getChat() != null ? bean.getChat().getSyncSources() : null;
                // A channel gets a row only when its flag is "1" and the server returned at least
                // one target; an enabled channel with no targets adds nothing and is left out of
                // the summary.
                if (bean.getChat() != null && chat != null && "1".equals(bean.getChat().getFlag()) && chat.size() > 0) {
                    channelList.add("指定群组");
                    //指定群组
                    SourceSyncSettingItemBean chatBean = new SourceSyncSettingItemBean();
                    chatBean.setType(SourceSyncSettingItemBean.GROUP_CHAT);
                    chatBean.setInfo("指定群组");
                    ArrayList<TargetSourceData> sourceData = new ArrayList<>();
                    // The loop variable shadows the targetSource field; after the loop,
                    // targetSource.add refers to the field again.
                    for (TargetSourceBean targetSource : chat) {
                        TargetSourceData data = new TargetSourceData();
                        data.setParentType(3);
                        data.setAvatarType(2);
                        data.setTopicId(targetSource.getTopicId());
                        if (targetSource.getSyncTargetImage() != null) {
                            // The stored image string is split on commas into the avatar list that
                            // saveData later joins back.
                            String[] avatars = targetSource.getSyncTargetImage().split(",");
                            ArrayList<String> avatarArr = new ArrayList<>();
                            Collections.addAll(avatarArr, avatars);
                            data.setAvatars(avatarArr);
                        }
                        data.setName(targetSource.getSyncTargetName());
                        data.setId(targetSource.getSyncTargetId());
                        sourceData.add(data);
                    }
                    // The trailing placeholder (avatar type 3, same parent type) is the add entry:
                    // sourceClick opens the selector from it, saveData skips it, and the size > 1
                    // checks elsewhere mean at least one real target besides it.
                    TargetSourceData data = new TargetSourceData();
                    data.setParentType(3);
                    data.setAvatarType(3);
                    sourceData.add(data);
                    chatBean.setSourceData(sourceData);
                    targetSource.add(chatBean);
                    adapter.add(chatBean);
                }
                //星标好友
                ArrayList<TargetSourceBean> starFriends = bean.getStarFriend() != null ? bean.getStarFriend().getSyncSources() : null;
                // Star friend targets keep a single avatar string instead of a split list.
                if (bean.getStarFriend() != null && "1".equals(bean.getStarFriend().getFlag()) && starFriends != null && starFriends.size() > 0) {
                    channelList.add("星标好友");
                    SourceSyncSettingItemBean starFriendBean = new SourceSyncSettingItemBean();
                    starFriendBean.setType(SourceSyncSettingItemBean.STAR_FRIEND);
                    starFriendBean.setInfo("同步至星标好友");
                    ArrayList<TargetSourceData> sourceData = new ArrayList<>();
                    for (TargetSourceBean targetSource : starFriends) {
                        TargetSourceData target = new TargetSourceData();
                        target.setParentType(4);
                        target.setAvatarType(1);
                        target.setAvatar(targetSource.getSyncTargetImage());
                        target.setId(targetSource.getSyncTargetId());
                        target.setName(targetSource.getSyncTargetName());
                        target.setTopicId(targetSource.getTopicId());
                        sourceData.add(target);
                    }
                    TargetSourceData add = new TargetSourceData();
                    add.setParentType(4);
                    add.setAvatarType(3);
                    sourceData.add(add);
                    starFriendBean.setSourceData(sourceData);
                    targetSource.add(starFriendBean);
                    adapter.add(starFriendBean);
                }
                //指定好友
                ArrayList<TargetSourceBean> friend = bean.getFriend() != null ? bean.getFriend().getSyncSources() : null;
                if (bean.getFriend() != null && friend != null && "1".equals(bean.getFriend().getFlag()) && friend.size() > 0) {
                    channelList.add("指定好友");
                    SourceSyncSettingItemBean friendBean = new SourceSyncSettingItemBean();
                    friendBean.setType(SourceSyncSettingItemBean.FRIEND);
                    friendBean.setInfo("同步至指定好友");
                    ArrayList<TargetSourceData> sourceData = new ArrayList<>();
                    for (TargetSourceBean targetSource : friend) {
                        TargetSourceData target = new TargetSourceData();
                        target.setParentType(5);
                        target.setAvatarType(1);
                        target.setAvatar(targetSource.getSyncTargetImage());
                        target.setName(targetSource.getSyncTargetName());
                        target.setId(targetSource.getSyncTargetId());
                        target.setTopicId(targetSource.getTopicId());
                        sourceData.add(target);
                    }
                    TargetSourceData add = new TargetSourceData();
                    add.setParentType(5);
                    add.setAvatarType(3);
                    sourceData.add(add);
                    friendBean.setSourceData(sourceData);
                    targetSource.add(friendBean);
                    adapter.add(friendBean);
                }
                // Four entries means dynamic plus all three target channels, shown as "全部";
                // otherwise the names are joined with "、", e.g. dynamic and friends give
                // "动态、指定好友", and no channels give "".
                if (channelList.size() == 4) {
                    channelBean.setInfo("全部");
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < channelList.size(); i++) {
                        if (i == 0) {
                            sb.append(channelList.get(i));
                        } else {
                            sb.append("、").append(channelList.get(i));
                        }
                    }
                    channelBean.setInfo(sb.toString());
                }
                // The channel row was already added above; the adapter holds the same object, so
                // setting its info and enable flag here shows after the refresh below.
                channelBean.setEnable(true);
            } else {
                channelBean.setEnable(false);
                channelBean.setInfo("");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any result carrying a data intent is applied, and a result
        // without data is ignored.
        if (data != null) {
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    requestPermissionBack(data);
                    break;
                case CHANNEL_SETTING_REQUEST_CODE:
                    requestChannelBack(data);
                    break;
                case CHAT_REQUEST_CODE:
                    requestChatBack(data);
                    break;
                case FRIEND_REQUEST_CODE:
                    requestFriendBack(data);
                    break;
                case STAR_FRIEND_REQUEST_CODE:
                    requestStarFriendBack(data);
                    break;
            }
        }
    }

    private void requestChannelBack(Intent data) {
        if (data != null) {
            // Copies the permission row from position 0 before the adapter is cleared, keeping its
            // label for the level check below.
            SourceSyncSettingItemBean jurisdiction = new SourceSyncSettingItemBean();
            jurisdiction.setType(adapter.getAllData().get(0).getType());
            jurisdiction.setSourceData(adapter.getAllData().get(0).getSourceData());
            jurisdiction.setEnable(adapter.getAllData().get(0).isEnable());
            jurisdiction.setInfo(adapter.getAllData().get(0).getInfo());

            SourceSyncSettingItemBean channel = new SourceSyncSettingItemBean();
            channel.setInfo("");
            channel.setType(SourceSyncSettingItemBean.CHANNEL);
            channel.setEnable(true);
            ArrayList<String> channelList = new ArrayList<>();
            adapter.clear();
            adapter.add(jurisdiction);
            adapter.add(channel);
            // The returned list is the complete new channel state, so the dynamic flag and the
            // target mirror are reset and refilled only from it.
            hasDynamic = false;
            targetSource.clear();
            // Expects an ArrayList of ChannelSettingBean under "RESULT_DATA".
            ArrayList<ChannelSettingBean> all = (ArrayList<ChannelSettingBean>) data.getSerializableExtra("RESULT_DATA");
            if ("大乐".equals(jurisdiction.getInfo()) || "中乐".equals(jurisdiction.getInfo())) {
                channel.setEnable(true);
                for (ChannelSettingBean bean : all) {
                    if (bean.isEnable()) {
                        switch (bean.getType()) {
                            case ChannelSettingBean.GROUP:
                                //指定群组
                                if (bean.getSourceSyncSettingItemBean().getSourceData().size() > 1) {
                                    adapter.add(bean.getSourceSyncSettingItemBean());
                                    targetSource.add(bean.getSourceSyncSettingItemBean());
                                    channelList.add("指定群组");
                                }
                                break;
                            case ChannelSettingBean.STAR_FRIEND:
                                //同步星标好友
                                if (bean.getSourceSyncSettingItemBean().getSourceData().size() > 1) {
                                    channelList.add("星标好友");
                                    adapter.add(bean.getSourceSyncSettingItemBean());
                                    targetSource.add(bean.getSourceSyncSettingItemBean());
                                }
                                break;
                            case ChannelSettingBean.FRIEND:
                                //同步选中好友
                                if (bean.getSourceSyncSettingItemBean().getSourceData().size() > 1) {
                                    channelList.add("指定好友");
                                    adapter.add(bean.getSourceSyncSettingItemBean());
                                    targetSource.add(bean.getSourceSyncSettingItemBean());
                                }
                                break;
                            // Dynamic gets no row; it only sets the flag and adds its name to the
                            // summary.
                            case ChannelSettingBean.DYNAMIC:
                                channelList.add("动态");
                                hasDynamic = true;
                                break;
                        }
                    }
                }
                // Summary names follow the order of the returned list, so the text can differ in
                // order from the one built in dealWithResponseData.
                if (channelList.size() == 4) {
                    channel.setInfo("全部");
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < channelList.size(); i++) {
                        if (i == 0) {
                            sb.append(channelList.get(i));
                        } else {
                            sb.append("、").append(channelList.get(i));
                        }
                    }
                    channel.setInfo(sb.toString());
                }
            } else {
                // The channel screen opens only from an enabled channel row, so this branch needs
                // position 0 to hold a lower label; targetSource is already cleared, so nothing is
                // kept for a later level change.
                channel.setEnable(false);
                channel.setInfo("");
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void requestFriendBack(Intent data) {
        // The selector returns only real targets under "RESULT", so the placeholder is appended
        // again to keep the add entry last.
        ArrayList<TargetSourceData> sourceData = (ArrayList<TargetSourceData>) data.getSerializableExtra("RESULT");
        TargetSourceData add = new TargetSourceData();
        add.setParentType(5);
        add.setAvatarType(3);
        sourceData.add(add);
        // Logs the count without the placeholder, e.g. three returned friends give a list of 4 and
        // a logged 3.
        KeelLog.e("返回好友个数：" + (sourceData.size() - 1));
        // Replaces the list of the first friend row in the adapter, and then the same-type entry
        // in targetSource, so the row and its mirror stay in step.
        for (SourceSyncSettingItemBean bean : adapter.getAllData()) {
            if (bean.getType() == SourceSyncSettingItemBean.FRIEND) {
                bean.setSourceData(sourceData);
                updateTargetSource(bean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        updateChannelInfo();
    }

    /**
     * Rebuilds the summary from hasDynamic and every adapter row holding more than its
     * placeholder, then puts a fresh, always enabled channel row at position 1. Only the target
     * selection handlers call this, and target rows exist only while the channel row is enabled.
     */
    private void updateChannelInfo() {
        ArrayList<SourceSyncSettingItemBean> all = adapter.getAllData();
        ArrayList<String> channelList = new ArrayList<>();
        SourceSyncSettingItemBean channel = new SourceSyncSettingItemBean();
        channel.setInfo("");
        channel.setType(SourceSyncSettingItemBean.CHANNEL);
        channel.setEnable(true);
        if (hasDynamic) {
            channelList.add("动态");
        }
        for (SourceSyncSettingItemBean bean : all) {
            // A selector that returns no targets leaves just the placeholder, so the row stays
            // visible but its channel drops out of the summary.
            if (bean.getSourceData() != null && bean.getSourceData().size() > 1) {
                switch (bean.getType()) {
                    case SourceSyncSettingItemBean.GROUP_CHAT:
                        channelList.add("指定群组");
                        break;
                    case SourceSyncSettingItemBean.STAR_FRIEND:
                        channelList.add("星标好友");
                        break;
                    case SourceSyncSettingItemBean.FRIEND:
                        channelList.add("指定好友");
                        break;
                }
            }
        }
        if (channelList.size() == 4) {
            channel.setInfo("全部");
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < channelList.size(); i++) {
                if (i == 0) {
                    sb.append(channelList.get(i));
                } else {
                    sb.append("、").append(channelList.get(i));
                }
            }
            channel.setInfo(sb.toString());
        }
        // Relies on the channel row being at index 1, where dealWithResponseData,
        // requestChannelBack and requestPermissionBack all put it.
        adapter.update(channel, 1);
    }

    private void requestStarFriendBack(Intent data) {
        // Same steps as requestFriendBack for star friends, with parent type 4 on the placeholder.
        ArrayList<TargetSourceData> sourceData = (ArrayList<TargetSourceData>) data.getSerializableExtra("RESULT");
        TargetSourceData add = new TargetSourceData();
        add.setParentType(4);
        add.setAvatarType(3);
        sourceData.add(add);
        for (SourceSyncSettingItemBean bean : adapter.getAllData()) {
            if (bean.getType() == SourceSyncSettingItemBean.STAR_FRIEND) {
                bean.setSourceData(sourceData);
                updateTargetSource(bean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        updateChannelInfo();
    }

    private void requestChatBack(Intent data) {
        // Same steps as requestFriendBack for group chats, with parent type 3 on the placeholder.
        ArrayList<TargetSourceData> sourceData = (ArrayList<TargetSourceData>) data.getSerializableExtra("RESULT");
        TargetSourceData add = new TargetSourceData();
        add.setParentType(3);
        add.setAvatarType(3);
        sourceData.add(add);
        for (SourceSyncSettingItemBean bean : adapter.getAllData()) {
            if (bean.getType() == SourceSyncSettingItemBean.GROUP_CHAT) {
                bean.setSourceData(sourceData);
                updateTargetSource(bean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        updateChannelInfo();
    }

    /**
     * Replaces the targetSource entry of the bean's type, keeping its position. Every target row
     * shown in the adapter is also in targetSource, so a match exists for callers here; with none,
     * index stays -1 and ArrayList.add throws IndexOutOfBoundsException.
     */
    private void updateTargetSource(SourceSyncSettingItemBean bean) {
        int index = -1;
        for (int i = 0; i < targetSource.size(); i++) {
            if (targetSource.get(i).getType() == bean.getType()) {
                index = i;
            }
        }
        // Insert-then-remove swaps in place: with [GROUP_CHAT, FRIEND] and a FRIEND bean, index is
        // 1, the add gives [GROUP_CHAT, new, old] and removing index 2 leaves [GROUP_CHAT, new].
        // It works even when the bean is the object already stored.
        targetSource.add(index, bean);
        targetSource.remove(index + 1);
    }

    private void requestPermissionBack(Intent data) {
        if (data != null) {
            // Reads the permission under the key "permissonData"; if it is null, the previous flag
            // values are kept and the label is worked out from them.
            permission = (Permission) data.getSerializableExtra("permissonData");
            if (permission != null) {
                can_docking = Integer.parseInt(permission.connectFlag);
                can_share = Integer.parseInt(permission.shareFlag);
                publicFlag = Integer.parseInt(permission.publicFlag);
            }
            SourceSyncSettingItemBean jurisdiction = new SourceSyncSettingItemBean();
            jurisdiction.setType(SourceSyncSettingItemBean.JURISDICTION);
            // Same flag-to-label rules as dealWithResponseData.
            if (publicFlag == 1 && can_share == 1 && can_docking == 1) {
                jurisdiction.setInfo("大乐");
            } else if (publicFlag == 1 && can_share == 0 && can_docking == 1) {
                jurisdiction.setInfo("中乐");
            } else if (publicFlag == 0 && can_share == 0 && can_docking == 1) {
                jurisdiction.setInfo("小乐");
            } else {
                jurisdiction.setInfo("独乐");
            }
            SourceSyncSettingItemBean channel = new SourceSyncSettingItemBean();
            channel.setType(SourceSyncSettingItemBean.CHANNEL);
            // Lower levels show only the permission and a disabled channel row, but targetSource
            // and hasDynamic are left intact, so raising the level again restores the earlier
            // channel rows. saveData reads the adapter, so hidden rows are not saved, though
            // dynamicType still follows hasDynamic.
            if ("小乐".equals(jurisdiction.getInfo()) || "独乐".equals(jurisdiction.getInfo())) {
                channel.setEnable(false);
                channel.setInfo("");
                adapter.clear();
                adapter.add(jurisdiction);
                adapter.add(channel);
            } else {
                channel.setEnable(true);
                ArrayList<String> channelList = new ArrayList<>();
                if (hasDynamic) {
                    channelList.add("动态");
                }
                // The summary is built from targetSource rather than the adapter, since the
                // adapter is about to be rebuilt from it.
                for (SourceSyncSettingItemBean bean : targetSource) {
                    switch (bean.getType()) {
                        case SourceSyncSettingItemBean.GROUP_CHAT:
                            //指定群组
                            if (bean.getSourceData().size() > 1) {
                                channelList.add("指定群组");
                            }
                            break;
                        case SourceSyncSettingItemBean.STAR_FRIEND:
                            //同步星标好友
                            if (bean.getSourceData().size() > 1) {
                                channelList.add("星标好友");
                            }
                            break;
                        case SourceSyncSettingItemBean.FRIEND:
                            //同步选中好友
                            if (bean.getSourceData().size() > 1) {
                                channelList.add("指定好友");
                            }
                            break;
                    }
                }
                if (channelList.size() == 4) {
                    channel.setInfo("全部");
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < channelList.size(); i++) {
                        if (i == 0) {
                            sb.append(channelList.get(i));
                        } else {
                            sb.append("、").append(channelList.get(i));
                        }
                    }
                    channel.setInfo(sb.toString());
                }
                adapter.clear();
                adapter.add(jurisdiction);
                adapter.add(channel);
                // Re-adds the mirrored rows as the same objects, in the order they had in
                // targetSource.
                adapter.addAll(targetSource);
            }
        }
    }

    @Override
    public void sourceClick(TargetSourceData item) {
        // Only the placeholder add entry opens the selector; taps on real target entries do
        // nothing here.
        if (item.getAvatarType() == 3) {
            Intent intent = new Intent(activity, TargetSourceSelectActivity.class);
            int requestCode = -1;
            // Collects the row's current real targets, without the placeholder, and passes them
            // under "SELECTED_KEY"; the selector's result later replaces the whole list.
            ArrayList<TargetSourceData> selectedData = new ArrayList<>();
            switch (item.getParentType()) {
                case 3:
                    intent.putExtra("TYPE", TargetSourceSelectActivity.Type.GROUP_CHAT);
                    for (SourceSyncSettingItemBean bean : adapter.getAllData()) {
                        if (bean.getType() == SourceSyncSettingItemBean.GROUP_CHAT) {
                            for (TargetSourceData beanItem : bean.getSourceData()) {
                                if (beanItem.getAvatarType() != 3) {
                                    selectedData.add(beanItem);
                                }
                            }
                        }
                    }
                    requestCode = CHAT_REQUEST_CODE;
                    break;
                case 4:
                    requestCode = STAR_FRIEND_REQUEST_CODE;
                    intent.putExtra("TYPE", TargetSourceSelectActivity.Type.STAR_FRIEND);
                    for (SourceSyncSettingItemBean bean : adapter.getAllData()) {
                        if (bean.getType() == SourceSyncSettingItemBean.STAR_FRIEND) {
                            for (TargetSourceData beanItem : bean.getSourceData()) {
                                if (beanItem.getAvatarType() != 3) {
                                    selectedData.add(beanItem);
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    requestCode = FRIEND_REQUEST_CODE;
                    intent.putExtra("TYPE", TargetSourceSelectActivity.Type.FRIEND);
                    for (SourceSyncSettingItemBean bean : adapter.getAllData()) {
                        if (bean.getType() == SourceSyncSettingItemBean.FRIEND) {
                            for (TargetSourceData beanItem : bean.getSourceData()) {
                                if (beanItem.getAvatarType() != 3) {
                                    selectedData.add(beanItem);
                                }
                            }
                        }
                    }
                    break;
            }
            // A parent type other than 3, 4 or 5 leaves the code at -1, so no screen is started.
            if (requestCode != -1) {
                // As with the channel screen, any exception while adding the selection or starting
                // the selector is shown as the same size-limit toast.
                try {
                    intent.putExtra("SELECTED_KEY", selectedData);
                    startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    showToast("同步资源太大，超出限制");
                }
            }
        }
    }

}
