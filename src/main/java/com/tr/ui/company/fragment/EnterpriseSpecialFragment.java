/*
 * Shows a paged list of enterprise specials in a pull-to-refresh EasyRecyclerView and opens a
 * detail screen when an item is tapped. The root view is inflated once and reused across
 * onCreateView calls, while list setup and the first request wait for onLazyLoadOnce. A refresh
 * resets the page index to 0, and the load-more footer advances it. getData sends the current
 * index with a page size of 20. It clears the list for page 0 and appends for later pages, and it
 * rolls the index back when a later page fails.
 */
package com.tr.ui.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.company.EnterpriseSpecialDetailActivity;
import com.tr.ui.company.adapter.EnterpriseSpecialAdapter;
import com.tr.ui.company.model.EnterpriseSpecial;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class EnterpriseSpecialFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    private View view;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    EnterpriseSpecialAdapter adapter;


    /**
     * Zero-based number of the last requested page; onRefresh, onMoreShow and failed later loads
     * all change it.
     */
    private int index;

    private Subscription subscription;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the cached root view, detaching it from its previous parent first
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // Only this view is detached from the old parent.
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_enterprise_special, null);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("size", 20);
        // Each call cancels the previous request before replacing subscription, so onDestroy
        // only has the most recent request to cancel.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The page is captured at request time because index may change again before the response
        // arrives, and the callbacks must act on the page this request asked for.
        final int page = index;
        subscription = RetrofitHelper.getEnterpriseApi().getEnterpriseSpecial(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<EnterpriseSpecial>(getActivity()) {

                    @Override
                    public void onCompleted() {
                        // recyclerView is null after unbind, so callbacks arriving late skip the
                        // view.
                        if (recyclerView != null) {
                            recyclerView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (recyclerView != null) {
                            recyclerView.setRefreshing(false);
                        }
                        // A failed later page undoes the increment from onMoreShow, so the next
                        // load asks for it again: if page 2 fails, index returns to 1 and the next
                        // onMoreShow requests 2 again. A failed first page leaves index at 0.
                        if (page > 0) {
                            index = page - 1;
                            adapter.pauseMore();
                        }
                    }

                    @Override
                    public void onNext(EnterpriseSpecial enterpriseSpecial) {
                        // Page 0 replaces the list, so a refresh drops the old rows before adding
                        // the fresh ones; later pages append.
                        if (page == 0) {
                            adapter.clear();
                        }
                        adapter.addAll(enterpriseSpecial.getColumns());
                    }
                });
    }

    @Override
    public void onRefresh() {
        index = 0;
        getData();
    }

    @Override
    public void onMoreShow() {
        index += 1;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Sets up the adapter before the first getData, which the response callbacks rely on because
     * they use adapter without a null check.
     */
    @Override
    public void onLazyLoadOnce() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new EnterpriseSpecialAdapter(getActivity());
        // Showing the view_more footer calls onMoreShow, which requests the next page.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), EnterpriseSpecialDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                intent.putExtra("name", adapter.getItem(position).getName());
                startActivity(intent);
            }
        });
        index = 0;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancelling stops a pending response from updating the adapter after the fragment is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
