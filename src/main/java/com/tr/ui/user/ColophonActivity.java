/*
 * Shows a paged list of version records in a pull-to-refresh list, loading ten items per page from
 * the settings API and opening a detail screen when a row is tapped. The index field holds the
 * current page: refresh resets it to zero and each shown load-more footer raises it. getColophon
 * is called with that page number and either replaces the list or appends to it. Each request's
 * subscription is handed to the base activity through addSubscribe.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.ColophonDetailActivity;
import com.tr.R;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.adapter.ColophonAdapter;
import com.tr.ui.user.bean.Colophon;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

public class ColophonActivity extends JBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private ColophonAdapter adapter;
    /**
     * Zero-based page counter shared by onRefresh, onMoreShow and the error handler; page 0 means
     * a full reload that replaces the list.
     */
    private int index = 0;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colophon);
        unbinder = ButterKnife.bind(this);

        adapter = new ColophonAdapter(this);
        adapter.setNoMore(R.layout.view_nomore);
        // Passing this as the more listener makes onMoreShow run whenever the load-more footer
        // scrolls into view.
        adapter.setMore(R.layout.view_more, this);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's id and verCode go to the detail screen as the extras "id" and "title".
                Colophon.VersionListBean bean = adapter.getItem(position);
                Intent intent = new Intent(context, ColophonDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getVerCode());
                startActivity(intent);
            }
        });
        getColophon(index);
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request asked for even
     * if the counter has moved on since.
     */
    private void getColophon(final int index) {
        final HashMap<String, Integer> params = new HashMap<>();
        params.put("type", 1);
        params.put("index", index);
        params.put("size", 10);
        Subscription subscription = RetrofitHelper.getSettingApi().getColophon(params)
                .compose(RxUtil.<Colophon>rxSchedulerHelper())
                .compose(RxUtil.<Colophon>handleResult())
                .subscribe(new Subscriber<Colophon>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("加载失败");
                        // A failed later page pauses load-more and keeps the loaded rows; a failed
                        // page 0 stops the refresh spinner and shows the error view only when the
                        // list is empty.
                        if (index > 0) {
                            // Step back so the next load-more requests the page that failed.
                            if (ColophonActivity.this.index == index) ColophonActivity.this.index--;
                            adapter.pauseMore();
                        } else {
                            recyclerView.setRefreshing(false);
                            if (adapter.getCount() == 0) recyclerView.showError();
                        }
                    }

                    @Override
                    public void onNext(Colophon colophon) {
                        if (index > 0) {
                            adapter.addAll(colophon.getVersionList());
                        } else {
                            adapter.clear();
                            adapter.addAll(colophon.getVersionList());
                        }
                        // This counts the whole adapter, not just this page: 7 items on page 0
                        // clears the footers, while 10 on page 0 and then 3 on page 1 gives 13 and
                        // keeps them.
                        if (adapter.getCount() < 10) clearFooter();
                    }
                });
        addSubscribe(subscription);
    }

    private void clearFooter() {
        // Empty views stand in for both footers so neither layout shows, while this activity stays
        // registered as the more listener.
        adapter.setNoMore(new View(this));
        adapter.setMore(new View(this), this);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "版本记录", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null only if ButterKnife.bind was never reached in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting before the fetch means the next load-more asks for page 1 again.
        index = 0;
        getColophon(index);
    }

    @Override
    public void onMoreShow() {
        // Incrementing before the fetch makes the first load-more request page 1; onError steps
        // the counter back if that page fails.
        index++;
        getColophon(index);
    }

    @Override
    public void onMoreClick() {
    }
}
