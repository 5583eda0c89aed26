/*
 * Sets up the client home screen as a tabbed pager with three fragments whose titles come from
 * TITLES, paired by index.
 */
package com.tr.ui.organization.firstpage;

import android.support.v4.view.ViewCompat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.tr.ui.company.fragment.EnterpriseSpecialFragment;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.orgfragment.GinTongBrainClientFragment;
import com.tr.ui.organization.orgfragment.NearByClientFragment;
import com.tr.ui.organization2.activity.TabPagerActivity;

import java.util.ArrayList;

/**
 * 客户首页（应用中心的“客户”入口）：客户库、附近客户和企业精选专辑三页
 */
public class OrganizationFirstPageActivity extends TabPagerActivity {

    /**
     * Titles are matched to fragments by position: client library, nearby clients, then enterprise
     * albums. Reordering one list means reordering the other.
     */
    private static final String[] TITLES = {"客户", "附近", "专辑"};

    @Override
    public void initJabActionBar() {
        // Left-aligned custom action bar titled "客户".
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "客户", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        // A ViewPager built in code has no id, and fragment pagers need their container to have
        // one, so a unique id is generated here.
        viewPager.setId(ViewCompat.generateViewId());
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new GinTongBrainClientFragment());
        fragments.add(new NearByClientFragment());
        fragments.add(new EnterpriseSpecialFragment());
        // Titles and fragments must have the same length and order. The pager is created after
        // super.onCreate so that the base class has already run its setup.
        setTabbedContent(TITLES, viewPager, viewPager, fragments);
    }
}
