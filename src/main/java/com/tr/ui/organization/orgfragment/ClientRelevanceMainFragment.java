/*
 * Builds in code a row of four tab labels over a ViewPager of four ClientRelevanceResultFragment
 * pages, one per relevance kind. setAssorpok must be called before the view is created, because
 * the label counts and page arguments are read from assorpok only in onCreateView. Tapping a tab
 * moves the pager, and a page change recolours the tabs through selectTab, so the two stay in
 * step.
 */
package com.tr.ui.organization.orgfragment;

import android.support.v4.view.ViewCompat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.ui.base.JBaseFragment;
import com.tr.ui.company.adapter.ViewPagerAdapter;
import com.tr.model.demand.ASSOData;
import com.tr.model.demand.ASSORPOK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户的关联：人、组织、知识、事件四页，每页一个 ClientRelevanceResultFragment，顶部标签与分页联动
 */
public class ClientRelevanceMainFragment extends JBaseFragment {

    /**
     * Array order fixes listOf's mapping: index 0 reads p, 1 reads o, 2 reads k and 3 reads r.
     */
    private static final String[] TITLES = {"人", "组织", "知识", "事件"};

    private ASSORPOK assorpok;
    private ViewPager viewPager;
    /**
     * Cleared and refilled in each onCreateView, so a recreated view does not keep the old
     * TextViews.
     */
    private final List<TextView> tabs = new ArrayList<TextView>();

    public void setAssorpok(ASSORPOK assorpok) {
        this.assorpok = assorpok;
    }

    /**
     * A null assorpok gives an empty list. Any index above 2 falls to r. A list read from assorpok
     * may itself be null, which countOf and the page arguments both handle.
     */
    private List<ASSOData> listOf(int index) {
        if (assorpok == null) {
            return new ArrayList<ASSOData>();
        }
        switch (index) {
            case 0:
                return assorpok.p;
            case 1:
                return assorpok.o;
            case 2:
                return assorpok.k;
            default:
                return assorpok.r;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout tabBar = new LinearLayout(getActivity());
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        tabs.clear();
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(getActivity());
            List<ASSOData> list = listOf(i);
            // The count sums entries across groups: two groups with 3 and 2 conn entries label the
            // tab "人(5)".
            tab.setText(TITLES[i] + "(" + countOf(list) + ")");
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabs.add(tab);
            // Zero width with weight 1 gives the four tabs equal widths; the height is 44 dp in
            // pixels.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(tabBar);

        viewPager = new ViewPager(getActivity());
        // Gives the code-built pager an id, which a pager showing child fragments needs as the
        // container for their views.
        viewPager.setId(ViewCompat.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < TITLES.length; i++) {
            ClientRelevanceResultFragment fragment = new ClientRelevanceResultFragment();
            Bundle args = new Bundle();
            args.putString("title", TITLES[i]);
            // Each page gets its own ArrayList copy, which is Serializable, and a null list
            // becomes an empty one.
            args.putSerializable("list", (Serializable) (listOf(i) == null ? new ArrayList<ASSOData>() : new ArrayList<ASSOData>(listOf(i))));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps all four pages alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the first tab, since the pager starts on page 0 and onPageSelected is not
        // fired for that start.
        selectTab(0);
        return root;
    }

    /** 一类关联中的条目总数（各分组的条目相加） */
    private int countOf(List<ASSOData> list) {
        // A null list, null entries and null conn lists all add 0, so the result is never below 0.
        int count = 0;
        if (list != null) {
            for (ASSOData data : list) {
                if (data != null && data.conn != null) {
                    count += data.conn.size();
                }
            }
        }
        return count;
    }

    /**
     * Colours the selected tab blue and all others dark grey; a position outside 0–3 leaves every
     * tab grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? 0xff2093f1 : 0xff333333);
        }
    }
}
