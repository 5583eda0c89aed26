package com.tr.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

/**
 * 带下拉刷新的页面基类：子类给出布局（布局中含 id 为 swipe_refresh_layout 的 SwipeRefreshLayout），
 * 下拉时调用 requestDataRefresh
 */
public abstract class SwipeRefreshBaseActivity extends JBaseActivity {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        // the subclass's binding (it extends SwipeRefreshBaseActivity_ViewBinding) fills its views
        unbinder = ButterKnife.bind(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.tr.R.id.swipe_refresh_layout);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestDataRefresh();
                }
            });
        }
    }

    protected abstract int provideContentViewId();

    /** 下拉刷新时调用 */
    public abstract void requestDataRefresh();

    public void setRefresh(boolean refresh) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refresh);
        }
    }
}
