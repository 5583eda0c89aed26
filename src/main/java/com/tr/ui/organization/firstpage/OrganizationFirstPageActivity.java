package com.tr.ui.organization.firstpage;

import android.support.v4.view.ViewCompat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.company.adapter.ViewPagerAdapter;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.orgfragment.GinTongBrainClientFragment;
import com.tr.ui.organization.orgfragment.NearByClientFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户首页（应用中心的“客户”入口）：客户库和附近客户两页
 */
public class OrganizationFirstPageActivity extends JBaseFragmentActivity {

    private static final String[] TITLES = {"客户", "附近"};

    private ViewPager viewPager;
    private final List<TextView> tabs = new ArrayList<TextView>();

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "客户", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabs.add(tab);
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(tabBar);
        viewPager = new ViewPager(this);
        viewPager.setId(ViewCompat.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new GinTongBrainClientFragment());
        fragments.add(new NearByClientFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? 0xff2093f1 : 0xff333333);
        }
    }
}
