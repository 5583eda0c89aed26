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
  private View viewRlPrivacy;
  private View viewAccountSafe;
  private View viewMessageCaution;
  private View viewRlSourceSync;
  private View viewRlClearCache;
  private View viewRlColophon;
  private View viewRlVersionUpdate;
  private View viewRlFeedBack;
  private View viewBtnExist;

  @UiThread
  public UserSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rl_feed_back = Utils.findRequiredViewAsType(source, R.id.rl_feed_back, "field 'rl_feed_back'", RelativeLayout.class);
    target.userSettingClearCacheTv = Utils.findRequiredViewAsType(source, R.id.user_setting_clear_cache_tv, "field 'userSettingClearCacheTv'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.btnExist = Utils.findRequiredViewAsType(source, R.id.btn_exist, "field 'btnExist'", Button.class);
    View viewRlPrivacy_v = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onClick'");
    viewRlPrivacy = viewRlPrivacy_v;
    viewRlPrivacy_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewAccountSafe_v = Utils.findRequiredView(source, R.id.account_safe, "method 'onClick'");
    viewAccountSafe = viewAccountSafe_v;
    viewAccountSafe_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewMessageCaution_v = Utils.findRequiredView(source, R.id.message_caution, "method 'onClick'");
    viewMessageCaution = viewMessageCaution_v;
    viewMessageCaution_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewRlSourceSync_v = Utils.findRequiredView(source, R.id.rl_source_sync, "method 'onClick'");
    viewRlSourceSync = viewRlSourceSync_v;
    viewRlSourceSync_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewRlClearCache_v = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    viewRlClearCache = viewRlClearCache_v;
    viewRlClearCache_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewRlColophon_v = Utils.findRequiredView(source, R.id.rl_colophon, "method 'onClick'");
    viewRlColophon = viewRlColophon_v;
    viewRlColophon_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewRlVersionUpdate_v = Utils.findRequiredView(source, R.id.rl_version_update, "method 'onClick'");
    viewRlVersionUpdate = viewRlVersionUpdate_v;
    viewRlVersionUpdate_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewRlFeedBack_v = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onClick'");
    viewRlFeedBack = viewRlFeedBack_v;
    viewRlFeedBack_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewBtnExist_v = Utils.findRequiredView(source, R.id.btn_exist, "method 'onClick'");
    viewBtnExist = viewBtnExist_v;
    viewBtnExist_v.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClearCache = null;
    target.rl_feed_back = null;
    target.userSettingClearCacheTv = null;
    target.tvNew = null;
    target.tvVersionName = null;
    target.btnExist = null;
    viewRlPrivacy.setOnClickListener(null);
    viewRlPrivacy = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewMessageCaution.setOnClickListener(null);
    viewMessageCaution = null;
    viewRlSourceSync.setOnClickListener(null);
    viewRlSourceSync = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
    viewRlColophon.setOnClickListener(null);
    viewRlColophon = null;
    viewRlVersionUpdate.setOnClickListener(null);
    viewRlVersionUpdate = null;
    viewRlFeedBack.setOnClickListener(null);
    viewRlFeedBack = null;
    viewBtnExist.setOnClickListener(null);
    viewBtnExist = null;

    this.target = null;
  }
}
