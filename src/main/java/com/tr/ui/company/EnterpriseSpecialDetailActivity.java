/*
 * Shows a featured album as a cover image and name, followed by a list of companies fetched 20 at
 * a time by column id. The field index holds the page to request: onRefresh resets it to 0,
 * onMoreShow advances it, and both go through getData. Page 0 replaces the list, later pages are
 * appended, and the album from the latest response is kept for the share menu. About one second
 * after creation a refresh is started from code to load the first page.
 */
package com.tr.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.company.adapter.EnterpriseAdapter;
import com.tr.ui.company.model.SpecialDetail;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.image.LoadImage;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 精选专辑详情
 */

public class EnterpriseSpecialDetailActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_cover_name)
    TextView tvCoverName;
    EnterpriseAdapter adapter;
    /**
     * Zero-based number of the page requested most recently.
     */
    private int index;
    private Subscription subscription;
    /**
     * Null until the first response arrives; this object is what the share menu sends.
     */
    SpecialDetail special;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_special_detail);
        ButterKnife.bind(this);
        adapter = new EnterpriseAdapter(this);
        // Footer layouts for loading more and for the end of the list; when the load-more footer
        // comes into view, onMoreShow runs.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ENavigate.startCompanyHomeActivity(context, adapter.getItem(position).getSourceId());
            }
        });
        // After one second, setRefreshing(true, true) shows the spinner and, because of the second
        // flag, also calls onRefresh, which loads page 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true, true);
            }
        }, 1000);
    }

    private void getData() {
        Intent intent = getIntent();
        // If the extras are missing, columnId 0 is sent and the header shows a null title until a
        // response sets the name.
        long id = intent.getLongExtra("id", 0);
        String title = intent.getStringExtra("name");
        // The title from the intent shows at once and is replaced by the server's column name when
        // a response arrives.
        tvCoverName.setText(title);
        Map<String, Object> params = new HashMap<>();
        params.put("columnId", id);
        params.put("index", index);
        params.put("size", 20);
        // A new request cancels the one still pending, so a late page can't land after a refresh.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Captured so that the callbacks know which page they answer even if index has moved on;
        // for example, a failed page 2 sets index back to 1, so the next load-more asks for page 2
        // again.
        final int page = index;
        subscription = RetrofitHelper.getEnterpriseApi().getSpecialDetail(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<SpecialDetail>() {
                    // onError stops the refresh indicator, steps a failed load-more page back and
                    // pauses the footer, which asks for that page again when tapped, and tells
                    // the user.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setRefreshing(false);
                        if (page > 0) {
                            index = page - 1;
                            adapter.pauseMore();
                        }
                        Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SpecialDetail specialDetail) {
                        if (specialDetail != null) {
                            // Every page's response rewrites the cover name and image, not only
                            // the first page's.
                            tvCoverName.setText(specialDetail.getColumnName());
                            ImageLoader.getInstance().displayImage(specialDetail.getColumnPic(), ivCover, LoadImage.specialCover);
                            special = specialDetail;
                            // Only a page-0 response clears the list, so a refresh drops all
                            // earlier pages before the fresh 20 rows are added.
                            if (page == 0) {
                                adapter.clear();
                            }
                            adapter.addAll(specialDetail.getEnterprise());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "专辑详情", true);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response replace the list instead of being appended.
        index = 0;
        getData();
    }

    @Override
    public void onMoreShow() {
        // Advanced before the request; onError moves it back if this page fails.
        index++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.enterprise_special_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Shares the album from the latest response, which is still null if no response has
            // arrived yet.
            FrameWorkUtils.showSharePopupWindow(context, special);
        }
        return super.onOptionsItemSelected(item);
    }
}
