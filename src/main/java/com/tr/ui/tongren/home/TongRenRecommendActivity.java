/*
 * Hosts two recommendation pages, a project list and an organization list, in a swipeable pager
 * below a custom action-bar title that has two tabs and a sliding underline. Tapping a tab and
 * swiping to a page both run the same two steps: recolor the tabs so only the chosen one is
 * highlighted, then animate the underline to that tab. The underline's offset is kept in currentX,
 * and the distance to the right tab is basicWidth, which is measured from the left tab after
 * layout. onCreate finds the pager before setViewPager uses it.
 */
package com.tr.ui.tongren.home;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.widgets.CustomViewPager;

import java.util.ArrayList;

public class TongRenRecommendActivity extends JBaseFragmentActivity implements ViewPager.OnPageChangeListener {

    private Context                               context;
    private int                                   defaultColor;
    private int                                   selectColor;
    private TongRenRecommendProjectFragment       projectFragment;
    private TongRenRecommendOrganizationFragment  organizationFragment;
    private ArrayList<Fragment>                   fragments       = new ArrayList<Fragment>();
    private CustomViewPager                       viewPager;
    private TextView                              title_left;
    private TextView                              title_right;
    private RelativeLayout                        title_bottom_line;
    /**
     * Pixel offset where the last animation left the underline; each new animation starts here so
     * the line does not jump back to its layout position first.
     */
    private float                                 currentX        = 0f;
    /**
     * Width of the left tab in pixels, the distance the underline moves to sit under the right
     * tab; it stays 0 until the layout callback fills it.
     */
    private float                                 basicWidth      = 0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.tongren_recommend_home);
        viewPager = (CustomViewPager) findViewById(R.id.tongren_recommend_home_cvp);
        getTitleColors();
        initActionBar();
        setViewPager();
    }

    private void setViewPager() {
        projectFragment = new TongRenRecommendProjectFragment();
        fragments.add(projectFragment);
        organizationFragment = new TongRenRecommendOrganizationFragment();
        fragments.add(organizationFragment);
        TongRenRecommendAdapter pagerAdapter = new TongRenRecommendAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    private void initActionBar() {
        View mCustomView = View.inflate(context, R.layout.tongren_recommend_actionbar_title, null);
        title_left = (TextView) mCustomView.findViewById(R.id.tongren_recommend_left_title);
        title_right = (TextView) mCustomView.findViewById(R.id.tongren_recommend_right_title);
        title_bottom_line = (RelativeLayout) mCustomView.findViewById(R.id.tongren_recommend_bottom_line);
        title_left.setOnClickListener(onTitleClickListener);
        title_right.setOnClickListener(onTitleClickListener);
        ActionBar actionbar = this.getActionBar();
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // The first call installs the view so that it receives ActionBar.LayoutParams; those
        // params are read back, centered, and applied by the second call.
        actionbar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // center the custom title horizontally in the action bar
        mP.gravity = (mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
        actionbar.setCustomView(mCustomView, mP);
        // Widths are 0 until layout has run, so the left tab's width is read in a global layout
        // callback; a move to the right tab before then shifts the underline by 0.
        ViewTreeObserver vto = title_right.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                title_left.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                basicWidth = title_left.getWidth();
            }
        });
    }

    public View.OnClickListener onTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tongren_recommend_left_title:
                    changeFlowType(title_left);
                    // setCurrentItem can also fire onPageSelected, which repeats these steps;
                    // currentX already equals the target by then, so the repeat animates from the
                    // target to itself.
                    startTranslateAnimation(0);
                    viewPager.setCurrentItem(0);
                break;

                case R.id.tongren_recommend_right_title:
                    changeFlowType(title_right);
                    startTranslateAnimation(1);
                    viewPager.setCurrentItem(1);
                break;
            }
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                changeFlowType(title_left);
                startTranslateAnimation(0);
            break;
            case 1:
                changeFlowType(title_right);
                startTranslateAnimation(1);
            break;
        }
    }

    /**
     * Slides the underline from currentX to 0 for index 0, or to basicWidth for index 1, then
     * stores that target in currentX. Example: with basicWidth 120, choosing tab 1 animates 0 to
     * 120, and choosing tab 0 afterwards animates 120 to 0. Any other index leaves ta null, so
     * nothing runs.
     */
    public void startTranslateAnimation(int index) {
        TranslateAnimation ta = null;
        switch (index) {
            case 0:
                ta = new TranslateAnimation(currentX, 0f, 0f, 0f);
                currentX = 0f;
            break;
            case 1:
                ta = new TranslateAnimation(currentX, basicWidth, 0f, 0f);
                currentX = basicWidth;
            break;
        }
        if (ta != null) {
            ta.setDuration(200);
            // Fill-after keeps the line drawn at the end offset, because the animation moves only
            // the drawing and not the view's layout position.
            ta.setFillAfter(true);
            title_bottom_line.startAnimation(ta);
        }
    }

    /**
     * Both tabs are reset before the given one is highlighted, so exactly one tab shows
     * selectColor.
     */
    private void changeFlowType(TextView textView) {
        title_left.setTextColor(defaultColor);
        title_right.setTextColor(defaultColor);
        textView.setTextColor(selectColor);
    }

    private void getTitleColors() {
        selectColor = App.getApp().getResources().getColor(R.color.actionbar_title_textcolor);
        defaultColor = App.getApp().getResources().getColor(R.color.homepage_title_bg_color);
    }

    @Override
    public void initJabActionBar() {

    }

}
