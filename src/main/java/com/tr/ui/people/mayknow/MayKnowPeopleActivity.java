/*
 * Shows a pull-to-refresh list of people the user may know and lets the user send friend requests
 * from it. onCreate wires the adapter, refresh listener and layout, then a delayed call starts a
 * refresh. The refresh runs onRefresh and getMayKnowPeople, which fetch a page of 20 and fill the
 * adapter. A row's add button reaches the addFriend callback through the adapter listener. The
 * request's reply comes back to bindData, which on success marks the matching rows as pending and
 * redraws the list, with addUserId as the state shared between the request and its reply.
 */
package com.tr.ui.people.mayknow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.model.connections.FriendRequest;
import com.tr.model.upgrade.bean.response.MayKnowPeopleResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.mayknow.adapter.MayKnowPeopleAdapter;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscription;

/**
 * 可能认识的人
 */
public class MayKnowPeopleActivity extends JBaseActivity implements IBindData, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private MayKnowPeopleAdapter mayKnowPeopleAdapter;
    /**
     * Page index sent with each fetch; when it is 0 the reply replaces the adapter's rows instead
     * of being appended.
     */
    private int index = 0;
    private Context context;
    /**
     * Id of the add-friend request whose reply is being handled. bindData marks only rows with
     * this id, so each reply is applied to the user it was sent for.
     */
    private String addUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_may_know_people);
        ButterKnife.bind(this);
        this.context = this;
        mayKnowPeopleAdapter = new MayKnowPeopleAdapter(this);
        mayKnowPeopleAdapter.setAddListener(new MayKnowPeopleAdapter.AddFriendListener() {
            @Override
            public void addFriend(final String userId) {
                addUserId = userId;
                // The request body is built for a person-type friend request, and the reply is
                // routed to this activity's bindData through the wrapper below.
                JSONObject jb = ConnectionsReqUtil.getReqNewFriend(userId, FriendRequest.type_persion);
                ConnectionsReqUtil.doReqNewFriend(context, new IBindData() {
                    @Override
                    public void bindData(int tag, Object object) {
                        // Re-assigned inside the reply callback, since a later tap may have
                        // overwritten the field while this request was pending.
                        addUserId = userId;
                        MayKnowPeopleActivity.this.bindData(tag, object);
                    }
                }, jb,null);
            }
        });
        recyclerView.setAdapter(mayKnowPeopleAdapter);
        //下拉刷新
        recyclerView.setRefreshListener(this);
        //加上布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "可能认识的人");

        // Triggers the first load after a short delay; the second true asks EasyRecyclerView to
        // call the refresh listener as well, so onRefresh runs and fetches the first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true, true);
            }
        },358);
    }

    private void getMayKnowPeople() {
        // Requests 20 items at the current index; the reply passes through the shared scheduler
        // and result-unwrapping transformers before onNext sees the list.
        HashMap<String, Integer> params = new HashMap<>();
        params.put("size", 20);
        params.put("index", index);
        Subscription subscription = RetrofitHelper.getMayKnowPeopleApi().getMayKnowPeople(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<ArrayList<MayKnowPeopleResponse>>(this) {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onNext(ArrayList<MayKnowPeopleResponse> mayKnowPeopleResponse) {
                                   // On a refresh (index 0) old rows are cleared first, so pulling
                                   // down twice shows one copy of the 20 results instead of 40.
                                   if (index == 0) {
                                       mayKnowPeopleAdapter.clear();
                                   }
                                   mayKnowPeopleAdapter.addAll(mayKnowPeopleResponse);
                               }
                           }
                );
        // The subscription is handed to the base class's addSubscribe rather than kept here.
        addSubscribe(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder belongs to the base class; the null check covers the case where it was never
        // set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void initJabActionBar() {

    }

    @Override
    public void bindData(int tag, Object object) {
        // Only one tag is handled; other tags are ignored, as is a null object. The object must be
        // a String, the reply text from the friend request.
        switch (tag) {
            case 3205:
                if (object != null) {
                    // On "true", every loaded row whose id equals addUserId gets isFriend "2",
                    // which the adapter shows as the waiting-for-confirmation panel; any other
                    // reply only shows a failure toast.
                    if(((String) object).equals("true")){
                        for (MayKnowPeopleResponse data : mayKnowPeopleAdapter.getAllData()) {
                            if(data.getId().equals(addUserId)){
                            data.setIsFriend("2");
                        }
                        }
                        mayKnowPeopleAdapter.notifyDataSetChanged();
                        Toast.makeText(context, "等待确认", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, "添加好友失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Resetting to 0 makes the fetch replace the list rather than extend it.
        index = 0;
        getMayKnowPeople();
    }
}
