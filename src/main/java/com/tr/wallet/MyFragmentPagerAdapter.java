package com.tr.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tr.ui.company.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * The wallet's and the demand pages' name for the plain fragment pager.
 */
public class MyFragmentPagerAdapter extends ViewPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
