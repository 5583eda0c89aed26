/*
 * Passes the fragment manager and fragment list straight to ViewPagerAdapter and adds no behaviour
 * of its own.
 */
package com.tr.ui.tongren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tr.ui.company.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * 桐人各页的 Fragment 分页适配器
 */
public class TongRenFrgPagerAdapter extends ViewPagerAdapter {

    public TongRenFrgPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
