/*
 * Pager adapter for the recommendation pages; it passes the fragment manager and the fragment list
 * to its parent unchanged.
 */
package com.tr.ui.tongren.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tr.ui.tongren.adapter.TongRenFrgPagerAdapter;

import java.util.List;

/**
 * 推荐页（项目、组织）的分页适配器
 */
public class TongRenRecommendAdapter extends TongRenFrgPagerAdapter {

    public TongRenRecommendAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
