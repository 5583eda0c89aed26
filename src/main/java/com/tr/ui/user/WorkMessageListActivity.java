/*
 * Shows a paged, pull-to-refresh list of affair chat records, with a fixed first row that opens
 * the affair notification screen. Loading goes through startGetData, which requests page index of
 * size pageSize; replies come back through bindData by tag. There each record gets its draft text
 * and order time from per-user SharedPreferences before it goes into the adapter. Clicking a
 * record fetches its affair detail, which bindData then uses to open the group chat, and
 * long-pressing shows a delete popup. onResume, pull-to-refresh, deletion and the mark-all-read
 * menu action all reload from page 1 through updateUI.
 */
package com.tr.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.api.WorkReqUtil;
import com.tr.model.upgrade.bean.response.WorkResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarMember;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityIMRecord;
import com.tr.ui.communities.model.CommunityIMRecordList;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.adapter.NewWorkMessageAdapter;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.http.IBindData;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class WorkMessageListActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, IBindData {
    /**
     * After a first-page load, position 0 always holds the synthetic notification entry, so real
     * records start at position 1.
     */
    private NewWorkMessageAdapter adapter;

    /**
     * The page number starts at 1. onLoadMore increments it and updateUI resets it, and bindData
     * appends when it is above 1 and replaces the list otherwise.
     */
    private int index = 1;
    /**
     * The page size sent with each list request. A successful delete sets it to index * 20, so the
     * reload from page 1 covers every page loaded so far; for example, after two pages one request
     * of 40 replaces them. onRefresh puts it back to 20.
     */
    private int pageSize = 20;
    /**
     * Set on each record click and read by bindData tag 5804 when the affair detail arrives, so it
     * holds the values of the last clicked row.
     */
    String mUserId = "";
    long groupId = 0;
    /**
     * The last affair detail received, set in bindData before isMemberO reads its member list.
     */
    BUAffar mAffar = null;
    private Menu mMenu = null;
    private TextView deleteTv;
    private PopupWindow popupWindow;
    private int measuredWidth;
    private int measuredHeigh;
    /**
     * The top of the window's visible display frame, used to choose where the delete popup
     * appears.
     */
    private int linmitHeight;
    private TextView save;
    private View deleteView;
    /**
     * Module ids of records with a non-zero new count. The first id is stored bare and later ones
     * get a leading comma, so joining the entries gives a comma-separated list.
     */
    private ArrayList<String> isNewIds = new ArrayList<>();
    /**
     * Mirror of the loaded records without the synthetic first row; it is replaced on page 1 and
     * appended to on later pages.
     */
    List<CommunityIMRecord> communityIMlists = new ArrayList<>();
    /**
     * 三个点弹出框
     */
    private TitlePopup titlePopup;
    @BindView(R.id.affair_top_line)
    View affair_top_line;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worklist_layout);
        // Binding must come after setContentView so that the annotated views exist.
        unbinder = ButterKnife.bind(this);
        // Inflated once and reused by every long-press popup. The delete button's listener is
        // replaced on each long press so it acts on the latest record.
        deleteView = View.inflate(this, R.layout.layout_sociality_delete, null);
        save = (TextView) deleteView.findViewById(R.id.save);

        adapter = new NewWorkMessageAdapter(this);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        deleteTv = (TextView) deleteView.findViewById(R.id.delete);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the notification entry and has no record behind it.
                if (position == 0) {
                    Intent i = new Intent(WorkMessageListActivity.this, AffairNotifyActivity.class);
                    startActivity(i);
                } else {
                    CommunityIMRecord communityIm = adapter.getItem(position);
                    showLoadingDialog();
                    // The user id and group id are kept so that bindData tag 5804 can open the
                    // chat after the detail request, keyed by the record's module id, answers.
                    mUserId = App.getUserID();
                    groupId = communityIm.getMucId();
                    WorkReqUtil.getAffarDetail(WorkMessageListActivity.this, WorkMessageListActivity.this, mUserId, communityIm.getModuleId(), null);
                }
            }
        });
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {

                // The notification entry cannot be deleted; returning false leaves the long press
                // unconsumed.
                if (position == 0) {
                    return false;
                }
                // Closes any popup left from an earlier long press before a new one is built.
                dismissPopwindow();
                View childViewUnder = layoutManager.findViewByPosition(position);
                // A row with no attached view gets no popup, but the event is still consumed.
                if (childViewUnder == null) {
                    return true;
                }

                //获取设置状态栏的高度
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                linmitHeight = frame.top;
                // Hides the save option so that only delete is offered.
                save.setVisibility(View.GONE);
                popupWindow = new PopupWindow(deleteView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent background drawable, together with outside touchability, lets a
                // touch outside the popup close it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));  //设置PopupWindow弹出窗体的背景
                popupWindow.setOutsideTouchable(true);
                final int[] location1 = new int[2];
                childViewUnder.getLocationInWindow(location1);
                final int askTime = getWindowManager().getDefaultDisplay().getWidth();
                // Measuring with UNSPECIFIED specs gives the popup's natural size before it is
                // shown, which is needed to center it.
                deleteView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                measuredWidth = deleteView.getMeasuredWidth();
                measuredHeigh = deleteView.getMeasuredHeight();
                // x centers the popup: with a 1080-pixel display and a 200-pixel popup, x is 540 -
                // 100 = 440. If the row's top is at or above the frame top, y is frame top minus
                // popup height plus 10; otherwise the popup sits directly above the row at row top
                // minus popup height.
                if (linmitHeight >= location1[1]) {
                    //在上边显示
                    popupWindow.showAtLocation(childViewUnder, Gravity.TOP | Gravity.LEFT, askTime / 2 - measuredWidth / 2, linmitHeight - measuredHeigh + 10);
                } else {
                    //在下边显示
                    popupWindow.showAtLocation(childViewUnder, Gravity.TOP | Gravity.LEFT, askTime / 2 - measuredWidth / 2, location1[1] - measuredHeigh);

                }
                // Captured as final so that the click listener deletes the record that was
                // long-pressed.
                final CommunityIMRecord imRecord = adapter.getItem(position);
                deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imRecord.getMsgType();
                        showLoadingDialog();
                        // Sends the record's mucId with status 7. The subscription is handed to
                        // addSubscribe so the base activity can manage it.
                        Subscription rxSubscription = RetrofitHelper.getUpdateMessageStatusApi().updateChatGroupStatus(imRecord.getMucId(), 7)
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
                                            // Widens the page so that the reload from page 1
                                            // brings back as many records as were shown before the
                                            // delete.
                                            pageSize = index * 20;
                                            SharedPreferences sharedPreferences = getSharedPreferences(App.getUserID(), Activity.MODE_PRIVATE);
                                            // Empties the stored draft for this group, under the
                                            // same key that bindData reads drafts from.
                                            sharedPreferences.edit().putString("" + imRecord.getMucId(), "").apply();
                                            updateUI();
                                        } else {
                                            showToast("删除失败");
                                        }
                                    }
                                });
                        addSubscribe(rxSubscription);
                        // The popup closes as soon as the request is sent, without waiting for the
                        // reply.
                        dismissPopwindow();
                    }
                });
                return true;

            }
        });
        setTitlePopup();
    }

    /**
     * Nulling the field after dismissing lets later calls see that no popup is open.
     */
    private void dismissPopwindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Resetting index makes bindData treat the reply as page 1, so it rebuilds the adapter instead
     * of appending.
     */
    public void updateUI() {
        index = 1;
        startGetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the activity returns to the foreground, so drafts and counts changed
        // on other screens show up.
        updateUI();
    }


    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "事务", true);
    }

    /**
     * 获取事务消息列表
     */
    private void startGetData() {
        // Requests records of type "affair"; the reply arrives in bindData under tag 6308.
        CommunityReqUtil.getListIMRecord(this, this, "affair", index, pageSize, null);
    }

    /**
     * Fetches the unread notification count and puts it on the synthetic first row. It is called
     * after each list load, when adapter item 0 exists; errors are ignored and leave the old
     * count.
     */
    private void getAffairNotificationCount() {
        Subscription subscription = RetrofitHelper.getUnReadMessageCountApi().getAffairNotifyCount(9)
                .compose(RxUtil.<WorkResponse>rxSchedulerHelper())
                .compose(RxUtil.<Integer>handleResult())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        adapter.getItem(0).setNewCount(integer);
                        adapter.notifyDataSetChanged();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that initTopMenu can add the overflow item to it.
        this.mMenu = menu;
        initTopMenu();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 更多按钮
     */
    public void initTopMenu() {
        if (mMenu != null) {
            // Removing item 101 first means repeated calls never add a second overflow item.
            mMenu.removeItem(101);
            // 更多
            MenuItem item = mMenu.add(0, 101, 0, "更多");
            item.setIcon(R.drawable.ic_action_overflow);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 101 opens the title popup anchored under affair_top_line, which setTitlePopup
        // created in onCreate.
        if (101 == item.getItemId()) {
            titlePopup.show(affair_top_line);
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTitlePopup() {
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The only action, so it sits at position 0 in onPopupItemClick.
        titlePopup.addAction(new ActionItem(this, "全部设为已读"));
        titlePopup.setItemOnClickListener(onPopupItemClick);
    }

    private TitlePopup.OnPopuItemOnClickListener onPopupItemClick = new TitlePopup.OnPopuItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0:
                    allMessageMarkRead();
                    break;
            }
        }
    };

    /**
     * Marks every message as read on the server and reloads from page 1 when the reply is true.
     * The loading dialog is dismissed on success, error and completion.
     */
    public void allMessageMarkRead() {
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getWorkApi().allMessageMarkRead()
                .compose(RxUtil.<WorkResponse>rxSchedulerHelper())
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
                        if (aBoolean) {
                            updateUI();
                        }
                        dismissLoadingDialog();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the request, so bindData appends the reply.
        index++;
        startGetData();
    }

    @Override
    public void onRefresh() {
        // Restores the default page size, which a delete may have widened, before reloading.
        pageSize = 20;
        updateUI();
    }

    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            case 6308:
                // A null reply changes nothing and skips the notification count request.
                if (object != null) {
                    CommunityIMRecordList model = (CommunityIMRecordList) object;
                    List<CommunityIMRecord> list = model.getListIMRecord();
                    // A null list is treated as empty, so page 1 still rebuilds the adapter with
                    // only the notification entry.
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            CommunityIMRecord communityIMRecord = list.get(i);
                            //当有人@我时，不逻辑
                            if (list.get(i).getAtName() != 0 && list.get(i).getAtName() == Long.parseLong(App.getUserID())) {

                            } else {
                                // Preferences are stored per user. For mucId 42, the draft is
                                // under key "42" and the saved time under "42time".
                                SharedPreferences sharedPreferences = getSharedPreferences(App.getUserID(), Activity.MODE_PRIVATE);
                                String draft = sharedPreferences.getString("" + communityIMRecord.getMucId(), "");
                                String time = sharedPreferences.getString(communityIMRecord.getMucId() + "time", "");
                                // A saved draft replaces the shown content, prefixed with the
                                // draft marker.
                                if (!TextUtils.isEmpty(draft)) {
                                    communityIMRecord.setContent("[草稿]" + draft);
                                }
                                if (!TextUtils.isEmpty(time)) {
                                    communityIMRecord.setOrderTime(time);
                                } else {
                                    // With no saved time, the order time is derived from the
                                    // record's raw time by invertDateFormat.
                                    communityIMRecord.setOrderTime(invertDateFormat(communityIMRecord));
                                }
                            }
                        }

                    }
                    if (index > 1) {
                        communityIMlists.addAll(list);
                        adapter.addAll(list);
                    } else {
                        isNewIds.clear();
                        communityIMlists.clear();
                        communityIMlists.addAll(list);
                        // 列表首项为事务通知入口
                        CommunityIMRecord im = new CommunityIMRecord();
                        im.setModuleType(-100);
                        list.add(0, im);
                        adapter.clear();
                        adapter.addAll(list);
                    }
                    // Scans every cached record. For example, new records with ids a and b give
                    // the entries "a" and ",b".
                    for (int i = 0; i < communityIMlists.size(); i++) {
                        if (communityIMlists.get(i).getNewCount() != 0) {
                            if (isNewIds != null&&isNewIds.size() == 0) {
                                isNewIds.add(communityIMlists.get(i).getModuleId());
                            } else {
                                isNewIds.add("," + communityIMlists.get(i).getModuleId());
                            }
                        }
                    }
                    // The count is refreshed after every page, since the synthetic first row may
                    // have been rebuilt.
                    getAffairNotificationCount();
                }
                break;
            case 5811:
                dismissLoadingDialog();
                // The reply is a Boolean, and only true triggers a reload.
                Boolean result = (Boolean) object;
                if (result) {
                    updateUI();
                }
                break;
            case 5804:
                dismissLoadingDialog();
                // A null detail means the affair could not be loaded, so a not-found toast is
                // shown instead of the chat.
                if (object != null) {
                    BUAffar affar = (BUAffar) object;
                    mAffar = affar;
                    // Opens the group chat for groupId from the last click, passing whether the
                    // current user has member type "o" in this affair.
                    ENavigate.startIMGroupActivity(this, groupId + "", 1, isMemberO(App.getUserID()), mAffar.title,
                            mAffar.id, Long.parseLong(mUserId), mAffar);
                } else {
                    showToast("该事务不存在或已删除");
                }
                break;

        }

    }

    /**
     * 倒叙列表获取时间格式
     */
    private String invertDateFormat(CommunityIMRecord communityIMRecord) {
        String time = "";
        // Only non-empty time text without a "-" is formatted. It is read as epoch milliseconds
        // and shown in the device's default time zone, so "0" gives the epoch start in that zone;
        // other text yields "". Non-numeric text makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(communityIMRecord.getTime()) && !communityIMRecord.getTime().contains("-")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(communityIMRecord.getTime()));
            time = formatter.format(date);
        }
        return time;
    }

    /**
     * 按时间倒序排序列表。
     */
    private List<CommunityIMRecord> invertOrderListByTime(List<CommunityIMRecord> socialityList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CommunityIMRecord temp_r = new CommunityIMRecord();
        for (int i = 0; i < socialityList.size() - 1; i++) {
            for (int j = i + 1; j < socialityList.size(); j++) {

                ParsePosition pos1 = new ParsePosition(0);
                ParsePosition pos2 = new ParsePosition(0);

                if (socialityList.get(i).getOrderTime() != null && socialityList.get(j).getOrderTime() != null) {
                    Date d1 = sdf.parse(socialityList.get(i).getOrderTime(), pos1);
                    Date d2 = sdf.parse(socialityList.get(j).getOrderTime(), pos2);

                    if (d1.before(d2)) {
                        temp_r = socialityList.get(i);
                        socialityList.set(i, socialityList.get(j));
                        socialityList.set(j, temp_r);
                    }
                }
            }
        }

        return socialityList;
    }

    /**
     * Returns true only when some member's id, turned into a string, equals memberId and that
     * member's type is "o"; it stops at the first match. mAffar must be set beforehand.
     */
    public boolean isMemberO(String memberId) {
        boolean IsMemberO = false;
        for (BUAffarMember member : mAffar.memebers) {
            if (("" + member.memeberId).equals(memberId) &&
                    member.type.equals("o")) {
                IsMemberO = true;
                break;
            }
        }
        return IsMemberO;
    }

}
