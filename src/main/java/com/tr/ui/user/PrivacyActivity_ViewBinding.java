/*
 * Connects the views of PrivacyActivity's layout to its annotated fields. The two preference rows
 * get click listeners that call the activity's onClick. Each view is looked up by id in the source
 * view; a missing view or a wrong type makes the lookup fail while binding. unbind reverses all of
 * this: it nulls the fields, removes both listeners, and may be called only once.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  /**
   * Kept until unbind. A null value means the bindings have already been cleared.
   */
  protected T target;

  /**
   * The blacklist row, kept so unbind can remove its listener.
   */
  private View view2131690659;

  /**
   * The industry-preference row, kept for the same reason.
   */
  private View view2131690660;

  @UiThread
  public PrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userSettingSearchMeCb = Utils.findRequiredViewAsType(source, R.id.user_setting_search_me_cb, "field 'userSettingSearchMeCb'", CheckBox.class);
    target.userSettingShareMeCb = Utils.findRequiredViewAsType(source, R.id.user_setting_share_me_cb, "field 'userSettingShareMeCb'", CheckBox.class);
    target.userSettingDockingMeCb = Utils.findRequiredViewAsType(source, R.id.user_setting_docking_me_cb, "field 'userSettingDockingMeCb'", CheckBox.class);
    target.userSettingBrowsingHomepageCb = Utils.findRequiredViewAsType(source, R.id.user_setting_browsing_homepage_cb, "field 'userSettingBrowsingHomepageCb'", CheckBox.class);
    target.userSettingEvaluationCb = Utils.findRequiredViewAsType(source, R.id.user_setting_evaluation_cb, "field 'userSettingEvaluationCb'", CheckBox.class);
    // The description string is only used in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_blacklist, "field 'rlBlacklist' and method 'onClick'");
    target.rlBlacklist = Utils.castView(view, R.id.rl_blacklist, "field 'rlBlacklist'", RelativeLayout.class);
    view2131690659 = view;
    // The debouncing listener ignores rapid repeat clicks before handing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingSelectedIndustryTv = Utils.findRequiredViewAsType(source, R.id.setting_selected_industry_tv, "field 'settingSelectedIndustryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_industrial_preference, "field 'rlIndustrialPreference' and method 'onClick'");
    target.rlIndustrialPreference = Utils.castView(view, R.id.rl_industrial_preference, "field 'rlIndustrialPreference'", RelativeLayout.class);
    view2131690660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userSettingSearchMeCb = null;
    target.userSettingShareMeCb = null;
    target.userSettingDockingMeCb = null;
    target.userSettingBrowsingHomepageCb = null;
    target.userSettingEvaluationCb = null;
    target.rlBlacklist = null;
    target.settingSelectedIndustryTv = null;
    target.rlIndustrialPreference = null;

    // Removing the listener drops its reference to the activity along with the view.
    view2131690659.setOnClickListener(null);
    view2131690659 = null;
    view2131690660.setOnClickListener(null);
    view2131690660 = null;

    this.target = null;
  }
}
