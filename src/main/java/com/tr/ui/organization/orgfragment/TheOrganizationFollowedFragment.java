/*
 * Shows the organizations the user follows as a paged list with pull-to-refresh and load-more.
 * Shortly after the view is created, a refresh is started, which calls onRefresh and loads page 0.
 * Scrolling to the footer calls onMoreShow, which loads the next page. Each page request runs
 * through getMyFollowData, which shares the index field with those two callbacks and appends
 * results to the adapter. Each row's more button opens a popup offering share, or unfollow after a
 * confirmation dialog; a successful unfollow removes that row.
 */
package com.tr.ui.organization.orgfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.organization.adapter.OrganizationAdapter;
import com.tr.ui.organization.model.MyFollow;
import com.tr.ui.organization.model.OrganizationBean;
import com.tr.ui.organization2.bean.FollowResponse;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我的组织关注列表
 */
public class TheOrganizationFollowedFragment extends JBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    /**
     * The inflated layout root itself, used both as the list and as the refresh control.
     */
    private EasyRecyclerView recyclerView;
    /**
     * Page size sent to the server; a reply with fewer items than this is treated as the last
     * page.
     */
    private final int size = 20;
    /**
     * Zero-based page last requested: reset to 0 by onRefresh, advanced by onMoreShow, and stepped
     * back when a load-more request fails.
     */
    private int index = 0;
    private OrganizationAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the EasyRecyclerView is returned directly as the fragment
        // view.
        recyclerView = (EasyRecyclerView) inflater.inflate(R.layout.orgnization_list, null);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each row's more button routes to the share/unfollow popup for that row's bean.
        adapter = new OrganizationAdapter(getContext(), new OrganizationAdapter.MoreClickListener() {
            @Override
            public void moreClick(View v, final OrganizationBean data) {
                unfollowAndShare(v,data);
            }
        },1);
        // Registers this fragment as the load-more listener, so onMoreShow runs when the footer
        // appears; the no-more footer replaces it after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Followed rows carry the organization id in orgId; it is passed on with the name
                // and message count.
                Long id = adapter.getItem(position).getOrgId();
                ENavigate.startOrganizationHomePageActivity(getActivity(), id,   adapter.getItem(position).getOrgName(), adapter.getItem(position).getMessageCount());
            }
        });
        // The Handler belongs to the main thread; setRefreshing(true, true) shows the spinner and
        // also calls the refresh listener, so onRefresh loads page 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true, true);
            }
        }, 358);
    }

    /**
     * Builds the row popup with its delete entry relabelled as unfollow; share acts at once, while
     * unfollow waits for the dialog's confirm.
     */
    private void unfollowAndShare(View v, final OrganizationBean data){
            final MyCommonPopWindow mMyCommonPopWindow = new MyCommonPopWindow(getActivity(),
                    v, new boolean[]{false, false, true, false, false, true});
            mMyCommonPopWindow.setDeleteText("取消关注");
            mMyCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
                @Override
                public void OnClickListener(View v) {
                    switch (v.getId()) {
                        case R.id.share_layout://分享
                            shareOrg(data);
                            break;
                        case R.id.del_layout:
                            // Only onFinish (confirm) triggers the request; cancelling leaves
                            // everything unchanged.
                            new MessageDialog(getActivity(), "确定取消关注该组织？", new MessageDialog.OnDialogFinishListener() {
                                @Override
                                public void onFinish(String content) {
                                    unFollow(data);
                                }

                                @Override
                                public void onCancel(String content) {

                                }
                            }).show();
                            break;
                    }
                }
            });
        }
    /**
     * Sends the organization id to the unfollow endpoint; both completion and error stop the
     * refresh spinner.
     */
    private void unFollow(final OrganizationBean data){
        Map<String,Long> params = new HashMap<>();
        params.put("orgId",data.getOrgId());
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .unFollow(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<FollowResponse>() {
                    @Override
                    public void onCompleted() {
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onNext(FollowResponse followResponse) {
                        // On success the row is removed from the adapter locally, without
                        // reloading the list.
                        if (followResponse.isSuccess()){
                            adapter.remove(data);
                        }
                    }
                });
        addSubscribe(subscription);
    }
        /**
         * Wraps the organization as a share item: org id as task id, logo URL, and name; null data
         * shows nothing.
         */
        private void shareOrg(OrganizationBean data){
        if (data != null){
            JTFile jtFile = new JTFile();
            jtFile.mTaskId = ""+data.getOrgId();
            jtFile.setmUrl(data.getPicLogo());
            jtFile.fileName = data.getOrgName();
            jtFile.mModuleType = 9;// 组织 9
            jtFile.mFileSize = 0L;
            jtFile.setmType(16);//组织16
            jtFile.virtual = "1";
            FrameWorkUtils.showSharePopupWindow2(getContext(), jtFile);
        }
    }
    /**
     * index is captured as final, so each callback knows which page it belongs to, even if the
     * field has since changed.
     */
    private void getMyFollowData(final int index,int size){
        Map<String,Object> params = new HashMap<>();
        params.put("index",index);
        params.put("size",size);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .getMyFollow(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<MyFollow>(getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setRefreshing(false);
                        // Rolls back only a failed load-more that is still the latest request. For
                        // example, if page 3 fails while index is 3, the footer is paused and
                        // index becomes 2, so the next onMoreShow asks for page 3 again. A refresh
                        // (page 0) or a superseded page is left alone.
                        if (index > 0 && TheOrganizationFollowedFragment.this.index == index) {
                            adapter.pauseMore();
                            TheOrganizationFollowedFragment.this.index = index - 1;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MyFollow myFollow) {
                        if (myFollow!=null){
                            // Page 0 replaces the list, so a refresh does not duplicate rows.
                            if (index==0){
                                adapter.clear();
                            }
                            // For example, 13 items with size 20 is fewer than a full page, so the
                            // rows are added and the footer switches to no-more. A full page of 20
                            // keeps load-more active, and an empty next page then stops it.
                            if (myFollow.getList().size()<size){
                                adapter.addAll(myFollow.getList());
                                adapter.stopMore();
                            }
                            else {
                                adapter.addAll(myFollow.getList());
                            }
                        }
                    }
                });
        addSubscribe(subscription);
    }
    @Override
    public void onRefresh() {
        // Refresh always restarts from page 0.
        index = 0;
        getMyFollowData(index,size);
    }

    @Override
    public void onMoreShow() {
        // The index is advanced before the request; onError undoes this if the page fails.
        index++;
        getMyFollowData(index,size);
    }

    @Override
    public void onMoreClick() {

    }
}
