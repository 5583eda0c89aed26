/*
 * Hosts a two-page screen: a ScanQRCodeFragment at index 0 and a ScanCardFragment at index 1,
 * shown in a pager whose pages are picked by tapping two header tabs. onCreate binds the views,
 * builds the fragment list and then wires up the pager. The list order matters to both the adapter
 * and onActivityResult, which forwards successful results to one fragment by index. Every page
 * change, whether from a tab tap or the first selection, goes through setPageIndex, which keeps
 * the enabled and selected states of the two tab labels in step.
 */
package com.tr.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.base.AppCompatJBaseFragmentActivity;
import com.tr.ui.bizcard.util.PhotoUtil;
import com.tr.ui.widgets.NoPreloadViewPager;
import com.utils.time.TimeUtil;

import java.util.ArrayList;

/**
 * 扫一扫
 */
public class ScanActivity extends AppCompatJBaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.scan_qr_ll)
    LinearLayout mScanQRCodeLl;

    @BindView(R.id.scan_qr_code_tv)
    TextView mScanQRCodeTv;
    @BindView(R.id.scan_card_ll)
    LinearLayout mScanCardLl;

    @BindView(R.id.scan_card_tv)
    TextView mScanCardTv;

    @BindView(R.id.homeVPager)
    NoPreloadViewPager mPager;
    /**
     * The adapter holds this same list object, so index 0 must stay the ScanQRCodeFragment and
     * index 1 the ScanCardFragment for pages and forwarded results to line up.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    private ScanQRCodeFragment mScanQRCodeFragment;
    private ScanCardFragment mScanCardFragment;
    /**
     * Request code whose RESULT_OK results are forwarded to the fragment at index 0; it is public,
     * so other classes can reach it.
     */
    public final static int REQUEST_CODE_BROWERS_ACTIVITY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // Must run before InitViewPager, because the adapter reads mFragments when the pager asks
        // for its pages.
        initFrgment();
        InitViewPager();
    }

    private void initFrgment() {
        // After recreation, the FragmentManager has already restored the pager's fragments under
        // the adapter's tags. Reusing them keeps mFragments pointing at the live instances, so
        // forwarded results reach the fragment on screen. On a fresh start the lookup returns
        // null, instanceof fails, and a new fragment is created.
        Fragment restoredQR = findPagerFragment(0);
        mScanQRCodeFragment = restoredQR instanceof ScanQRCodeFragment ? (ScanQRCodeFragment) restoredQR : new ScanQRCodeFragment();
        mFragments.add(mScanQRCodeFragment);
        Fragment restoredCard = findPagerFragment(1);
        mScanCardFragment = restoredCard instanceof ScanCardFragment ? (ScanCardFragment) restoredCard : new ScanCardFragment();
        mFragments.add(mScanCardFragment);
    }

    private Fragment findPagerFragment(int position) {
        // Builds the tag that FragmentPagerAdapter gives each fragment it adds, from the pager id
        // and the item id, which by default is the position.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.homeVPager + ":" + position);
    }

    private void InitViewPager() {
        mScanQRCodeLl.setOnClickListener(this);
        mScanCardLl.setOnClickListener(this);
        mPager.setPagingEnabled(false);
        mPager.setOffscreenPageLimit(0);
        ScanPagerAdapter scanPagerAdapter = new ScanPagerAdapter(getSupportFragmentManager(), mFragments);
        mPager.setAdapter(scanPagerAdapter);
        mPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the tab styling untouched.
                switch (position) {
                    case 0:
                        setPageIndex(0);
                        break;
                    case 1:
                        setPageIndex(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setPageIndex(0) is also called directly, so the tabs are styled at start without relying
        // on the listener firing for a page that may already be current.
        mPager.setCurrentItem(0);
        setPageIndex(0);
    }

    @Override
    public void initJabActionBar() {
    }

    /**
     * Makes the given page's tab both enabled and selected, and the other tab both disabled and
     * unselected; any value other than 0 or 1 changes nothing.
     */
    private void setPageIndex(int pageindex) {
        switch (pageindex) {
            case 0: {
                mScanQRCodeTv.setEnabled(true);
                mScanQRCodeTv.setSelected(true);

                mScanCardTv.setSelected(false);
                mScanCardTv.setEnabled(false);

            }
            break;
            case 1: {
                mScanQRCodeTv.setEnabled(false);
                mScanQRCodeTv.setSelected(false);
                mScanCardTv.setEnabled(true);
                mScanCardTv.setSelected(true);

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that TimeUtil reports as too fast are ignored. Tab styling is not changed here; it
        // follows from onPageSelected.
        if (TimeUtil.isTabFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.scan_qr_ll:
                mPager.setCurrentItem(0);
                break;
            case R.id.scan_card_ll:
                mPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Results for this code go to index 0, the ScanQRCodeFragment.
                case REQUEST_CODE_BROWERS_ACTIVITY:
                    Log.e("ZDM", "ScanActivity+onActivityResult扫一扫");
                    mFragments.get(0).onActivityResult(requestCode, resultCode, data);
                    break;
                // These requests go to index 1, the card fragment. Only RESULT_OK results are
                // forwarded; any other result code is dropped here.
                case PhotoUtil.REQUEST_CODE_SELECT_PHOTO:
                case 19:
                    Log.e("ZDM", "ScanActivity+onActivityResult名片");
                    mFragments.get(1).onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Serves pages straight from the activity's fragment list, so getCount follows the list size,
     * which is two after initFrgment.
     */
    private class ScanPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments = new ArrayList<>();

        ScanPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragment) {
            super(fm);
            // Replaces the empty initial list with the caller's list itself, not a copy, so later
            // changes to that list are seen here.
            this.mFragments = fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = mFragments.get(position);
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // PagerAdapter's default answer is POSITION_UNCHANGED, so notifyDataSetChanged would
            // not rebuild pages that already exist.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
