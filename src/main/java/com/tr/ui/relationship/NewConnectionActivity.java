/*
 * Shows friend requests in one of two tabs: showReceived picks the received or sent list, and one
 * page is loaded through the connection API into items. The adapter and the row click handler both
 * read items. Accepting takes a second path: accept stores the row in accepting and fires a friend
 * request with this activity as the IBindData callback. bindData later marks that same row as
 * agreed. A loading dialog is shown before each request and dismissed in the matching result
 * callback.
 */
package com.tr.ui.relationship;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.api.ConnectionsReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.utils.http.IBindData;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 新的好友: the friend requests I received (收到的) and the ones I sent (发出的). A received request
 * still waiting (status 0) can be accepted, which sends a friend request back; a tap on a row
 * opens that person's home page. Returns RESULT_OK when something was accepted.
 */
public class NewConnectionActivity extends JBaseActivity implements IBindData {

    /** One page of friend requests. */
    public static class FriendRequestList implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<FriendRequestItem> list;
        public int total;
    }

    /** status: 0 待确认, 1 已同意, 2 已拒绝 */
    public static class FriendRequestItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public long id;
        public long userId;
        public String userName;
        public String picPath;
        public String content;
        public int status;
        /**
         * Passed with userId to the friend request that accept sends back.
         */
        public int type;
        public long time;
    }

    /**
     * Only one page is ever requested, at index 0, so each tab shows at most this many requests.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Cleared and refilled by every load, including a failed one; list view positions map straight
     * to indexes here.
     */
    private final List<FriendRequestItem> items = new ArrayList<FriendRequestItem>();
    private RequestAdapter adapter;
    private TextView emptyTv;
    private Button receivedBtn;
    private Button sentBtn;
    /**
     * Picks which API load calls and whether waiting rows get an accept button; true opens the
     * received tab first.
     */
    private boolean showReceived = true;
    /**
     * The row whose acceptance is in flight. bindData clears it whatever the outcome and ignores a
     * success that arrives while it is null.
     */
    private FriendRequestItem accepting;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "新的好友", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        LinearLayout tabs = ScreenViews.row(this);
        // Both tab buttons only set showReceived and reload, so a tap replaces items with the
        // other list.
        receivedBtn = ScreenViews.button(this, 0, "收到的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReceived = true;
                load();
            }
        });
        sentBtn = ScreenViews.button(this, 0, "发出的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReceived = false;
                load();
            }
        });
        tabs.addView(receivedBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(sentBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);
        emptyTv = ScreenViews.empty(this, "暂无好友请求");
        root.addView(emptyTv);
        ListView listView = ScreenViews.list(this, 0);
        adapter = new RequestAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ENavigate.startRelationHomeActivity(NewConnectionActivity.this,
                        String.valueOf(items.get(position).userId));
            }
        });
        root.addView(listView);
        setContentView(root);
        load();
    }

    private void load() {
        // The button of the tab on screen is disabled: on the received tab only 发出的 can be tapped,
        // and the reverse on the sent tab.
        receivedBtn.setEnabled(!showReceived);
        sentBtn.setEnabled(showReceived);
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("index", 0);
        params.put("size", PAGE_SIZE);
        showLoadingDialog();
        // iGet serves received requests and iSends sent ones; both get the same index 0 and size
        // 50 parameters.
        Subscription subscription = (showReceived
                ? RetrofitHelper.getConnectionApi().iGet(params)
                : RetrofitHelper.getConnectionApi().iSends(params))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<FriendRequestList>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // A failed load empties the list instead of leaving the previous tab's
                        // rows, so the empty text shows along with the toast.
                        items.clear();
                        emptyTv.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        showToast("获取好友请求失败");
                    }

                    @Override
                    public void onNext(BaseResponse<FriendRequestList> response) {
                        // A null response, payload or list counts as empty: the rows clear and
                        // 暂无好友请求 appears.
                        items.clear();
                        if (response != null && response.getResponseData() != null
                                && response.getResponseData().list != null) {
                            items.addAll(response.getResponseData().list);
                        }
                        emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Only one acceptance is tracked at a time; its outcome comes back through bindData, not as a
     * return value.
     */
    private void accept(FriendRequestItem item) {
        accepting = item;
        showLoadingDialog();
        ConnectionsReqUtil.doReqNewFriend(this, this,
                ConnectionsReqUtil.getReqNewFriend(String.valueOf(item.userId), item.type), null);
    }

    @Override
    public void bindData(int tag, Object object) {
        // The dialog shown by accept is dismissed for any tag, before the tag is checked.
        dismissLoadingDialog();
        if (tag == 3205) {
            // Success means the response reads "true" once turned into a string, so both a Boolean
            // true and the text "true" pass.
            if (object != null && "true".equals(String.valueOf(object)) && accepting != null) {
                // Changing the status locally redraws the row as 已同意 without another load, and
                // RESULT_OK tells the caller that something was accepted.
                accepting.status = 1;
                adapter.notifyDataSetChanged();
                setResult(RESULT_OK);
                showToast("已同意");
            } else {
                showToast("操作失败");
            }
            accepting = null;
        }
    }

    /**
     * Builds a new row from items on every getView call; the received tab shows an accept button
     * only while status is 0.
     */
    private class RequestAdapter extends BaseAdapter {
        private final Context context;

        RequestAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FriendRequestItem item = items.get(position);
            LinearLayout row = ScreenViews.row(context);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(ScreenViews.text(context, 0, item.userName == null ? "" : item.userName));
            texts.addView(ScreenViews.text(context, 0, item.content == null ? "" : item.content));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (showReceived && item.status == 0) {
                Button agree = ScreenViews.button(context, 0, "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accept(item);
                    }
                });
                // A focusable button inside a ListView row would stop the row's own item click
                // from firing, so the home-page tap keeps working.
                agree.setFocusable(false);
                row.addView(agree);
            } else {
                // Sent requests still at status 0 read 等待验证, and any status other than 1 or 2
                // falls through to the same text.
                String state = item.status == 1 ? "已同意" : item.status == 2 ? "已拒绝" : "等待验证";
                row.addView(ScreenViews.text(context, 0, state));
            }
            return row;
        }
    }
}
