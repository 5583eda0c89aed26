/*
 * Feeds a ViewPager the fragments handed to setFragment, in list order. The adapter holds the
 * caller's list itself, so getItem and getCount read whatever that list contains.
 */
package com.tr.ui.search.searchadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面适配器: 把 setFragment 给的 Fragment 依次放进 ViewPager
 */
public class SearchAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public SearchAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragment(List<Fragment> fragments) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        // notifyDataSetChanged then makes the pager re-read the count.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
