/*
 * Shows the users returned by the enterprise API for the company id passed in the intent, in a
 * three-column grid. The screen supports pull-to-refresh, page-by-page loading, and add-friend and
 * message actions for each user. A refresh resets paging and replaces the list, while showing the
 * load-more footer advances the page and appends to it. Tapping a cell opens that user's relation
 * home page. When an add-friend request returns "true", every page loaded so far is fetched again
 * in one request, and paging then resumes where it stopped.
 */
package com.tr.ui.organization.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.adapter.BrowserClientAdapter;
import com.tr.ui.organization.model.BrowserUser;
import com.utils.http.IBindData;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class BrowserClientActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener, IBindData, RecyclerArrayAdapter.OnMoreListener, BrowserClientAdapter.Listener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_Name)
    TextView tvName;
    private Unbinder unbinder;
    private BrowserClientAdapter adapter;
    /**
     * Zero-based page number sent as "index". It is set to 0 on refresh and raised by one each
     * time the load-more footer shows.
     */
    private int index;
    /**
     * Normally 20; bindData enlarges it for exactly one request and then sets it back.
     */
    private int pageSize = 20;
    /**
     * Company id from the "cid" extra; 0 (extra missing) makes getData send nothing.
     */
    private long cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_client);
        unbinder = ButterKnife.bind(this);
        adapter = new BrowserClientAdapter(this, this);
        // Footer built from view_more. When it scrolls into view the adapter calls onMoreShow,
        // which loads the next page.
        adapter.setMore(R.layout.view_more, this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                long id = adapter.getItem(position).getId();
                ENavigate.startRelationHomeActivity(context, "" + id, true, 1);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
        cid = getIntent().getLongExtra("cid", 0L);
        String cName = getIntent().getStringExtra("cName");
        tvName.setText(cName);
        // The first load starts a second after creation, by turning the spinner on with its
        // refresh callback, which calls onRefresh. The null check covers the activity being
        // destroyed within that second, because unbinding clears the bound view fields.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.setRefreshing(true, true);
                }
            }
        }, 1000);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "找客户");
    }

    private void getData() {
        if (cid != 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("activeType", 2);
            params.put("cid", cid);
            params.put("type", 3);
            params.put("index", index);
            // Captured because index can change before the response arrives, through load-more or
            // bindData restoring it. The clear-or-append choice must follow the page this request
            // asked for.
            final int requestIndex = index;
            params.put("size", pageSize);
            Subscription subscription = RetrofitHelper.getEnterpriseApi().getBrowserUser(params)
                    .compose(RxUtil.<BrowserUser>rxSchedulerHelper())
                    .compose(RxUtil.<BrowserUser>handleResult())
                    .subscribe(new Subscriber<BrowserUser>() {
                        @Override
                        public void onCompleted() {
                            // The spinner is stopped on completion, and on error below.
                            recyclerView.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            recyclerView.setRefreshing(false);
                            showToast("加载失败");
                        }

                        @Override
                        public void onNext(BrowserUser browserClient) {
                            if (browserClient.isSuccess()) {
                                // A response for page 0 replaces the grid; any later page is
                                // appended after the items already shown.
                                if (requestIndex == 0) {
                                    adapter.clear();
                                }
                                adapter.addAll(browserClient.getUserList());
                            }
                        }
                    });
            addSubscribe(subscription);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        index = 0;
        pageSize = 20;
        getData();
    }

    @Override
    public void onMoreShow() {
        index++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void addFriend(BrowserUser.UserListBean data) {
        // The outcome comes back asynchronously through bindData, which also closes the loading
        // dialog opened here.
        JSONObject jb = ConnectionsReqUtil.getReqNewFriend("" + data.getId(), FriendRequest.type_persion);
        ConnectionsReqUtil.doReqNewFriend(context, this, jb, null);
        showLoadingDialog();
    }

    @Override
    public void sendMessage(BrowserUser.UserListBean data) {
        ChatDetail chatDetail = new ChatDetail();
        chatDetail.setThatID("" + data.getId());
        chatDetail.setThatImage(data.getPic_path());
        chatDetail.setThatName(data.getName());
        ENavigate.startIMActivity(this, chatDetail);
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if (object != null) {
            if (((String) object).equals("true")) {
                // Reloads everything loaded so far in one request. With index 2, pageSize becomes
                // 20 × 3 = 60 and page 0 is requested, so the grid is cleared and refilled.
                // getData reads index and pageSize while building its parameters, so restoring
                // index right after keeps the next load-more at page 3.
                int loadedIndex = index;
                pageSize *= (index + 1);
                index = 0;
                getData();
                index = loadedIndex;
            } else {
                showToast("添加好友失败");
            }
        }
        // Runs after getData has built its request, so only that one reload used the enlarged
        // size. A failed add also reaches this line.
        pageSize = 20;
    }
}
