/*
 * Shows the users who approved a company in a vertical list and reports how many there are to an
 * optional ApproveCountListener. The company id comes from the "targetId" argument. Data is
 * requested once in onActivityCreated and again each time the fragment becomes visible to the
 * user, through an Rx subscription that is handed to addSubscribe. A successful response replaces
 * every row, and an empty response shows a single placeholder row. Pull to refresh reloads the
 * same data, and the refresh layout saved by the delegate callbacks is stopped when the request
 * completes or fails.
 */
package com.tr.ui.company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tr.R;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.company.adapter.CompanyApproveAdapter;
import com.tr.ui.company.datalistener.ApproveCountListener;
import com.tr.ui.organization.model.ApproveUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class CompanyApproveFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CompanyApproveAdapter adapter;
    private Unbinder unbinder;
    /**
     * Company id read from the "targetId" argument. It is 0 when the argument is absent, and 0 is
     * still sent as cid.
     */
    private Long targetId;
    /**
     * Set only by the refresh delegate callbacks. It stays null until the first pull, and until
     * then endRefresh does nothing.
     */
    private BGARefreshLayout refreshLayout;
    private ApproveCountListener approveCountListener;

    public CompanyApproveFragment() {
    }

    /**
     * The no-arg constructor leaves the listener null, so every use of it is null-checked.
     */
    public CompanyApproveFragment(ApproveCountListener approveCountListener) {
        this.approveCountListener = approveCountListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout params on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_company_approve, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //使用适配器加载本地数据
        adapter = new CompanyApproveAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setItemClick(new CompanyApproveAdapter.ItemClick() {
            @Override
            public void OnItemClick(ApproveUser.UserListBean data) {
                // The user id is passed to the navigator as a string.
                ENavigate.startRelationHomeActivity(getActivity(), data.getId() + "", true,1);
            }
        });
        // This must be read before getData on the next line, because getData sends it as cid.
        // getArguments() must not be null here.
        targetId = getArguments().getLong("targetId", 0);
        // This is the first load. onVisibleToUser requests the same data again.
        getData();
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        //获取网络数据
        getData();
    }

    public void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeType", 1);
        params.put("cid", targetId);
        params.put("type", 3);
        // onCompleted and onError both end the refresh, so the pull indicator stops whether or not
        // the request succeeds.
        Subscription subscription = RetrofitHelper.getEnterpriseApi().getApproveUser(params).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribe(new Subscriber<ApproveUser>() {
            @Override
            public void onCompleted() {
                endRefresh();
            }

            @Override
            public void onError(Throwable e) {
                endRefresh();
            }

            @Override
            public void onNext(ApproveUser approveUser) {
                // When isSuccess is false, the rows already shown stay as they are.
                if (approveUser.isSuccess()) {
                    adapter.clear();
                    // A null or empty list becomes a single placeholder user with id -1. The count
                    // listener is told the count is 0.
                    if (approveUser.getUserList() == null || approveUser.getUserList().size() == 0) {
                        List<ApproveUser.UserListBean> emptyData = new ArrayList<>();
                        ApproveUser.UserListBean data = new ApproveUser.UserListBean();
                        data.setId(-1L);
                        emptyData.add(data);
                        adapter.setData(emptyData);
                        if (approveCountListener != null) {
                            approveCountListener.approveCount(0);
                        }
                    } else {
                        // The count reported is the adapter's item count after setData. For
                        // example, 4 users give approveCount(4).
                        adapter.setData(approveUser.getUserList());
                        if (approveCountListener != null) {
                            //刷新界面（标题数量）
                            approveCountListener.approveCount(adapter.getItemCount());
                        }
                    }
                }
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void endRefresh() {
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load more is declined by returning false. Only the layout reference is kept, so a later
        // endRefresh can reach it.
        this.refreshLayout = refreshLayout;
        return false;
    }
}
