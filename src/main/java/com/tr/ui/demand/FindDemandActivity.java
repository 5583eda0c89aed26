/*
 * Shows two fragment pages, one listing demands and one listing services, under a two-tab header
 * built in code; tab taps and swipes both change the pager page, and the page-change listener
 * recolours the tabs. The pager's current page also decides which top-level category id
 * `getDemandAndServiceType` reports. A broadcast receiver, registered in `onCreate` and
 * unregistered in `onDestroy`, passes a deleted demand's id to both fragments so each can drop it.
 */
package com.tr.ui.demand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.wallet.MyFragmentPagerAdapter;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.demand.fragment.FindDemandFragment;
import com.tr.ui.demand.fragment.FindServiceFragment;
import com.tr.ui.demand.util.DemandAction;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.util.ArrayList;

/**
 * 找需求：“找项目”“找服务”两页，各页按区域、类型、行业、金额筛选需求列表；详情页删除需求后两页都去掉它
 */
public class FindDemandActivity extends JBaseFragmentActivity {

    /** 项目（需求）类与服务类的一级分类 id */
    public static final int DEMAND_PID = 249;
    public static final int SERVICE_PID = 250;

    private ViewPager mPager;
    private TextView mDemandTab;
    private TextView mServiceTab;
    private FindDemandFragment mDemandFragment;
    private FindServiceFragment mServiceFragment;
    /**
     * Both fragments get the same id. They are created before this receiver is registered and it
     * is unregistered in `onDestroy`, so neither field is null while it can fire.
     */
    private final BroadcastReceiver mDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String demandId = intent.getStringExtra("demand_id");
            mDemandFragment.deleteItem(demandId);
            mServiceFragment.deleteItem(demandId);
        }
    };

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "找需求", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code: a tab row on top, and the pager below with height 0 and
        // weight 1 so it fills the rest of the screen.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        mDemandTab = newTab("找项目", 0);
        mServiceTab = newTab("找服务", 1);
        // Width 0 with weight 1 on each tab splits the row into two equal halves.
        tabs.addView(mDemandTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(mServiceTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);
        mPager = new ViewPager(this);
        // The adapter is given the fragment manager, which attaches page fragments to a container
        // by view id, so the code-built pager needs a generated unique id.
        mPager.setId(View.generateViewId());
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        mDemandFragment = new FindDemandFragment();
        mServiceFragment = new FindServiceFragment();
        // List order fixes the page indexes: 0 is demands and 1 is services. `selectTab` and
        // `getDemandAndServiceType` both depend on this order.
        fragments.add(mDemandFragment);
        fragments.add(mServiceFragment);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A tab click only calls `setCurrentItem`, so the tab colours are updated here, in one
        // place, for both clicks and swipes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The starting page raises no page-selected event, so the first tab is coloured by hand.
        selectTab(0);
        // The receiver is registered last, after both fragments exist.
        registerReceiver(mDeleteReceiver, new IntentFilter(DemandAction.DEMAND_DETAILS_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mDeleteReceiver);
        super.onDestroy();
    }

    /**
     * The tab captures its page index and only moves the pager; recolouring is left to the page
     * listener.
     */
    private TextView newTab(String text, final int index) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(index);
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        // Only positions 0 and 1 are highlighted; any other value leaves both tabs grey.
        mDemandTab.setTextColor(position == 0 ? Color.parseColor("#ff6600") : Color.parseColor("#666666"));
        mServiceTab.setTextColor(position == 1 ? Color.parseColor("#ff6600") : Color.parseColor("#666666"));
    }

    /** 当前页对应的一级分类 id：找项目 249，找服务 250 */
    public int getDemandAndServiceType() {
        // If the pager is not created yet, this falls back to `DEMAND_PID`. For example, current
        // item 1 gives 250 and current item 0 gives 249.
        return mPager != null && mPager.getCurrentItem() == 1 ? SERVICE_PID : DEMAND_PID;
    }
}
