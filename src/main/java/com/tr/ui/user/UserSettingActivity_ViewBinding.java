/*
 * Binds UserSettingActivity's views: six fields are filled from the layout, and nine rows or
 * buttons send their clicks to the one onClick, with the clicked view passed in. Three click
 * sources (rl_clear_cache, rl_feed_back, btn_exist) are also fields; the other six are kept only
 * so unbind can detach them. unbind nulls the fields, removes every listener and throws if called
 * a second time.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class UserSettingActivity_ViewBinding<T extends UserSettingActivity> implements Unbinder {
  protected T target;
  private View view2131427813;
  private View view2131428106;
  private View view2131428107;
  private View view2131428108;
  private View view2131428100;
  private View view2131428109;
  private View view2131428110;
  private View view2131428101;
  private View view2131428105;

  @UiThread
  public UserSettingActivity_ViewBinding(final T target, View source) {
    // Runs against the inflated root source; any required id missing from it throws at once,
    // before the views after it are bound.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onClick'");
    // castView throws if the view is not a RelativeLayout, so changing this row's type in the
    // layout breaks binding here.
    target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    view2131428100 = view;
    // The listener reaches the activity through the captured target, which is why unbind must
    // remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rl_feed_back' and method 'onClick'");
    target.rl_feed_back = Utils.castView(view, R.id.rl_feed_back, "field 'rl_feed_back'", RelativeLayout.class);
    view2131428101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views are found and cast in one step and get no click listener.
    target.userSettingClearCacheTv = Utils.findRequiredViewAsType(source, R.id.user_setting_clear_cache_tv, "field 'userSettingClearCacheTv'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exist, "field 'btnExist' and method 'onClick'");
    // Must be a Button in the layout, or the cast throws.
    target.btnExist = Utils.castView(view, R.id.btn_exist, "field 'btnExist'", Button.class);
    view2131428105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are stored only for unbind; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onClick'");
    view2131427813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe, "method 'onClick'");
    view2131428106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_caution, "method 'onClick'");
    view2131428107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_source_sync, "method 'onClick'");
    view2131428108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_colophon, "method 'onClick'");
    view2131428109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_update, "method 'onClick'");
    view2131428110 = view;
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
    // target is nulled at the end, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields keeps it from holding views after unbinding.
    target.rlClearCache = null;
    target.rl_feed_back = null;
    target.userSettingClearCacheTv = null;
    target.tvNew = null;
    target.tvVersionName = null;
    target.btnExist = null;
    // The order differs from binding, but each of the nine stored views is detached and nulled.
    view2131427813.setOnClickListener(null);
    view2131427813 = null;
    view2131428106.setOnClickListener(null);
    view2131428106 = null;
    view2131428107.setOnClickListener(null);
    view2131428107 = null;
    view2131428108.setOnClickListener(null);
    view2131428108 = null;
    view2131428100.setOnClickListener(null);
    view2131428100 = null;
    view2131428109.setOnClickListener(null);
    view2131428109 = null;
    view2131428110.setOnClickListener(null);
    view2131428110 = null;
    view2131428101.setOnClickListener(null);
    view2131428101 = null;
    view2131428105.setOnClickListener(null);
    view2131428105 = null;

    this.target = null;
  }
}
