/*
 * Binds the activity's annotated fields to views found under the given root view and sends clicks
 * on change_hot_recommend to onViewClicked. Construction fills the fields, and unbind nulls each
 * of them and detaches the click listener; a second unbind throws.
 */
package com.tr.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.search.searchweight.TabBarView;
import com.tr.ui.widgets.KnoTagGroupView;

public class HomePageSearchActivity_ViewBinding<T extends HomePageSearchActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value marks the binding as released.
   */
  protected T target;

  /**
   * Holds the clickable view so unbind can remove its listener.
   */
  private View view2131692209;

  @UiThread
  public HomePageSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabBarView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.cleanHistory = Utils.findRequiredViewAsType(source, R.id.clean_history, "field 'cleanHistory'", TextView.class);
    target.titleHistory = Utils.findRequiredViewAsType(source, R.id.title_history, "field 'titleHistory'", RelativeLayout.class);
    target.addNewHistoryGv = Utils.findRequiredViewAsType(source, R.id.add_new_history_gv, "field 'addNewHistoryGv'", KnoTagGroupView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RelativeLayout.class);
    target.changeRecommend = Utils.findRequiredViewAsType(source, R.id.change_recommend, "field 'changeRecommend'", TextView.class);
    target.titleRecommend = Utils.findRequiredViewAsType(source, R.id.title_recommend, "field 'titleRecommend'", RelativeLayout.class);
    target.addNewRecommendGv = Utils.findRequiredViewAsType(source, R.id.add_new_recommend_gv, "field 'addNewRecommendGv'", KnoTagGroupView.class);
    target.searchRecommend = Utils.findRequiredViewAsType(source, R.id.search_recommend, "field 'searchRecommend'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.resultSecond = Utils.findRequiredViewAsType(source, R.id.result_second, "field 'resultSecond'", LinearLayout.class);
    target.rlEcologicalRecommended = Utils.findRequiredViewAsType(source, R.id.rl_ecological_recommended, "field 'rlEcologicalRecommended'", RelativeLayout.class);
    // Found once and then cast, so the same view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.change_hot_recommend, "field 'changeHotRecommend' and method 'onViewClicked'");
    target.changeHotRecommend = Utils.castView(view, R.id.change_hot_recommend, "field 'changeHotRecommend'", TextView.class);
    view2131692209 = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so one tap causes
    // one reshuffle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.hotRecommendTag = Utils.findRequiredViewAsType(source, R.id.hot_recommend_tag, "field 'hotRecommendTag'", KnoTagGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null below, this check makes any repeated unbind fail instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.cleanHistory = null;
    target.titleHistory = null;
    target.addNewHistoryGv = null;
    target.searchHistory = null;
    target.changeRecommend = null;
    target.titleRecommend = null;
    target.addNewRecommendGv = null;
    target.searchRecommend = null;
    target.dataLayout = null;
    target.resultSecond = null;
    target.rlEcologicalRecommended = null;
    target.changeHotRecommend = null;
    target.hotRecommendTag = null;

    // Detaching the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    view2131692209.setOnClickListener(null);
    view2131692209 = null;

    this.target = null;
  }
}
