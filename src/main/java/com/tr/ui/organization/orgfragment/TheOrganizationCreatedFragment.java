/*
 * Shows the user's own organizations in a pull-to-refresh list that loads more pages as it
 * scrolls, fetching pages of 20 from the organization API. A manual refresh, the delayed automatic
 * refresh after the view is built, and an ORG_COUNT_CHANGED event all reset index to 0 and reload
 * the first page, which replaces the list. Reaching the end of the list moves index forward and
 * appends the next page. Each row's more button opens a popup with delete, which asks for
 * confirmation, and share. A successful delete removes the row, reloads the first page and
 * rebuilds the app-wide list of owned organization ids.
 */
package com.tr.ui.organization.orgfragment;

import android.content.Intent;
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
import com.tr.App;
import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.organization.adapter.OrganizationAdapter;
import com.tr.ui.organization.model.MyOrganization;
import com.tr.ui.organization.model.OrganizationBean;
import com.tr.ui.organization2.activity.HomePageActivity;
import com.tr.ui.organization2.bean.DeleteResponse;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.common.EvenBusMessage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我创建的
 */
public class TheOrganizationCreatedFragment extends JBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    private EasyRecyclerView recyclerView;
    private OrganizationAdapter adapter;
    /**
     * Page size, and also the test for the last page: a page with fewer items than this stops
     * further loading.
     */
    private final int size = 20;
    /**
     * Zero-based page number of the latest request, shared by the refresh, load-more, event and
     * delete paths and moved back by one when a load-more fails.
     */
    private int index;
    /**
     * Null when the no-argument constructor is used; the count callback checks for null before
     * calling it.
     */
    private DataListener dataListener;

    public TheOrganizationCreatedFragment() {
    }

    /**
     * A fragment rebuilt through the no-argument constructor has no listener here, so page
     * responses then report no count.
     */
    public TheOrganizationCreatedFragment(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the list view itself, so the inflated view is cast and used
        // directly as the fragment's view.
        recyclerView = (EasyRecyclerView) inflater.inflate(R.layout.orgnization_list, null);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when a previous view already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new OrganizationAdapter(getContext(), new OrganizationAdapter.MoreClickListener() {
            @Override
            public void moreClick(View v, OrganizationBean data) {
                doMyOrg(v, data);
            }
        }, 0);
        // Registering this as the more-listener makes the adapter call onMoreShow when the footer
        // appears; the no-more footer replaces it after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked row's id, unread message count and name go to HomePageActivity as
                // extras.
                OrganizationBean data = adapter.getItem(position);
                Long id = data.getId();
                Intent intent = new Intent(getContext(), HomePageActivity.class);
                intent.putExtra("ORG_ID", id);
                intent.putExtra("UNREAD_COUNT", data.getMessageCount());
                intent.putExtra("ORG_NAME", data.getName());
                startActivity(intent);
            }
        });

        // Scheduling a runnable in the message queue
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The second argument tells the view to also call the refresh listener, so this
                // both shows the spinner and runs onRefresh to load the first page.
                recyclerView.setRefreshing(true, true);
            }
        }, 358);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // Any other message type is ignored; a count change reloads from the first page, so the
        // adapter is cleared on response.
        if (msg.msgType == EvenBusMessage.ORG_COUNT_CHANGED) {
            index = 0;
            getMyOrganizationData(index, size);
        }
    }

    private void doMyOrg(View v, OrganizationBean data) {
        // The flag array chooses which popup entries appear; only the delete and share entries are
        // handled below, and other clicks do nothing.
        MyCommonPopWindow popWindow = new MyCommonPopWindow(getContext(), v, new boolean[]{false, false, true, false, false, true});
        popWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View v) {
                switch (v.getId()) {
                    case R.id.del_layout:
                        new MessageDialog(getActivity(), "确定删除组织？", new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                // The delete request is sent only after the user confirms;
                                // cancelling leaves the list as it is.
                                deleteOrg(data);
                            }

                            @Override
                            public void onCancel(String content) {

                            }
                        }).show();

                        break;

                    case R.id.share_layout:
                        shareOrg(data);
                        break;
                }
            }
        });
    }

    private void shareOrg(OrganizationBean data) {
        // A null row does nothing; otherwise the row's id, logo and name are packed into a JTFile
        // and handed to the shared share popup.
        if (data != null) {
            JTFile jtFile = new JTFile();
            jtFile.mTaskId = data.getId() + "";
            jtFile.setmUrl(data.getPicLogo());
            jtFile.fileName = data.getName();
            jtFile.mModuleType = 9;
            jtFile.mFileSize = 0;
            jtFile.setmType(16);
            jtFile.virtual = "1";
            FrameWorkUtils.showSharePopupWindow2(getContext(), jtFile);
        }
    }

    private void deleteOrg(OrganizationBean data) {
        Map<String, Long> requestParams = new HashMap<>();
        // The organization id is sent as the only request parameter, orgId.
        requestParams.put("orgId", data.getId());
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .delMyOrganization(requestParams)
                .compose(RxUtil.<DeleteResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<DeleteResponse>() {
                    @Override
                    public void onCompleted() {
                        // The spinner stops on both completion and error; a response that reports
                        // failure leaves the adapter unchanged.
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onNext(DeleteResponse deleteResponse) {
                        if (deleteResponse.isSuccess()) {
                            // The deleted item is dropped from the adapter and the list is reloaded
                            // from the first page, so later pages stay in step with the server.
                            adapter.remove(data);
                            index = 0;
                            getMyOrganizationData(index, size);
                            // Runs alongside the page reload to rebuild the global id list, which
                            // now lacks the deleted organization.
                            getMyOrganization();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void getMyOrganization() {
        Map<String, Object> requestParams = new HashMap<>();
        // Index 0 with size Integer.MAX_VALUE asks for every owned organization in one page, so
        // the stored ids cover all of them, not only the loaded pages.
        requestParams.put("index", 0);
        requestParams.put("size", Integer.MAX_VALUE);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .getMyOrganization(requestParams)
                .compose(RxUtil.<BaseResponse<MyOrganization>>rxSchedulerHelper())
                .compose(RxUtil.<MyOrganization>handleResult())
                .subscribe(new Subscriber<MyOrganization>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the previously stored ids remain in place.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyOrganization myOrganization) {
                        if (myOrganization != null) {
                            ArrayList<Long> ids = new ArrayList<Long>();
                            for (OrganizationBean items : myOrganization.getList()) {
                                ids.add(items.getId());
                            }
                            // Replaces the app-wide id list rather than adding to it.
                            App.getApp().setMyOrganizationIds(ids);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * The parameters shadow the fields, so the callbacks below see the page that was requested
     * even if the field changes before the response arrives.
     */
    private void getMyOrganizationData(final int index, final int size) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("index", index);
        requestParams.put("size", size);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .getMyOrganization(requestParams)
                .compose(RxUtil.<BaseResponse<MyOrganization>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<MyOrganization>>(getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recyclerView.setRefreshing(false);
                        // A failed first page only stops the spinner. For a later page the footer
                        // is paused and the field moves back one, so the next load-more asks for
                        // the same page again. For example, a failed page 2 sets index to 1, and
                        // the next onMoreShow requests 2 again.
                        if (index > 0) {
                            adapter.pauseMore();
                            TheOrganizationCreatedFragment.this.index = index - 1;
                        }
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        Notification notification = response.getNotification();
                        // Any code other than "0001" shows its message as a toast, but the
                        // returned data is still applied below.
                        if (!notification.getNotifCode().equals("0001")) {
                            ToastUtil.showToast(getActivity(), notification.getNotifInfo());
                        }
                        MyOrganization myOrganization = (MyOrganization) response.getResponseData();
                        if (myOrganization != null) {
                            if (dataListener != null) {
                                // The server's total count is reported on every page and may
                                // exceed the number of rows loaded so far.
                                dataListener.count(myOrganization.getCount());
                            }
                            // The first page replaces the list; later pages are appended after the
                            // existing rows.
                            if (index == 0) {
                                adapter.clear();
                            }
                            // With size 20, a page of 13 rows is appended and stopMore shows the
                            // no-more footer, so onMoreShow stops firing. A full page of 20 keeps
                            // the more footer, even if no rows remain on the server.
                            if (myOrganization.getList().size() < size) {
                                adapter.addAll(myOrganization.getList());
                                adapter.stopMore();
                            } else {
                                adapter.addAll(myOrganization.getList());
                            }
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from the first page, discarding the rows already loaded.
        index = 0;
        getMyOrganizationData(index, size);
    }

    @Override
    public void onMoreShow() {
        // The field moves forward before the request; a failure sets it back in onError.
        index += 1;
        getMyOrganizationData(index, size);
    }

    @Override
    public void onMoreClick() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback that receives the total number of created organizations from each page response.
     */
    public interface DataListener {
        void count(long count);
    }
}
