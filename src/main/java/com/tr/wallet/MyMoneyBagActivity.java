/*
 * Shows a three-tab wallet screen. A ViewPager holds MyObtainFrg, MyPayFrag and
 * WithDrawRecorderFrg in that order, and three tab layouts with text and underline views act as
 * its header. Tab clicks and page swipes both lead to setIndicator, which highlights the chosen
 * tab and resets the others. The action bar's done item is retitled as a withdraw action. Choosing
 * it opens WithDrawActivity with an amount read from the first fragment, or from the
 * withdraw-record fragment when that amount is 0.0. onCreate must inject the views before
 * initViewPager and setListeners use them.
 */
package com.tr.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.util.ArrayList;

public class MyMoneyBagActivity extends JBaseFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.tab0_layout)
    private LinearLayout tab0_layout;
    @ViewInject(R.id.tab1_layout)
    private LinearLayout tab1_layout;
    @ViewInject(R.id.tab2_layout)
    private LinearLayout tab2_layout;

    @ViewInject(R.id.tab_0)
    private TextView tab_0;
    @ViewInject(R.id.tab_1)
    private TextView tab_1;
    @ViewInject(R.id.tab_2)
    private TextView tab_2;

    @ViewInject(R.id.line0)
    private View line0;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    /**
     * Order matters: positions 0, 1 and 2 must match tab0, tab1 and tab2 and the index checks in
     * setIndicator.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private MyObtainFrg myObtainFrg;
    private MyPayFrag myPayFrag;
    private WithDrawRecorderFrg withDrawRecorder;
    private MenuItem menuItem;
    /**
     * Amount last passed to WithDrawActivity; it is read again from the fragments each time the
     * menu item is chosen.
     */
    private double withDrawingMoney;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleSupportActionBar(MyMoneyBagActivity.this,getActionBar(),"钱包",true);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_bag_layout);
        // Fills the @ViewInject fields from the layout. It must run after setContentView and
        // before any view is used, or those fields stay null.
        ViewUtils.inject(this);
        initViewPager();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses a shared menu: the add and search items are hidden, and only category_done stays
        // visible, retitled as the withdraw action.
        getMenuInflater().inflate(R.menu.menu_for_category,menu);

        MenuItem add = menu.findItem(R.id.home_new_menu_more);
        add.setIcon(R.drawable.create_knowledge);
        add.setVisible(false);

        menuItem = menu.findItem(R.id.category_done).setVisible(true).setTitle("提现");
        MenuItem search = menu.findItem(R.id.home_new_menu_search);
        search.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        if (item.getItemId() == R.id.category_done){

            Intent intent = new Intent(context, WithDrawActivity.class);
            // MyObtainFrg sets this amount only from a non-empty first page. It is 0.0 before any
            // data arrives, when that page was empty, or when the total was zero.
            withDrawingMoney = myObtainFrg.getWithDrawingMoney();

            // An exact comparison works here because an unset double field is exactly 0.0. In that
            // case the withdraw-record fragment's value is used instead.
            if (withDrawingMoney==0.0){

                withDrawingMoney = withDrawRecorder.getWithDrawingMoney();
            }

            intent.putExtra("withDrawingMoney",withDrawingMoney);
            context.startActivity(intent);
        }
        else
            b = super.onOptionsItemSelected(item);

        return b;
    }

    private void setListeners() {

        tab0_layout.setOnClickListener(this);
        tab1_layout.setOnClickListener(this);
        tab2_layout.setOnClickListener(this);

        // Keeps the header in step when the user swipes; only onPageSelected does any work.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViewPager() {

        myObtainFrg = new MyObtainFrg();
        myPayFrag = new MyPayFrag();
        withDrawRecorder = new WithDrawRecorderFrg();

        fragmentArrayList.add(myObtainFrg);
        fragmentArrayList.add(myPayFrag);
        fragmentArrayList.add(withDrawRecorder);

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);

        viewPager.setAdapter(myFragmentPagerAdapter);
        // The page listener is only attached later in setListeners, so the first indicator state
        // is set directly here.
        viewPager.setCurrentItem(0);

        setIndicator(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tab0_layout:
                // The indicator is set directly as well. When the page actually changes,
                // onPageSelected also fires, so setIndicator may run twice and just repaint the
                // same colours.
                viewPager.setCurrentItem(0);
                setIndicator(0);
                break;
            case R.id.tab1_layout:
                viewPager.setCurrentItem(1);
                setIndicator(1);
                break;
            case R.id.tab2_layout:
                viewPager.setCurrentItem(2);
                setIndicator(2);
                break;

        }
    }

    /**
     * Gives the tab at index the accent colour on both its text and underline, and resets the
     * other two to the neutral underline and text colours. Any index outside 0 to 2 changes
     * nothing.
     */
    private void setIndicator(int index) {

        if (index==0){

            line0.setBackgroundColor(Color.parseColor("#F85F48"));
            tab_0.setTextColor(Color.parseColor("#F85F48"));
            line1.setBackgroundColor(Color.parseColor("#e6e6e6"));
            tab_1.setTextColor(Color.parseColor("#000000"));

            line2.setBackgroundColor(Color.parseColor("#e6e6e6"));
            tab_2.setTextColor(Color.parseColor("#000000"));
        } else if (index==1){
            line1.setBackgroundColor(Color.parseColor("#F85F48"));
            tab_1.setTextColor(Color.parseColor("#F85F48"));
            line2.setBackgroundColor(Color.parseColor("#e6e6e6"));
            tab_2.setTextColor(Color.parseColor("#000000"));

            line0.setBackgroundColor(Color.parseColor("#e6e6e6"));
            tab_0.setTextColor(Color.parseColor("#000000"));
        } else if (index==2){
            line2.setBackgroundColor(Color.parseColor("#F85F48"));
            tab_2.setTextColor(Color.parseColor("#F85F48"));
            line1.setBackgroundColor(Color.parseColor("#e6e6e6"));
            tab_1.setTextColor(Color.parseColor("#000000"));
            line0.setBackgroundColor(Color.parseColor("#e6e6e6"));
            tab_0.setTextColor(Color.parseColor("#000000"));
        }
    }
}
