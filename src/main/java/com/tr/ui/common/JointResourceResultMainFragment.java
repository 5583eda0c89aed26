/*
 * Shows three joint-resource result pages in a swipeable pager and keeps a tab radio group in step
 * with it. setJointResourceResourceBase must run before the view is created, because it fills
 * mListFragment and inintview later hands that list to ResourceAdapter. Each page fragment gets a
 * Bundle holding peopleDetails, its own resource under a separate key, and a ResourceSource tag.
 * Selecting a page checks the matching radio button, and checking a button moves the pager, both
 * using the order 0 My, 1 Friend, 2 gt. The back image finishes the host activity.
 */
package com.tr.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.tr.R;
import com.tr.model.joint.JointResource;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.widgets.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class JointResourceResultMainFragment extends JBaseFragment {


    private View view;
    private LazyViewPager resourceVp;
    JointResourceResultFragment currentFrg;
    ArrayList<JointResourceResultFragment> mListFragment = new ArrayList<>();
    private ResourceAdapter mAdapter;
    private RadioGroup tabRgp;
    private ImageView joinResourceBackIv;

    /**
     * Resource results for the three tabs; each one goes into its own fragment's arguments under a
     * different key (my_jr, friends_jr, gt_jr).
     */
    JointResource myJR,  friendJR,  gtJR;
    private String jointType;
    PeopleDetails peopleDetails;
    /**
     * Must be called before onViewCreated, since the adapter is built from mListFragment, which
     * stays empty until initVars runs here. Each call appends three more fragments, because the
     * list is never cleared.
     */
    public void setJointResourceResourceBase(PeopleDetails peopleDetails, JointResource myJR, JointResource friendJR, JointResource gtJR){
        this.myJR = myJR;
        this.friendJR = friendJR;
        this.gtJR = gtJR;
        this.peopleDetails = peopleDetails;
        initVars();
    }

    /**
     * Builds one fragment per tab in pager order My, Friend, gt. Every Bundle carries
     * peopleDetails plus a ResourceSource tag, so a page can tell which resource key it was given.
     */
    private void initVars() {
        currentFrg = new JointResourceResultFragment();
        JointResourceResultFragment myFragment = new JointResourceResultFragment();
        Bundle mybundle=new Bundle();
        mybundle.putSerializable("peopleDetails", peopleDetails);
        mybundle.putSerializable("my_jr", myJR);
        mybundle.putSerializable("joint_resource_source", ResourceSource.My);
        myFragment.setArguments(mybundle);
        mListFragment.add(myFragment);

        JointResourceResultFragment friendsFragment = new JointResourceResultFragment();
        Bundle fbundle=new Bundle();
        fbundle.putSerializable("peopleDetails", peopleDetails);
        fbundle.putSerializable("friends_jr", friendJR);
        fbundle.putSerializable("joint_resource_source", ResourceSource.Friend);
        friendsFragment.setArguments(fbundle);
        mListFragment.add(friendsFragment);

        JointResourceResultFragment gtFragment = new JointResourceResultFragment();
        Bundle gtbundle=new Bundle();
        gtbundle.putSerializable("peopleDetails", peopleDetails);
        gtbundle.putSerializable("gt_jr", gtJR);
        gtbundle.putSerializable("joint_resource_source", ResourceSource.gt);
        gtFragment.setArguments(gtbundle);
        mListFragment.add(gtFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_joint_resource_result_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        inintview();
    }

    /**
     * Relies on the view saved in onCreateView. The child fragment manager ties the pages to this
     * fragment's lifecycle.
     */
    private void inintview() {
        resourceVp = (LazyViewPager) view.findViewById(R.id.resourceVp);
        mAdapter = new ResourceAdapter(this.getChildFragmentManager(), mListFragment);
        resourceVp.setAdapter(mAdapter);
        joinResourceBackIv = (ImageView) view.findViewById(R.id.joinResourceBackIv);
        joinResourceBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JointResourceResultMainFragment.this.getActivity().finish();
            }
        });
        resourceVp.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Maps a page index to its tab button in the same order as mListFragment; any
                // other index leaves the tabs as they are.
                switch (arg0) {
                    case 0:
                        tabRgp.check(R.id.myResRbtn);
                        break;
                    case 1:
                        tabRgp.check(R.id.friendResRbtn);
                        break;
                    case 2:
                        tabRgp.check(R.id.platformResRbtn);
                        break;
                }
            }
        });
        resourceVp.setCurrentItem(0);

        tabRgp = (RadioGroup) view.findViewById(R.id.tabRgp);
        // Reverse of onPageSelected. The two listeners trigger each other, and both pair each tab
        // with the same index, so a tap and a swipe end on the same page.
        tabRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.myResRbtn:
                        resourceVp.setCurrentItem(0);
                        break;
                    case R.id.friendResRbtn:
                        resourceVp.setCurrentItem(1);
                        break;
                    case R.id.platformResRbtn:
                        resourceVp.setCurrentItem(2);
                        break;
                }

            }
        });
    }

    /**
     * Serves the fragment list to the pager. The list is held by reference, so items added to
     * mListFragment later also show up in getCount.
     */
    class ResourceAdapter extends FragmentPagerAdapter {
        private List<JointResourceResultFragment> mListFragment;

        /**
         * Leaves the list null, so getCount would fail until setmListFragment supplies one.
         */
        public ResourceAdapter(FragmentManager fm) {
            super(fm);
        }

        public ResourceAdapter(FragmentManager fm, List<JointResourceResultFragment> mListFragment) {
            super(fm);
            this.mListFragment = mListFragment;
        }

        public void setmListFragment(List<JointResourceResultFragment> mListFragment) {
            this.mListFragment = mListFragment;
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass call still attaches or reuses the page fragment through the
            // FragmentManager. The method then returns the list's instance for this position and
            // records it in currentFrg.
            super.instantiateItem(container, position);
            currentFrg = mListFragment.get(position);
            return currentFrg;
        }

        @Override
        public Fragment getItem(int arg0) {
            currentFrg = mListFragment.get(arg0);
            return currentFrg;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it rebuilds the pages instead of keeping the old ones.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Stored under joint_resource_source; the declaration order matches the pager order.
     */
    public enum ResourceSource{
        My,Friend,gt,
    }

}
