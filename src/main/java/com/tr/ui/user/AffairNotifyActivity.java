/*
 * Shows affair notices in a RecyclerView, fetched once on creation, with an empty-state text above
 * the list that is toggled after each load. load(page) clears the adapter for page 0 and appends
 * for later pages. Only page 0 is requested here. Tapping an avatar reaches headClick through the
 * adapter's listener and chooses the target by the message's virtual flag.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.user.adapter.AffairMessageAdapter;
import com.tr.ui.user.bean.NewMessage;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 事务通知: the latest PAGE_SIZE affair notices (message type AFFAIR_TYPE), newest first. A tap on an
 * avatar opens that person's (or organization's) page.
 */
public class AffairNotifyActivity extends JBaseActivity implements AffairMessageAdapter.HeaderClickListener {

    /** message type of affair notices */
    private static final int AFFAIR_TYPE = 5;
    /**
     * The most notices fetched per request. With only page 0 loaded, at most 50 are shown.
     */
    private static final int PAGE_SIZE = 50;

    private AffairMessageAdapter adapter;
    private TextView emptyTv;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "事务通知", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        // Placed above the list. Its visibility is set only after a successful response.
        emptyTv = ScreenViews.empty(this, "暂无事务通知");
        root.addView(emptyTv);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AffairMessageAdapter(this);
        adapter.setHeaderClickListener(this);
        recyclerView.setAdapter(adapter);
        // A height of 0 with weight 1 makes the list fill whatever space the empty text leaves.
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        load(0);
    }

    /**
     * page is final because the anonymous subscriber reads it in onNext.
     */
    private void load(final int page) {
        Subscription subscription = RetrofitHelper.getDynamicMessageApi().getAffairMessages(AFFAIR_TYPE, page, PAGE_SIZE)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<List<NewMessage>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the adapter and empty text are left as they were, and only a
                        // toast is shown.
                        showToast("获取事务通知失败");
                    }

                    @Override
                    public void onNext(BaseResponse<List<NewMessage>> response) {
                        List<NewMessage> list = response == null ? null : response.getResponseData();
                        // Page 0 replaces the content, and other pages append. For example, a
                        // reload of page 0 returning 3 items leaves exactly 3, while page 1 would
                        // add them to the existing rows.
                        if (page == 0) {
                            adapter.clear();
                        }
                        if (list != null) {
                            adapter.addAll(list);
                        }
                        // Decided from the adapter's total after the update, not from this
                        // response alone. A null list on page 0 therefore shows the empty text.
                        emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void headClick(NewMessage newMessage) {
        // virtual == 1 opens the organization home page by fromId. Any other value opens the
        // relation home page, with fromId passed as a string along with the organization-user flag
        // from App.
        if (newMessage.getVirtual() == 1) {
            ENavigate.startOrgMyHomePageActivityByOrgId(this, newMessage.getFromId());
        } else {
            ENavigate.startRelationHomeActivityForOrganization(this, newMessage.getFromId() + "", true, 1,
                    App.getApp().isOrganUser);
        }
    }
}
