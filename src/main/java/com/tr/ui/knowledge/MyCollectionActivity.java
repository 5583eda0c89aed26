/*
 * Shows the user's collections as seven swipeable pages in a pager, with a row of seven tabs that
 * stay in step with it. onCreate binds the views, builds the fragments in a fixed order, installs
 * the adapter and page listener, and then highlights tab 0. A tab tap only moves the pager. The
 * pager's page-selected callback then calls setPageIndex, which repaints the tabs. The list order
 * in mFragments, the positions in onClick and the cases in setPageIndex must all use the same 0–6
 * numbering.
 */
package com.tr.ui.knowledge;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.frg.FrgConnectionsAndFriends;
import com.tr.ui.home.frg.FrgDynamicCollect;
import com.tr.ui.home.frg.FrgmyDemandFragment;
import com.tr.ui.home.frg.FrgmyKnowlegeFragment;
import com.tr.ui.home.frg.MyClientFragment;
import com.tr.ui.home.frg.MyInterlocutionFragments;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.video.MyVideoFragments;
import com.tr.ui.widgets.CustomViewPager;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends JBaseFragmentActivity {

    @BindView(R.id.homeVPager)
    CustomViewPager homeVPager;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.mainBottomLine_connections)
    View mainBottomLineConnections;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.mainBottomLine_organization)
    View mainBottomLineOrganization;
    @BindView(R.id.layout_knowledge)
    RelativeLayout layoutKnowledge;
    @BindView(R.id.tv_knowledge)
    TextView tvKnowledge;
    @BindView(R.id.mainBottomLine_knowledge)
    View mainBottomLineKnowledge;
    @BindView(R.id.layout_demand)
    RelativeLayout layoutDemand;
    @BindView(R.id.tv_demand)
    TextView tvDemand;
    @BindView(R.id.mainBottomLine_demand)
    View mainBottomLineDemand;
    @BindView(R.id.tv_interlocution)
    TextView tvInterlocution;
    @BindView(R.id.mainBottomLine_interlocution)
    View mainBottomLineInterlocution;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.mainBottomLine_video)
    View mainBottomLineVideo;
    @BindView(R.id.layout_dynamic)
    RelativeLayout layout_dynamic;
    @BindView(R.id.tv_dynamic)
    TextView tv_dynamic;
    @BindView(R.id.mainBottomLine_dynamic)
    View mainBottomLine_dynamic;
    SearchView searchView;
    /**
     * Position of the highlighted tab. It is written and read only inside setPageIndex.
     */
    private int index = 0;
    /**
     * List position is pager position: 0 connections, 1 client, 2 knowledge, 3 demand, 4
     * interlocution, 5 video, 6 dynamic. The adapter reads this list directly, so reordering it
     * moves pages under their tabs.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private FrgConnectionsAndFriends frgConnections;
    private FrgmyKnowlegeFragment frgmyKnowlegeFragment;
    private FrgmyDemandFragment frgmyDemandFragment;
    private MyInterlocutionFragments frgMyInterlocutionFragment;
    private MyClientFragment myClientFragment;
    private MyVideoFragments frgMyVideoFragment;
    private FrgDynamicCollect frgDynamicCollect;

    @Override
    public void initJabActionBar() {
        ActionBar actionBar = getActionBar();
        HomeCommonUtils.initSimpleActionBar(this, actionBar, "我的收藏", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollection_activity);
        ButterKnife.bind(this);
        initJabActionBar();
        initFragments();
        // Highlights tab 0 directly. The page listener is not relied on for the first page.
        setPageIndex(0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Puts the pager on the first page once creation completes, matching the tab highlighted
        // in onCreate.
        homeVPager.setCurrentItem(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initFragments() {

        frgConnections = new FrgConnectionsAndFriends(searchView, true);
        // Arguments must be attached before the pager adds the fragment, so they are set right
        // after construction.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putBoolean("isNewUse", true);
        bundle.putBoolean("isShowMore", false);
        frgConnections.setArguments(bundle);
        frgmyKnowlegeFragment = new FrgmyKnowlegeFragment(searchView);
        frgmyDemandFragment = new FrgmyDemandFragment(searchView);
        myClientFragment = new MyClientFragment(searchView);
        frgMyInterlocutionFragment = new MyInterlocutionFragments(this, 2);
        frgMyVideoFragment = new MyVideoFragments(this);
        frgDynamicCollect = new FrgDynamicCollect();

        // Insertion order fixes each fragment's page position. The organization tab therefore
        // opens myClientFragment at position 1.
        mFragments.add(frgConnections);
        mFragments.add(myClientFragment);
        mFragments.add(frgmyKnowlegeFragment);
        mFragments.add(frgmyDemandFragment);
        mFragments.add(frgMyInterlocutionFragment);
        mFragments.add(frgMyVideoFragment);
        mFragments.add(frgDynamicCollect);

        // The adapter is created only after mFragments is filled, because getCount and getItem
        // read the list as it stands.
        MyCollectionAdapter adapter = new MyCollectionAdapter(getSupportFragmentManager());
        homeVPager.setAdapter(adapter);
        //页面滑动控制
        homeVPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Serves pages straight from mFragments, so each position always maps to the same prebuilt
     * fragment instance.
     */
    public class MyCollectionAdapter extends FragmentPagerAdapter {
        MyCollectionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager only asks for positions 0 to getCount()-1, so the list lookup stays in
            // range.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Uses the base behaviour, which reports every page as unchanged. A notifyDataSetChanged
         * call will not rebuild existing pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Maps each tab layout to a pager position and leaves the highlighting to onPageSelected. For
     * example, tapping layout_demand calls setCurrentItem(3), the listener receives 3, and
     * setPageIndex(3) colors tvDemand.
     */
    @OnClick({R.id.layout_people, R.id.layout_organization, R.id.layout_knowledge, R.id.layout_demand, R.id.layout_interlocution, R.id.layout_video, R.id.layout_dynamic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_people:
                homeVPager.setCurrentItem(0);
                break;
            case R.id.layout_organization:
                homeVPager.setCurrentItem(1);
                break;
            case R.id.layout_knowledge:
                homeVPager.setCurrentItem(2);
                break;
            case R.id.layout_demand:
                homeVPager.setCurrentItem(3);
                break;
            case R.id.layout_interlocution:
                homeVPager.setCurrentItem(4);
                break;
            case R.id.layout_video:
                homeVPager.setCurrentItem(5);
                break;
            case R.id.layout_dynamic:
                homeVPager.setCurrentItem(6);
                break;

            // Unreachable for the bound ids, since the annotation registers only these seven
            // layouts.
            default:
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Collapses the search action view on every page change, but only when one is present.
            if (searchView != null) {
                searchView.onActionViewCollapsed();
            }
            // Each position is forwarded unchanged. With seven fragments the pager never reports a
            // value outside 0–6, so the default branch does nothing.
            switch (position) {
                case 0:
                    setPageIndex(0);
                    break;
                case 1:
                    setPageIndex(1);
                    break;
                case 2:
                    setPageIndex(2);
                    break;
                case 3:
                    setPageIndex(3);
                    break;
                case 4:
                    setPageIndex(4);
                    break;
                case 5:
                    setPageIndex(5);
                    break;
                case 6:
                    setPageIndex(6);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 设置页面
     *
     * @param pageIndex
     */
    private void setPageIndex(int pageIndex) {
        index = pageIndex;

        // Each reset parses the same black color string again rather than reusing a stored value.
        tvPeople.setTextColor(Color.parseColor("#000000"));
        mainBottomLineConnections.setVisibility(View.INVISIBLE);
        tvOrganization.setTextColor(Color.parseColor("#000000"));
        mainBottomLineOrganization.setVisibility(View.INVISIBLE);
        tvKnowledge.setTextColor(Color.parseColor("#000000"));
        mainBottomLineKnowledge.setVisibility(View.INVISIBLE);
        tvDemand.setTextColor(Color.parseColor("#000000"));
        mainBottomLineDemand.setVisibility(View.INVISIBLE);
        tvInterlocution.setTextColor(Color.parseColor("#000000"));
        mainBottomLineInterlocution.setVisibility(View.INVISIBLE);
        tvVideo.setTextColor(Color.parseColor("#000000"));
        mainBottomLineVideo.setVisibility(View.INVISIBLE);
        tv_dynamic.setTextColor(Color.parseColor("#000000"));
        mainBottomLine_dynamic.setVisibility(View.INVISIBLE);

        // The highlight color comes from the app's color resources, so changing
        // R.color.actionbar_color restyles the selected tab.
        switch (index) {
            case 0:
                tvPeople.setTextColor(getResources().getColor(R.color.actionbar_color));
                mainBottomLineConnections.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvOrganization.setTextColor(getResources().getColor(R.color.actionbar_color));
                mainBottomLineOrganization.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvKnowledge.setTextColor(getResources().getColor(R.color.actionbar_color));
                mainBottomLineKnowledge.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvDemand.setTextColor(getResources().getColor(R.color.actionbar_color));
                mainBottomLineDemand.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvInterlocution.setTextColor(getResources().getColor(R.color.actionbar_color));
                mainBottomLineInterlocution.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvVideo.setTextColor(getResources().getColor(R.color.actionbar_color));
                mainBottomLineVideo.setVisibility(View.VISIBLE);
                break;
            case 6:
                tv_dynamic.setTextColor(getResources().getColor(R.color.actionbar_color));
                mainBottomLine_dynamic.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
