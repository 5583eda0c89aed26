/*
 * Shows the organizations the user has joined as a paged list with pull-to-refresh and load-more,
 * in the same way as the followed list. A delayed refresh after view creation calls onRefresh for
 * page 0, and onMoreShow asks for later pages. Both go through getJoinedOrganization, which shares
 * the index field with them. Unlike the followed list, the server reply is checked here by its
 * notification code: code "0" fills the adapter, and any other code shows the server's message as
 * a toast. Each row's more button opens a share or exit popup; exit asks for confirmation first.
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
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.organization.adapter.OrganizationAdapter;
import com.tr.ui.organization.model.MyOrganization;
import com.tr.ui.organization.model.OrganizationBean;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.log.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 我的组织
 */
public class TheOrganizationJoinedFragment extends JBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {
    /**
     * The inflated layout root, serving as both the list and the refresh control.
     */
    private EasyRecyclerView recyclerView;
    /**
     * Page size; a shorter reply marks the last page.
     */
    private final int size = 20;
    /**
     * Zero-based page last requested; reset on refresh, advanced on load-more, stepped back when a
     * load-more fails.
     */
    private int index = 0;
    private OrganizationAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (EasyRecyclerView) inflater.inflate(R.layout.orgnization_list,null);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row's more button opens the share/exit popup for that row.
        adapter = new OrganizationAdapter(getContext(), new OrganizationAdapter.MoreClickListener() {
            @Override
            public void moreClick(View v, final OrganizationBean data) {
                exitAndShare(v,data);
            }
        },2);
        // Makes this fragment the load-more listener and sets the footer shown once stopMore is
        // called.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Joined rows are opened by their id field, together with name and message count.
                Long id = adapter.getItem(position).getId();
                ENavigate.startOrganizationHomePageActivity(getActivity(),id,adapter.getItem(position).getOrgName(), adapter.getItem(position).getMessageCount());
            }
        });
        // setRefreshing(true, true) runs on the main thread after the delay and also fires
        // onRefresh, which loads page 0.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                recyclerView.setRefreshing(true,true);
            }
        }, 358);
    }
    /**
     * Popup whose delete entry is relabelled as exit organization; share runs immediately, and
     * exit only after the dialog is confirmed.
     */
    private void exitAndShare(View v, final OrganizationBean data) {
        final MyCommonPopWindow mMyCommonPopWindow = new MyCommonPopWindow(getActivity(),
                v, new boolean[]{false, false, true, false, false, true});
        mMyCommonPopWindow.setDeleteText("退出组织");
        mMyCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View v) {
                switch (v.getId()) {
                    case R.id.share_layout://分享
                        shareOrg(data);
                        break;
                    case R.id.del_layout:
                        new MessageDialog(getActivity(), "确定退出该组织？", new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                exitOrganization(data);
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
    private void exitOrganization(OrganizationBean data){

    }
    /**
     * Share item built from the row's id, logo URL and name, with organization module and type
     * values; null data shows nothing.
     */
    private void shareOrg(OrganizationBean data){
        if (data != null){
            JTFile jtFile = new JTFile();
            jtFile.mTaskId = ""+data.getId();
            jtFile.setmUrl(data.getPicLogo());
            jtFile.fileName = data.getName();
            jtFile.mModuleType = 9;// 组织 9
            jtFile.mFileSize = 0L;
            jtFile.setmType(16);//组织16
            jtFile.virtual = "1";
            FrameWorkUtils.showSharePopupWindow2(getContext(), jtFile);
        }
    }
    /**
     * Skips the request when the fragment has no context or activity, since BaseSubscriber is
     * built with the context.
     */
    private void getJoinedOrganization(final int index, final int size){
        if (getContext()==null||getActivity()==null){
            return;
        }
        final BaseSubscriber baseSubscriber = new BaseSubscriber<BaseResponse<MyOrganization>>(getContext()){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                recyclerView.setRefreshing(false);
                // If a load-more (say page 2) fails while index is still 2, the footer is paused
                // and index goes back to 1, so the next scroll retries page 2. Refreshes and
                // outdated pages are not rolled back.
                if (index > 0 && TheOrganizationJoinedFragment.this.index == index) {
                    adapter.pauseMore();
                    TheOrganizationJoinedFragment.this.index = index - 1;
                }
                super.onError(e);
            }

            @Override
            public void onNext(BaseResponse<MyOrganization> myOrganizationBaseResponse) {
                // Success is signalled by notification code "0"; any other code shows its info
                // text as a toast and leaves the list as it is.
                if ("0".equals(myOrganizationBaseResponse.getNotification().getNotifCode())) {
                    MyOrganization list = myOrganizationBaseResponse.getResponseData();
                    if (list != null) {
                        // Page 0 clears the old rows first, so a refresh replaces the list.
                        if (index==0){
                            adapter.clear();
                        }
                        // A page with fewer than 20 items, for example 7, is added and then stops
                        // load-more; a full page keeps it active.
                        if (list.getList().size()<size){
                            adapter.addAll(list.getList());
                            adapter.stopMore();
                        }
                        else {
                            adapter.addAll(list.getList());
                        }
                    }
                }else {
                    ToastUtil.showToast(getContext(), myOrganizationBaseResponse.getNotification().getNotifInfo());
                }
            }
        };
        Map<String,Integer> params = new HashMap<>();
        params.put("index",index);
        params.put("size",size);
        // No result-unwrapping step is applied here, because onNext reads the notification and
        // data itself.
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .getMyJoinedOrganization(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(baseSubscriber);
        addSubscribe(subscription);
    }
    @Override
    public void onRefresh() {
        index=0;
        getJoinedOrganization(index,size);
    }

    @Override
    public void onMoreShow() {
        index++;
        getJoinedOrganization(index,size);
    }

    @Override
    public void onMoreClick() {

    }
}
