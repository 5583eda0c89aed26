/*
 * Shows the user's notification list as a paged, pull-to-refresh feed and acts on single messages.
 * Pages are fetched by startGetData using the shared index cursor: onRefresh resets it to 0 so the
 * result replaces the list, and onMoreShow raises it so the result is appended. Tapping a row
 * sends a read-status update and opens a screen chosen by the message type and its JSON content. A
 * long press offers deletion, and the title-bar menu marks all messages read or clears them all,
 * each reloading the first page on success. Accept and refuse buttons on rows call organization
 * endpoints, and finish reports through a result code whether any unread message was handled.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.flow.FlowDetailsActivity;
import com.tr.ui.home.InterlocutionDetailActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.adapter.NewMessageAdapter;
import com.tr.ui.user.bean.NewMessage;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.log.KeelLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the refresh listener, the load-more listener for the adapter's footer, the handler for
 * row headers and the accept and refuse buttons, and the click listener for the action bar.
 */
public class NewMessageActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener, NewMessageAdapter.HeaderClickListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private NewMessageAdapter adapter;
    /**
     * Also decides in onNext whether a result replaces the list (at 0) or extends it (above 0).
     */
    private int index = 0;//服务器端的分页游标
    private int pageSize = 20;//每页显示的条目
    private TitlePopup titlePopup;
    /**
     * Null when no delete popup has been shown since the last dismissal; dismissPopupWindow clears
     * it.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once and reused as the content of every long-press popup, so its delete listener is
     * replaced on each long press.
     */
    private View deleteView;
    private TextView deleteTv, save;
    private View affair_top_line;
    /**
     * Set when an unread message is tapped or answered, before the server confirms anything, and
     * read only by finish.
     */
    private boolean hasReadSomeOne = false;//用来标记是否读过未读消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        unbinder = ButterKnife.bind(this);
        adapter = new NewMessageAdapter(this);
        // Registers this activity so onMoreShow is called when the more footer comes into view.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // The popup content is built once here, and each long press wraps it in a new PopupWindow.
        deleteView = View.inflate(this, R.layout.layout_sociality_delete, null);
        save = (TextView) deleteView.findViewById(R.id.save);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        deleteTv = (TextView) deleteView.findViewById(R.id.delete);
        recyclerView.setLayoutManager(layoutManager);
        // Every tap first sends a read-status update, whatever the type, then opens a detail
        // screen for types 7, 8, 12, 16, 17, 18 and 20; any other type only has its read state
        // updated.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击事件跳到消息详情页
                NewMessage newMessage = adapter.getItem(position);
                // The flag is set before the server call, so it stays set even if marking read
                // fails.
                if (newMessage.getIsRead() == 0) {//如果是未读的
                    hasReadSomeOne = true;
                }
                updateMessageStatus(position, newMessage);
                switch (newMessage.getType()) {
                    case 7:
                        try {
                            // Content is parsed as a JSON object, and optLong and optInt give 0
                            // for a missing key, so content {"id":5} opens demand "5" with type
                            // "0". Malformed content throws, and nothing opens.
                            JSONObject demandObj = new JSONObject(newMessage.getContent());
                            String demandId = demandObj.optLong("id") + "";
                            String type = demandObj.optInt("type") + "";
                            ENavigate.startNewDemandDetailActivity(NewMessageActivity.this, type, demandId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        try {
                            // Knowledge reads id and columnType from the content and passes them
                            // as numbers, unlike the string pair used for demands.
                            JSONObject knowledgeObj = new JSONObject(newMessage.getContent());
                            long knowledgeId = knowledgeObj.optLong("id");
                            int type = knowledgeObj.optInt("columnType");
                            ENavigate.startKnowledgeOfDetailActivity(NewMessageActivity.this, knowledgeId,type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 12:
                        // The intent is built before parsing; with malformed content it is simply
                        // never started.
                        Intent intent = new Intent(context, FlowDetailsActivity.class);
                        try {
                            JSONObject dynamic = new JSONObject(newMessage.getContent());
                            long id = dynamic.optLong("id");
                            intent.putExtra("Detailsid",id);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 16:
                        try {
                            JSONObject answerObj = new JSONObject(newMessage.getContent());
                            // Type 16 carries the question id under "id", while type 17 below
                            // reads it from "questionId".
                            long questionId = answerObj.optLong("id");
                            if (answerObj.has("operation")){
                                //0 表示该问题已删除
                                int operation = answerObj.optInt("operation");
                                if (operation == 0){
                                    showToast("该问题已删除");
                                    // This break leaves the whole switch, so no detail screen
                                    // opens for a deleted question; content without an operation
                                    // key always opens the question.
                                    break;
                                }
                            }

                            Intent i = new Intent(context, InterlocutionDetailActivity.class);
                            i.putExtra("interlocution_id",questionId);
                            startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 17:
                        try {
                            JSONObject answerObj = new JSONObject(newMessage.getContent());
                            long questionId = answerObj.optLong("questionId");
                            Intent i = new Intent(context, InterlocutionDetailActivity.class);
                            i.putExtra("interlocution_id",questionId);
                            startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 18:
                        // Type 18 ignores the content and only opens the member center.
                        ENavigate.startMemberCenterActivity(context);
                        break;
                    case 20:
                        try {
                            JSONObject demandObj = new JSONObject(newMessage.getContent());
                            String privateMessageId = demandObj.optLong("id") + "";
                            // The message time is passed along with the private message id.
                            long time = newMessage.getTime();
                            ENavigate.startPrivateMessageDetailActivity(NewMessageActivity.this, privateMessageId,time);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Header taps and the accept and refuse buttons come back through headClick, agreeOnclick
        // and refuseOnclick.
        adapter.setHeaderClickListener(this);
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(int position) {
                // msgId is captured as final so the delete listener below deletes the message that
                // was long-pressed, not a later one.
                final NewMessage newMessage = adapter.getItem(position);
                final long msgId = newMessage.getId();
                // Closes an earlier delete popup first, since the new window reuses the same
                // deleteView.
                dismissPopupWindow();
                // Null when the row is not laid out; then no popup is shown, but the delete
                // listener is still replaced.
                View childView = layoutManager.findViewByPosition(position);
                popupWindow = new PopupWindow(deleteView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // The shared layout has a save button that this screen hides, leaving only delete.
                save = (TextView) deleteView.findViewById(R.id.save);
                save.setVisibility(View.GONE);
                if (childView != null) {
                    // showAsDropDown places the popup below the row's bottom-left corner, and the
                    // offsets move it right by half the width and up by half the height plus 15
                    // px. For a row 600 by 120 px this gives xoff 300 and yoff -75, so the popup's
                    // top sits 15 px above the row's middle.
                    popupWindow.showAsDropDown(childView, childView.getWidth() / 2, -(childView.getHeight() / 2 + 15));
                }
                // Set anew on every long press so it closes over the latest msgId.
                deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除的id传进去
                        delMsgById(msgId);
                        dismissPopupWindow();
                    }
                });
                // Returning true reports the long press as handled.
                return true;
            }
        });

        // Anchor under which the title menu opens in onClick.
        affair_top_line = findViewById(R.id.affair_top_line);

        // Must run before the more button can be tapped, because onClick uses titlePopup.
        setTitlePopup();
        // A Handler created here posts to the main thread; after 358 ms the list is put into its
        // refreshing state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true, true);
            }
        }, 358);
    }

    /**
     * 设置相应按钮的点击事件
     */
    public void setTitlePopup() {
        // The order of addAction matters: onPopupItemClick maps position 0 to mark-all-read and
        // position 1 to clear-all.
        titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(this, "全部设为已读"));
        titlePopup.addAction(new ActionItem(this, "清空通知消息"));//清空通知消息
        titlePopup.setItemOnClickListener(onPopupItemClick);
    }

    /**
     * Only a showing popup is dismissed and released; a popup that was created but never shown
     * stays in the field until the next long press replaces it.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private TitlePopup.OnPopuItemOnClickListener onPopupItemClick = new TitlePopup.OnPopuItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            if (position == 0) {
                upDateAllMsgRead();
            } else if (position == 1) {
                delMsgAll();
            }
        }
    };

    /**
     * 清空所有消息
     */
    private void delMsgAll() {
        // Clears every message on the server. A nonzero result reloads from page 0, while zero or
        // an error leaves the list as it is.
        Subscription subscription = RetrofitHelper.deleteAllMsgApi().delAllMessageStatus()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Action1<Integer>() {
                               @Override
                               public void call(Integer integer) {
                                   if (integer != 0) {
                                       Log.d(getClass().toString(), "消息全部删除");
                                       NewMessageActivity.this.onRefresh();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                               }
                           }
                );

        addSubscribe(subscription);
    }

    /**
     * 根据消息Id删除消息
     *
     * @param id 消息id
     */
    private void delMsgById(long id) {
        // The endpoint takes a list of ids, so the single id is wrapped in a one-element list.
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(id);
        Subscription subscription = RetrofitHelper.delMsgByIds().delMsgByIds(ids).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long integer) {
                        // A nonzero result reloads from page 0, which drops any pages loaded
                        // beyond the first.
                        if (integer != 0) {
                            NewMessageActivity.this.onRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        addSubscribe(subscription);

    }

    //一键已读
    public void upDateAllMsgRead() {
        updateAllMessageStatus();
    }

    /**
     * 更新所有消息状态; 状态 0为未读; 1为已读
     */
    private void updateAllMessageStatus() {
        // Sends status 1 for all messages; a true result reloads the list from page 0 so every row
        // shows as read, and an error is ignored.
        Subscription subscription = RetrofitHelper.getUpdateAllMessageStatusApi().updateMessageStatus(1).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   if (aBoolean) {
                                       NewMessageActivity.this.onRefresh();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );

        addSubscribe(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the first page, again after coming back from a message's detail
        onRefresh();
    }

    @Override
    public void onMoreShow() {
        // The page number is advanced before the request. A failed request rolls it back.
        index++;
        startGetData();
    }

    @Override
    public void onMoreClick() {

    }


    @Override
    public void initJabActionBar() {
        // Passes this activity as the action bar's click listener, and onClick then handles the
        // tap by view id.
        HomeCommonUtils.initSimpleActionBarAndMore(this, getActionBar(), "通知", true, this);
    }

    private void startGetData() {
        // Requests page index with pageSize items. Both values are read when the call is built, so
        // a later change to index does not affect a request already in flight.
        Subscription subscription = RetrofitHelper.getDynamicMessageApi().getNewMessages(index, pageSize).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NewMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed load-more rolls the page back and pauses loading more. The adapter
                    // keeps what it had, and the refresh spinner is not stopped here.
                    @Override
                    public void onError(Throwable e) {
                        if (index > 0) {
                            index--;
                            adapter.pauseMore();
                            showToast("加载失败");
                        }
                    }

                    @Override
                    public void onNext(List<NewMessage> newMessages) {
                        // Example: after onRefresh, index is 0, so the list is cleared and
                        // refilled with the returned items; after one onMoreShow, index is 1, and
                        // the next page is appended below.
                        if (index > 0) {
                            adapter.addAll(newMessages);
                        } else {
                            adapter.clear();
                            adapter.addAll(newMessages);
                        }
                    }
                });
        addSubscribe(subscription);

    }

    /**
     * 如果读过未读消息，返回结果 888
     */
    @Override
    public void finish() {
        if (hasReadSomeOne) {//如果点击过任何一个未读消息
            // setResult has to come before super.finish, or the caller would not receive the code.
            setResult(888);
        }
        super.finish();
    }

    /**
     * 更新单个消息状态 状态 0为未读; 1为已读
     */
    private void updateMessageStatus(int position, final NewMessage newMessage) {
        // Marks one message read on the server. Only a true response sets isRead locally and
        // redraws the row at position, passing the message as the change payload; position is
        // taken from the caller and not looked up again here.
        Subscription subscription = RetrofitHelper.getUpdateMessageStatusApi().updateMessageStatus(newMessage.getId(), 1).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   if (aBoolean) {
                                       Log.d("消息已读成功", "");
                                       newMessage.setIsRead(1);
                                       adapter.notifyItemChanged(position, newMessage);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                               }
                           }
                );

        addSubscribe(subscription);
    }

    @Override
    public void headClick(NewMessage newMessage) {
//        0表示邀请我的人:个人,1表示邀请我的组织即跳转组织个人主页
        if (newMessage.getVirtual() == 1) {
            KeelLog.e("消息来源是组织");
            ENavigate.startOrgMyHomePageActivityByOrgId(context, newMessage.getFromId());
        } else {
            ENavigate.startRelationHomeActivityForOrganization(context, newMessage.getFromId() + "", true, 1, App.getApp().isOrganUser);
        }
    }

    //拒绝
    @Override
    public void refuseOnclick(final NewMessage item) {
        // The loading dialog is closed in onCompleted or onError of whichever request below is
        // made.
        showLoadingDialog();
        HashMap<String, Long> map = new HashMap<>();
        // The request body holds a single entry that maps "id" to the message id.
        map.put("id", item.getId());
        Subscription subscription = null;
        // Type 403 answers an application through the apply endpoint; any other type answers an
        // invitation.
        if (item.getType() == 403) {
            subscription = RetrofitHelper.getOrganizationApi().getRefuseApply(map)
                    .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribe(new Subscriber<SaveResponse>() {
                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(final SaveResponse saveResponse) {
                            if (saveResponse.isSuccess()) {
                                // The row's position is looked up when the response arrives rather
                                // than when the button was pressed.
                                int position = adapter.getPosition(item);
                                if (item.getIsRead() == 0) {//如果是未读的
                                    hasReadSomeOne = true;
                                }
                                // resType is changed only locally; the row is redrawn only if the
                                // read-status update that follows returns true.
                                item.setResType(1);
                                updateMessageStatus(position, item);
                            }
                        }
                    });
        } else {
            subscription = RetrofitHelper.getOrganizationApi().getRefuseInvite(map)
                    .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribe(new Subscriber<SaveResponse>() {
                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(final SaveResponse saveResponse) {
                            if (saveResponse.isSuccess()) {
                                int position = adapter.getPosition(item);
                                if (item.getIsRead() == 0) {//如果是未读的
                                    hasReadSomeOne = true;
                                }
                                item.setResType(1);
                                updateMessageStatus(position, item);
                            }
                        }
                    });
        }
        addSubscribe(subscription);
    }

    //同意
    @Override
    public void agreeOnclick(final NewMessage item) {
        // Mirrors refuseOnclick with the agree endpoints: type 403 uses the apply endpoint and
        // other types the invitation one, and on success resType is set to 1 and the message is
        // marked read.
        showLoadingDialog();
        HashMap<String, Long> map = new HashMap<>();
        map.put("id", item.getId());
        Subscription subscription = null;
        if (item.getType() == 403) {
            subscription = RetrofitHelper.getOrganizationApi().getAgreeApply(map)
                    .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribe(new Subscriber<SaveResponse>() {
                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(final SaveResponse saveResponse) {
                            if (saveResponse.isSuccess()) {
                                int position = adapter.getPosition(item);
                                if (item.getIsRead() == 0) {//如果是未读的
                                    hasReadSomeOne = true;
                                }
                                item.setResType(1);
                                updateMessageStatus(position, item);
                            }
                        }
                    });
        } else {
            subscription = RetrofitHelper.getOrganizationApi().getAgreeInvite(map)
                    .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribe(new Subscriber<SaveResponse>() {
                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(final SaveResponse saveResponse) {
                            if (saveResponse.isSuccess()) {
                                int position = adapter.getPosition(item);
                                if (item.getIsRead() == 0) {//如果是未读的
                                    hasReadSomeOne = true;
                                }
                                item.setResType(1);
                                updateMessageStatus(position, item);
                            }
                        }
                    });
        }
        addSubscribe(subscription);
    }

    @Override
    public void onClick(View v) {
        // Only iv_more is handled; any other id falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.iv_more:
                titlePopup.show(affair_top_line);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes onNext in startGetData clear the list before adding; pageSize
        // is reset to 20 as well.
        index = 0;
        pageSize = 20;
        startGetData();
    }
}
