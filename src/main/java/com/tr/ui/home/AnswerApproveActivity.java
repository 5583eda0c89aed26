/*
 * Lists the users who approved an answer, page by page. The answerId comes from the intent. Each
 * call to startGetData asks the interlocution API for one page at the current start, with a size
 * of 10, and registers the subscription through addSubscribe. Refresh sets start back to 0 and
 * replaces the rows, while load-more moves start forward by one and appends rows. Each row shows
 * the user's avatar and name. Tapping a row opens either an organisation page or a person page,
 * depending on the virtual flag.
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.model.AnswerApproveBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class AnswerApproveActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private TextView titleTv;
    long answerId;
    @BindView(R.id.recyclerView)
    EasyRecyclerView approveListView;
    private ApproveAdapter adapter;
    ArrayList<AnswerApproveBean> partPraiseList;
    /**
     * start counts pages, not items: load-more adds one and refresh resets it to 0, while size
     * stays 10.
     */
    int start = 0;
    int size = 10;
    private Subscription rxSubscription;

    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);
        View mCustomView = getLayoutInflater().inflate(
                R.layout.demand_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK
                | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);
        mActionBar.setTitle(" ");
        titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
        titleTv.setText("赞过的人");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        ButterKnife.bind(this);
        readParams();
        inintView();
        startGetData();
    }

    private void inintView() {
        adapter = new ApproveAdapter(this);
        // Registers this activity as the load-more listener with view_more as the footer, and
        // view_nomore as the end-of-list footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        approveListView.setAdapterWithProgress(adapter);
        approveListView.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        approveListView.setLayoutManager(layoutManager);
    }

    private void startGetData() {
        // Fetches one page for answerId at the current start and size, composed with
        // RxUtil.rxSchedulerHelper before subscribing.
        rxSubscription = RetrofitHelper.getInterlucationApi().getAnswerApproveList(answerId, start, size).compose(RxUtil.rxSchedulerHelper()).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure, whether on the first load or on a later page, shows the toast and
                // closes the whole screen.
                showToast("服务器异常");
                finish();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only notifCode "0" counts as success; any other code, or a missing notification,
                // shows the "no more" toast and adds nothing.
                if (baseResponse.getNotification() != null && baseResponse.getNotification().getNotifCode().equals("0")) {
                    Gson gson = new Gson();
                    // Writes responseData back to JSON so that Gson can rebuild it as
                    // ArrayList<AnswerApproveBean>. The TypeToken subclass carries that generic
                    // type, which a plain class literal cannot.
                    ArrayList<AnswerApproveBean> datas =  new Gson().fromJson(gson.toJson(baseResponse.getResponseData()).toString(), new TypeToken<ArrayList<AnswerApproveBean>>() {
                    }.getType());
                    // start 0 means a first load or a refresh, so old rows are cleared before the
                    // page is added; later pages are only appended.
                    if(start == 0){
                        adapter.clear();
                        adapter.addAll(datas);
                    }else{
                        adapter.addAll(datas);
                    }
                } else {
                    showToast("沒有更多了");
                }
            }
        });
        addSubscribe(rxSubscription);//请求加入生命周期管理;
    }

    private void readParams() {
        answerId = getIntent().getLongExtra("answerId", 0);
    }

    @Override
    public void onRefresh() {
        start = 0;
        startGetData();
    }

    @Override
    public void onLoadMore() {
        // After the first page, start becomes 1, and the next request asks for (answerId, 1, 10).
        start += 1;
        startGetData();
    }

    class ApproveAdapter extends RecyclerArrayAdapter<AnswerApproveBean> {

        public ApproveAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdapterViewHolder(parent);
        }

        private class AdapterViewHolder extends BaseViewHolder<AnswerApproveBean> {

            private final RelativeLayout layout_dynamic_new;
            private final CircleImageView userImg;
            private final TextView userName;

            public AdapterViewHolder(ViewGroup parent) {
                super(parent, R.layout.approve_user_item);
                layout_dynamic_new = $(R.id.layout_dynamic_new);
                userImg = $(R.id.new_flow_user_img_iv);
                userName = $(R.id.new_flow_user_name_tv);

            }

            @Override
            public void setData(AnswerApproveBean data) {
                String avatar = data.admirerPicPath;
                // Relative paths get the avatar host prefix, so "x/y.jpg" becomes
                // FILE_URL_WEB_AVATAR + "x/y.jpg". Paths starting with "http", and null, are
                // passed to the loader unchanged with the mDefaultHead options.
                if(avatar!=null && !avatar.startsWith("http")){
                    avatar = EAPIConsts.FILE_URL_WEB_AVATAR+avatar;
                }
                ImageLoader.getInstance().displayImage(avatar, userImg, LoadImage.mDefaultHead);
                userName.setText(data.admirerName);
                layout_dynamic_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // virtual == 1 opens the organisation home page with admirerId as both
                        // ids; any other value opens the relation page with the id as text.
                        if (data.virtual == 1) {
                            ENavigate.startOrgMyHomePageActivity(AnswerApproveActivity.this, data.admirerId, data.admirerId, false, 2);
                        } else {
                            ENavigate.startRelationHomeActivity(AnswerApproveActivity.this, "" + data.admirerId, true, 1);
                        }
                    }
                });
            }
        }

    }

}
