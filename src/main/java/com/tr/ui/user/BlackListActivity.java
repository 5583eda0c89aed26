/*
 * Lists the signed-in user's blocked users and lets a tap remove one after a confirmation dialog.
 * load fetches one page through the Rx user API, replaces users and shows or hides the empty
 * label. Removal goes through ConnectionsReqUtil.doEditBlack instead, and its answer comes back
 * through bindData. Between those two calls the user being removed is held in removing, so
 * bindData knows which row to drop.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.api.ConnectionsReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.user.api.UserApi;
import com.tr.ui.user.api.UserApiHelper;
import com.tr.ui.widgets.MessageDialog;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 黑名单: the users the signed-in user blocked; a tap asks to take that user off the list.
 */
public class BlackListActivity extends JBaseActivity implements IBindData {

    /**
     * Backing list the adapter reads directly; after changing it, call notifyDataSetChanged and
     * update emptyTv.
     */
    private final List<UserApi.BlackUser> users = new ArrayList<UserApi.BlackUser>();
    private ArrayAdapter<UserApi.BlackUser> adapter;
    private TextView emptyTv;
    /**
     * Set by remove and cleared in bindData after the tagged answer; while it is null, a tagged
     * answer is reported as 操作失败.
     */
    private UserApi.BlackUser removing;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "黑名单", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        emptyTv = ScreenViews.empty(this, "黑名单为空");
        root.addView(emptyTv);
        ListView listView = ScreenViews.list(this, 0);
        // super.getView fills the row with the item's toString(), and this override then replaces
        // that text with the user's name.
        adapter = new ArrayAdapter<UserApi.BlackUser>(this, android.R.layout.simple_list_item_1, users) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(getItem(position).name);
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The user is captured when tapped, so the dialog confirms and removes that user
                // whatever position it holds later.
                final UserApi.BlackUser user = users.get(position);
                new MessageDialog(BlackListActivity.this, "确定将" + user.name + "移出黑名单吗？",
                        new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                // Only confirming removes; onCancel does nothing.
                                remove(user);
                            }

                            @Override
                            public void onCancel(String content) {
                            }
                        }).show();
            }
        });
        root.addView(listView);
        setContentView(root);
        load();
    }

    private void load() {
        Map<String, Object> body = new HashMap<String, Object>();
        // Asks for the first page, up to 100 entries.
        body.put("index", 0);
        body.put("size", 100);
        showLoadingDialog();
        Subscription subscription = UserApiHelper.getUserApi().getBlackList(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<UserApi.BlackList>>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is closed both here and in onError, since only one of
                        // them ends the stream.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取黑名单失败");
                    }

                    @Override
                    public void onNext(BaseResponse<UserApi.BlackList> response) {
                        // Cleared first, so a null response or null list leaves the list empty
                        // with the empty label shown, not stale rows.
                        users.clear();
                        if (response != null && response.getResponseData() != null
                                && response.getResponseData().list != null) {
                            users.addAll(response.getResponseData().list);
                        }
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
        addSubscribe(subscription);
    }

    private void remove(UserApi.BlackUser user) {
        removing = user;
        ArrayList<String> ids = new ArrayList<String>();
        // The call takes a list of ids, so a single removal is wrapped in one; the id goes as its
        // decimal string.
        ids.add(String.valueOf(user.id));
        showLoadingDialog();
        ConnectionsReqUtil.doEditBlack(this, this, ids, "0", null);
    }

    @Override
    public void bindData(int tag, Object object) {
        // The loading dialog is closed for any tag, including answers this screen did not ask for.
        dismissLoadingDialog();
        if (tag == 3214) {
            // Success needs the answer's string form to be exactly "true", as a Boolean TRUE or
            // the string "true" gives; null, any other value or no pending removal shows 操作失败.
            if (object != null && "true".equals(String.valueOf(object)) && removing != null) {
                // Removes the first element equal to removing, which is the instance taken from
                // users when tapped.
                users.remove(removing);
                adapter.notifyDataSetChanged();
                emptyTv.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                showToast("已移出黑名单");
            } else {
                showToast("操作失败");
            }
            removing = null;
        }
    }
}
