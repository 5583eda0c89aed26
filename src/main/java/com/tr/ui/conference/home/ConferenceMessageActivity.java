package com.tr.ui.conference.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.conference.MeetingUnReadBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.WorkResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityIMRecord;
import com.tr.ui.communities.model.CommunityIMRecordList;
import com.tr.ui.conference.adapter.ConferenceAdapter;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.http.IBindData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 会议活动
 */
public class ConferenceMessageActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, IBindData {

    @BindView(R.id.affair_top_line)
    View affair_top_line;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private ConferenceAdapter adapter;
    private int index;
    private int pageSize = 20;
    private MeetingUnReadBean meetingUnreadMessageResponse;
    private PopupWindow popupWindow;
    private int linmitHeight;
    private int measuredWidth;
    private int measuredHeigh;
    private TextView deleteTv;
    private View deleteView;
    private TextView save;

    private Menu mMenu = null;
    //右上角弹出操作
    private TitlePopup titlePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_message);
        ButterKnife.bind(this);

        deleteView = View.inflate(this, R.layout.layout_sociality_delete, null);
        save = (TextView) deleteView.findViewById(R.id.save);
        adapter = new ConferenceAdapter(this);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // Final because the long-click listener uses it to find the pressed row's view.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,OrientationHelper.VERTICAL,false);
        deleteTv = (TextView) deleteView.findViewById(R.id.delete);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityIMRecord communityIm = adapter.getItem(position);
                if (communityIm != null) {
                    if (communityIm.getModuleType() == 3) {
                        ENavigate.startMeetingChatActivity(context, communityIm.getModuleId(), null, 1,0);
                    } else if (communityIm.getModuleType() == 9){
                        // Clears the invitation badge count on the record before leaving the
                        // screen.
                        communityIm.setNewCount(0);
                        ENavigate.startMeetingInvitationActivity(context);
                    }else if (communityIm.getModuleType() == 8){
                        Intent intent = new Intent();
                        intent.setClass(context,MeetingNoticeActivity2.class);
                        context.startActivity(intent);
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                final CommunityIMRecord imRecord = adapter.getItem(position);
                // Only type 3 (chat) rows can be deleted. The fixed notice and invitation rows
                // never show the popup.
                if (imRecord != null && imRecord.getModuleType() == 3) {
                    // Close any popup still open before replacing the popupWindow field.
                    dismissPopwindow();
                    // findViewByPosition returns null for rows that are not laid out, and then no
                    // popup is shown.
                    final View view_l = layoutManager.findViewByPosition(position);
                    if (null != view_l) {
                        Rect frame = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                        linmitHeight = frame.top;
                        // deleteView is shared with a save button. Only delete is offered here.
                        save.setVisibility(View.GONE);
                        popupWindow = new PopupWindow(deleteView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popupWindow.setOutsideTouchable(true);
                        int location[] = new int[2];
                        view_l.getLocationInWindow(location);
                        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
                        deleteView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        measuredWidth = deleteView.getMeasuredWidth();
                        measuredHeigh = deleteView.getMeasuredHeight();
                        // frame.top is the top of the visible window area. A row starting at or
                        // above it has the popup pinned just below that line instead of above the
                        // row.
                        if (linmitHeight >= location[1]) {
                            popupWindow.showAtLocation(view_l, Gravity.TOP | Gravity.LEFT, windowWidth / 2 - measuredWidth / 2, linmitHeight - measuredHeigh + 10);
                        } else {
                            popupWindow.showAtLocation(view_l, Gravity.TOP | Gravity.LEFT, windowWidth / 2 - measuredWidth / 2, location[1] - measuredHeigh);
                        }

                        // The listener is replaced on every long press, so it always deletes the
                        // record pressed last.
                        deleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final long id = imRecord.getMucId();
                                showLoadingDialog();
                                Subscription rxSubscription = RetrofitHelper.<WorkResponse>getUpdateMessageStatusApi()
                                        .updateMeetingChatGroupStatus(id, 3)
                                        .compose(RxUtil.<WorkResponse>rxSchedulerHelper())
                                        .compose(RxUtil.<WorkResponse>handleResult())
                                        .subscribe(new Subscriber<WorkResponse>() {
                                            @Override
                                            public void onCompleted() {
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onNext(WorkResponse workResponse) {
                                                dismissLoadingDialog();
                                                if (workResponse.succeed) {
                                                    // Reload every row shown so far in one page-1
                                                    // request, so the list keeps its length after the
                                                    // delete. For example, with index 3 and 20 rows per
                                                    // page, pageSize becomes 60. pageSize keeps this
                                                    // value for later requests.
                                                    pageSize = index * pageSize;
                                                    SharedPreferences sharedPreferences = getSharedPreferences(App.getUserID(), 0);
                                                    // Writing an empty string under the group's mucId
                                                    // key clears its draft, because bindData only shows
                                                    // a draft when the stored value is non-empty.
                                                    sharedPreferences.edit().putString("" + imRecord.getMucId(), "").apply();
                                                    showToast("删除成功");
                                                    index = 1;
                                                    startGetData();
                                                } else {
                                                    showToast("删除失败");
                                                }
                                            }
                                        });
                                addSubscribe(rxSubscription);
                                dismissPopwindow();
                            }
                        });
                    }


                }
                // Returns true even for rows that are not type 3, so the long press is always
                // consumed.
                return true;
            }
        });

        setTitlePopup();

    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "活动消息", false, null, false, true);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 through the unread count, so the fixed rows get fresh
        // counts before the list loads.
        index = 1;
        getMeetingNotificationCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so counts and drafts changed on other screens show up.
        index = 1;
        getMeetingNotificationCount();
    }

    @Override
    public void onLoadMore() {
        // Uses the current pageSize, which a delete may have enlarged.
        index++;
        startGetData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;
        initTopMenu();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 初始化右上角标注
     * 显示的图标
     */
    public void initTopMenu() {
        if (mMenu != null) {
            // Remove the item before adding it, so the menu never holds two items with id 101.
            mMenu.removeItem(101);
            MenuItem mail_send = mMenu.add(Menu.NONE, 101, 0, "更多");//创建菜单项
            mail_send.setIcon(R.drawable.ic_action_overflow);//为菜单项设置图标
            mail_send.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);// 始终显示在操作栏上
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 101 is the id given to the overflow item in initTopMenu.
        if (101 == item.getItemId()) {
            titlePopup.show(affair_top_line);
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * 初始化头部右上角弹出框
     */
    public void setTitlePopup() {
        titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(this, "全部设为已读"));
        titlePopup.setItemOnClickListener(onPopupItemClick);
    }


    //popupwindow 选项卡点击事件
    private TitlePopup.OnPopuItemOnClickListener onPopupItemClick = new TitlePopup.OnPopuItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                // Position 0 is the only action added in setTitlePopup.
                case 0:
                    allMessageMarkRead();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 消息全部置为已读
     */
    public void allMessageMarkRead() {
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getMeetingApis().allMessageMarkRead()
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .compose(RxUtil.<Boolean>handleResult())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On success, reload from page 1 so the badges and rows show the read
                        // state.
                        if (aBoolean) {
                            index = 1;
                            getMeetingNotificationCount();
                        }
                        dismissLoadingDialog();
                    }
                });
        addSubscribe(subscription);
    }


    /**
     * 获取会议通知(邀请)的未读数据
     */
    private void getMeetingNotificationCount() {
        // Reset first so a failed or rejected count request still leaves a non-null bean for
        // bindData.
        meetingUnreadMessageResponse = new MeetingUnReadBean();
        Subscription subscription = RetrofitHelper.getMeetingApis().getcountUnReadByModule()
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load the list even when the unread count fails, so the screen still
                        // fills.
                        startGetData();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a notifCode of "0" replaces the bean with the server data. Any
                        // other code keeps the empty bean.
                        if (response.getNotification().getNotifCode().equals("0")) {
                            meetingUnreadMessageResponse = (MeetingUnReadBean) response.getResponseData();
                        }
                        startGetData();
                    }


                });
        addSubscribe(subscription);
    }

    private void startGetData() {
        CommunityReqUtil.getListIMRecord(this, this, "activity", index, pageSize,null);
    }

    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            case 6308: {
                // If object is null, the list stays empty, and page 1 still shows the two fixed
                // rows.
                List<CommunityIMRecord> list = new ArrayList<CommunityIMRecord>();
                if (object != null) {
                    CommunityIMRecordList model = (CommunityIMRecordList) object;
                    list = model.getListIMRecord();
                    if (list == null) {
                        list = new ArrayList<CommunityIMRecord>();
                    }
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // 给草稿内容赋值,并设置会话排序时间
                            CommunityIMRecord communityIMRecord = list.get(i);
                            SharedPreferences sharedPreferences = getSharedPreferences(App.getUserID(), 0);
                            String draft = sharedPreferences.getString("" + communityIMRecord.getMucId(), "");
                            // A locally stored time under the key mucId + "time" takes priority
                            // over the server time for ordering.
                            String time = sharedPreferences.getString(communityIMRecord.getMucId() + "time", "");
                            if (!TextUtils.isEmpty(draft)) {
                                communityIMRecord.setContent("[草稿]" + draft);
                            }
                            if (!TextUtils.isEmpty(time)) {
                                communityIMRecord.setOrderTime(time);
                            } else {
                                communityIMRecord.setOrderTime(invertDateFormat(communityIMRecord));
                            }
                        }
                    }
                }

                // Later pages are only appended. Page 1 replaces the whole list, with two fixed
                // rows in front: type 8 (notices) at position 0 and type 9 (invitations) at
                // position 1. The click handler routes on these same types.
                if (index > 1) {
                    adapter.addAll(list);
                } else {
                    CommunityIMRecord imNotice = new CommunityIMRecord();
                    imNotice.setModuleType(8);
                    // meetingUnreadMessageResponse is never null here, since
                    // getMeetingNotificationCount sets a fresh bean before the request. If the
                    // count call fails or returns a non-"0" code, these counts are that bean's
                    // defaults.
                    imNotice.setNewCount(meetingUnreadMessageResponse.getNoticeCount());
                    list.add(0, imNotice);

                    CommunityIMRecord imInvite = new CommunityIMRecord();
                    imInvite.setModuleType(9);
                    imInvite.setNewCount(meetingUnreadMessageResponse.getInviteCount());
                    list.add(1, imInvite);

                    adapter.clear();
                    adapter.addAll(list);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Converts a millisecond timestamp string to "yyyy-MM-dd HH:mm:ss". An empty value, or one
     * that already contains "-", gives "". Any other value must be a decimal number, or parseLong
     * throws.
     */
    private String invertDateFormat(CommunityIMRecord communityIMRecord) {
        String time = "";
        if (!TextUtils.isEmpty(communityIMRecord.getTime()) && !communityIMRecord.getTime().contains("-")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(communityIMRecord.getTime()));
            time = formatter.format(date);
        }
        return time;
    }

    private void dismissPopwindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Set to null so the next dismiss check stops at the null test.
            popupWindow = null;
        }
    }
}
