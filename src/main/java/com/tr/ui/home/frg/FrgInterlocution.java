/*
 * Hosts three tabbed pages, for questions and answers, videos and hot items, in a ViewPager under
 * a sliding tab strip, with a search button beside it. onCreateView builds the three fragments and
 * their titles in matching order. It hands both lists to an inner FragmentPagerAdapter, which
 * serves the fragments by position. The video page is created with the current user's ID, or with
 * 0 when no user ID is set.
 */
package com.tr.ui.home.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tr.App;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.hot.HotFragment;
import com.tr.ui.video.FindVideoListFragment;
import com.tr.ui.widgets.hy.PagerSlidingTabStrip;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 问答的Fragment
 */

public class FrgInterlocution extends JBaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Captured when the view is created; the pager adapter is set up only when this is non-null.
     */
    FragmentActivity mActivity;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip pagerTitleStrip;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    Subscription rxSubscription;

    private Unbinder unbinder;

    //三个Fragment
    InterlocutionFragment interlocutionFragment;

    FindVideoListFragment videoListFragment;
    private HotFragment mHotFragment;
    private ViewPagerAdapters mViewPagerAdapter;
    private ArrayList<Fragment> fragments;

    /**
     * Tab titles in the same order as the fragments list; the strip reads them through
     * getPageTitle.
     */
    private ArrayList<String> Titles;

    @BindView(R.id.iv_search_contacts)
    ImageView iv_search_contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interlocution_layout, container, false);
        mActivity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        //搜索
        iv_search_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen from the host activity.
                ENavigate.startNewSearchActivity(getActivity());
            }
        });
        //配置标题栏样式
        pagerTitleStrip.setSelectedTextColorResource(R.color.action_barcolor);
        pagerTitleStrip.setTabSelectBackground(R.drawable.rect_white);
        pagerTitleStrip.setTextColorResource(R.color.white);
        pagerTitleStrip.setTabPaddingTopButtom(15);
        pagerTitleStrip.setTabsContainerBackGround(R.drawable.rect_white_line);

        //新建Fragment的集合类
        fragments = new ArrayList<>();
        interlocutionFragment = new InterlocutionFragment();
        fragments.add(interlocutionFragment);//把问答的Fragment 加入到集合中
        //视频
        long id = 0;
        // Parsing expects the stored user ID to be numeric; Long.parseLong throws
        // NumberFormatException otherwise. The id is turned back into a string for the video page,
        // so an empty ID is passed as "0".
        if (!TextUtils.isEmpty(App.getUserID())) {
            id = Long.parseLong(App.getUserID());
        }
        videoListFragment = new FindVideoListFragment(mActivity, id+"", false);
        fragments.add(videoListFragment);
        //热门
        mHotFragment = new HotFragment();
        fragments.add(mHotFragment);
        //标题
        Titles = new ArrayList<>();
        Titles.add("问答");
        Titles.add("视频");
        Titles.add("热门");
        if (mActivity!=null) {
            // Pages are added through this fragment's child FragmentManager, not the activity's
            // manager.
            mViewPagerAdapter = new ViewPagerAdapters(getChildFragmentManager(), Titles, fragments);
            mViewPager.setAdapter(mViewPagerAdapter);
            // With three pages, a limit of 3 keeps every page held on either side of the current
            // one, so none is recreated when switching tabs.
            mViewPager.setOffscreenPageLimit(3);
            pagerTitleStrip.setViewPager(mViewPager);
        }
        // Opens on the first tab.
        SetTab(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the pager to the selected page through SetTab, which handles only indices 0 to 2.
        SetTab(position);
    }

    public void SetTab(int index) {
        // Indices other than 0, 1 and 2 match no case and leave the current page unchanged.
        switch (index) {
            case 0:
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                mViewPager.setCurrentItem(1);
                break;
            case 2:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 加载的Adapter
     */
    public class ViewPagerAdapters extends FragmentPagerAdapter {
        //tabe 内容
        private ArrayList<String> Titles;
        //fragmnet
        private ArrayList<Fragment> fragments;

        /**
         * Keeps references to the lists passed in, so titles and fragments must share the same
         * order and hold at least three entries each, since getCount is fixed at 3.
         */
        public ViewPagerAdapters(FragmentManager fm, ArrayList<String> Titles, ArrayList<Fragment> framents) {
            super(fm);
            this.Titles = Titles;
            this.fragments = framents;
        }

        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions outside 0 to 2 return null; the pager asks only for positions below
            // getCount.
            switch (position) {
                case 0:
                    fragment = fragments.get(0);
                    break;
                case 1:
                    fragment = fragments.get(1);
                    break;
                case 2:
                    fragment = fragments.get(2);
                    break;

            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.Titles.get(position);
        }

        @Override
        public int getCount() {
            // Always three pages, whatever the sizes of the lists.
            return 3;
        }
    }
}
