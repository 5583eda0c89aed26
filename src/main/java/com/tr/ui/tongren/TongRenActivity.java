/*
 * Shows a two-page pager, with projects at index 0 and organizations at index 1, under a
 * radio-button tab bar, and keeps the two in step in both directions. Whichever side changes also
 * updates mTpye. The recommend menu item reads mTpye to choose its request code. onActivityResult
 * then uses that code to forward the result to the fragment for the tab that was shown.
 */
package com.tr.ui.tongren;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.adapter.TongRenFrgPagerAdapter;
import com.tr.ui.tongren.home.TongRenRecommendActivity;
import com.tr.ui.widgets.CustomViewPager;
import com.utils.http.IBindData;

import java.util.ArrayList;

public class TongRenActivity extends JBaseFragmentActivity implements IBindData {


    private final String TAG = getClass().getSimpleName();
    private MenuItem msg;
    private MenuItem tuijian;
    /**
     * Request codes for the recommend screen. Which one is sent depends on the tab shown when the
     * menu item is tapped.
     */
    public static final int REQ_ORG = 200;
    public static final int REQ_PROJECT = 1000;

    @Override
    public void bindData(int tag, Object object) {

    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "桐人", false, null, true, true);
        // Showing the home icon lets its clicks arrive as android.R.id.home in
        // onOptionsItemSelected, which finishes the activity.
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initVars, because initVars looks up the pager and radio
        // group in it.
        setContentView(R.layout.activity_tongren_home);
        // 初始化view
        initVars();
    }

    private CustomViewPager tongRenVPager;
    private RadioGroup tabRgp;
    /**
     * List order fixes page indexes: projectFragment is 0 and organizationFragment is 1. Both
     * listeners and mTpye rely on this order.
     */
    private ArrayList<Fragment> tongRenfragments = new ArrayList<>();
    private ProjectFragment projectFragment;
    private OrganizationFragment organizationFragment;

    private void initVars() {
        tongRenVPager = (CustomViewPager) getWindow().getDecorView()
                .findViewById(R.id.tongRenVPager);

        projectFragment = new ProjectFragment();
        tongRenfragments.add(projectFragment);
        organizationFragment = new OrganizationFragment();
        tongRenfragments.add(organizationFragment);

        TongRenFrgPagerAdapter tongRenFrgPagerAdapter = new TongRenFrgPagerAdapter(
                getSupportFragmentManager(), tongRenfragments);
        tongRenVPager.setAdapter(tongRenFrgPagerAdapter);

        // With only two pages, a limit of 2 keeps both fragments alive while the other is shown.
        tongRenVPager.setOffscreenPageLimit(2);

        tongRenVPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page to tab: checking a button fires the group's listener below, which sets the
                // same position and mTpye again.
                switch (position) {
                    case 0:
                        mTpye = 0;
                        tabRgp.check(R.id.probtn);
                        break;
                    case 1:
                        mTpye = 1;
                        tabRgp.check(R.id.orgbtn);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tongRenVPager.setCurrentItem(0);

        // The page listener above reads tabRgp only when a page is selected, so the field is
        // looked up here, after that listener is installed.
        tabRgp = (RadioGroup) findViewById(R.id.tabRgp1);

        tabRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab to page: each button sets mTpye and moves the pager to the matching index.
                switch (checkedId) {
                    case R.id.probtn:
                        mTpye = 0;
                        tongRenVPager.setCurrentItem(0);
                        break;

                    case R.id.orgbtn:
                        mTpye = 1;
                        tongRenVPager.setCurrentItem(1);
                        break;

                }
            }
        });
    }

    /**
     * 两个模块的fragment
     */
    public enum CurrentTongRenFrgTitle {
        second,
        third
    }

    private CurrentTongRenFrgTitle currentTongRenFrgTitle = CurrentTongRenFrgTitle.second;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tongren_home, menu);
        msg = menu.findItem(R.id.tongren_new_menu_msg);
        tuijian = menu.findItem(R.id.tongren_new_menu_tuijian);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();

                break;
            case R.id.tongren_new_menu_msg:

                Intent intent = new Intent(TongRenActivity.this, TongRenMessageActivity.class);
                startActivity(intent);

                break;
            case R.id.tongren_new_menu_tuijian:
                Intent recommendIntent = new Intent(TongRenActivity.this, TongRenRecommendActivity.class);
                // For example, with the organization tab shown, mTpye is 1 and the request goes
                // out as REQ_ORG (200). A result with 200 then goes to organizationFragment.
                if (mTpye == 0) {
                    startActivityForResult(recommendIntent, REQ_PROJECT);
                } else {
                    startActivityForResult(recommendIntent, REQ_ORG);
                }
                break;
        }
        return false;
    }

    /**
     * 0 means the project page and 1 the organization page. Starting at 0 matches the initial
     * setCurrentItem(0).
     */
    private int mTpye = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fragment's own requests (创建组织) reach it through super; the recommend screen's come back by this code.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two recommend codes are forwarded here; any other request code is left to the
        // super call alone.
        if (requestCode == REQ_ORG) {
            organizationFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQ_PROJECT) {
            projectFragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
