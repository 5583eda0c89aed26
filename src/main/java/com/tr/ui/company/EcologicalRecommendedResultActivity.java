/*
 * Fetches recommendation results for the id passed in the intent and shows them in one list made
 * of four groups: people, companies, knowledge and demands. onNext flattens the four server lists
 * in that order, marks the first item of each group, and passes the per-group counts to the
 * adapter. Tapping an item opens a detail screen chosen by its source type. Pull-to-refresh
 * repeats the same request and rebuilds the list, and the footer is blanked when the result is
 * short.
 */
package com.tr.ui.company;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.company.adapter.EcologicalRecommendedAdapter;
import com.tr.ui.company.model.EcologicalRecommendedResult;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class EcologicalRecommendedResultActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private EcologicalRecommendedAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecological_recommended_result);
        ButterKnife.bind(this);
        init();
        getData();
    }

    private void init() {
        resultAdapter = new EcologicalRecommendedAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The progress variant shows the library's loading view until the adapter receives items.
        recyclerView.setAdapterWithProgress(resultAdapter);
        recyclerView.setRefreshListener(this);
        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean data = resultAdapter.getItem(position);
                // Source types 1 to 4 select the people, company, knowledge or demand screen; any
                // other value makes the tap do nothing.
                switch (data.getSourceType()) {
                    case 1://人脉
                        // The people screen takes the id as a string, plus a boolean that is true
                        // only when the type is 1, and the type itself.
                        ENavigate.startRelationHomeActivity(context, data.getSourceId() + "", data.getType() == 1, data.getType());
                        break;
                    case 2://企业
                        ENavigate.startCompanyHomeActivity(EcologicalRecommendedResultActivity.this, data.getSourceId());
                        break;
                    case 3://知识
                        ENavigate.startKnowledgeOfDetailActivitys(EcologicalRecommendedResultActivity.this, data.getSourceId(),data.getDataType(),false);
                        break;
                    case 4://需求
                        ENavigate.startNewDemandDetailActivity(EcologicalRecommendedResultActivity.this,data.getDataType()+"",data.getSourceId()+"");
                        break;
                }
            }
        });
    }

    private void getData() {
        showLoadingDialog();
        // If the extra is missing, the id defaults to 0 and is still sent.
        long id = getIntent().getLongExtra("id", 0L);
        Map<String, Long> params = new HashMap<>();
        params.put("id", id);
        Subscription subscription = RetrofitHelper.getEnterpriseApi().getEcologicalRecommendedWordsResult(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<EcologicalRecommendedResult>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(EcologicalRecommendedResult ecologicalRecommendedResult) {
                        // A null or unsuccessful result leaves the current rows untouched; only
                        // the loading dialog is closed below.
                        if (ecologicalRecommendedResult != null && ecologicalRecommendedResult.isSuccess()) {
                            ArrayList<EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean> result = new ArrayList<>();
                            EcologicalRecommendedResult.NewWordsResultVOListBean listBean = ecologicalRecommendedResult.getNewWordsResultVOList();
                            if (listBean != null) {
                                ArrayList<EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean> data;
                                // The counts follow the same order as the groups appended below:
                                // people, customers, knowledge, demands.
                                int[] counts = {listBean.getPeopleCount(), listBean.getCustomerCount(), listBean.getKnowledgeCount(), listBean.getDemandCount()};
                                resultAdapter.setCounts(counts);

                                data = listBean.getPeopleList();
                                for (int i = 0; i < data.size(); i++) {
                                    // Only index 0 of each non-empty group is flagged, and an
                                    // empty group adds no rows; for example, group sizes 2, 0, 1
                                    // and 3 give six rows, with flags on rows 0, 2 and 3.
                                    if (i == 0) data.get(i).setFirst(true);
                                    result.add(data.get(i));
                                }

                                data = listBean.getCustomerList();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i == 0) data.get(i).setFirst(true);
                                    result.add(data.get(i));
                                }

                                data = listBean.getKnowledgeList();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i == 0) data.get(i).setFirst(true);
                                    result.add(data.get(i));
                                }

                                data = listBean.getDemandList();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i == 0) data.get(i).setFirst(true);
                                    result.add(data.get(i));
                                }

                                // Clearing before adding makes each refresh replace the list
                                // instead of adding to it.
                                resultAdapter.clear();
                                resultAdapter.addAll(result);
                                // With fewer than ten rows, the footer views are replaced by empty
                                // ones so that no load-more footer shows.
                                if (resultAdapter.getCount() < 10) {
                                    clearFootView();
                                }
                            } else {
                                // The footer is blanked in the same way when the response has no
                                // list body.
                                clearFootView();
                            }
                        }
                        // Closed after every result, whether or not rows were added.
                        dismissLoadingDialog();
                    }
                });
        addSubscribe(subscription);
    }

    private void clearFootView() {
        // Empty View objects replace both the load-more and the no-more footers, so nothing
        // visible appears at the bottom, while this activity stays registered as the more
        // listener.
        resultAdapter.setMore(new View(this), this);
        resultAdapter.setNoMore(new View(this));
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "生态推荐", true);
    }

    @Override
    public void onRefresh() {
        // Reloads everything, because the request carries no page index and the whole result
        // arrives at once.
        getData();
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }
}
