/*
 * Connects the views of a NewMessageNotificationSetting target to its fields, wires two clickable
 * containers to its onClick, and undoes all of this in unbind. During construction each view is
 * found by id inside the source view and cast to its expected type. The two views that carry click
 * listeners are also kept here, so their listeners can be removed later. The constructor must run
 * before the target's fields are used, and unbind can run only once.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

/**
 * Generic in T, so the same binding accepts any subclass of NewMessageNotificationSetting.
 */
public class NewMessageNotificationSetting_ViewBinding<T extends NewMessageNotificationSetting> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View rlMessageNotificationSettingView;

  private View userSettingSelectTimesLLView;

  @UiThread
  public NewMessageNotificationSetting_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, and
    // castView fails if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_message_notification_setting, "field 'rlMessageNotificationSetting' and method 'onClick'");
    target.rlMessageNotificationSetting = Utils.castView(view, R.id.rl_message_notification_setting, "field 'rlMessageNotificationSetting'", RelativeLayout.class);
    rlMessageNotificationSettingView = view;
    // Taps pass through a debouncing listener before reaching target.onClick, which receives the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of these lookups finds the view and casts it in one step, so a missing id or a wrong
    // view type fails here rather than later.
    target.cbNotificationShowDetail = Utils.findRequiredViewAsType(source, R.id.cb_notification_show_detail, "field 'cbNotificationShowDetail'", CheckBox.class);
    target.cbGintongBrainPush = Utils.findRequiredViewAsType(source, R.id.cb_gintong_brain_push, "field 'cbGintongBrainPush'", CheckBox.class);
    target.cbDeclineMessage = Utils.findRequiredViewAsType(source, R.id.cb_decline_message, "field 'cbDeclineMessage'", CheckBox.class);
    target.settingSelectStartTimesTv = Utils.findRequiredViewAsType(source, R.id.setting_select_start_times_tv, "field 'settingSelectStartTimesTv'", TextView.class);
    target.settingSelectSplitTv = Utils.findRequiredViewAsType(source, R.id.setting_select_split_tv, "field 'settingSelectSplitTv'", TextView.class);
    target.settingSelectEndTimesTv = Utils.findRequiredViewAsType(source, R.id.setting_select_end_times_tv, "field 'settingSelectEndTimesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_setting_select_times_lL, "field 'userSettingSelectTimesLL' and method 'onClick'");
    target.userSettingSelectTimesLL = Utils.castView(view, R.id.user_setting_select_times_lL, "field 'userSettingSelectTimesLL'", LinearLayout.class);
    userSettingSelectTimesLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbSound = Utils.findRequiredViewAsType(source, R.id.cb_sound, "field 'cbSound'", CheckBox.class);
    target.cbShake = Utils.findRequiredViewAsType(source, R.id.cb_shake, "field 'cbShake'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the last step of unbind clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMessageNotificationSetting = null;
    target.cbNotificationShowDetail = null;
    target.cbGintongBrainPush = null;
    target.cbDeclineMessage = null;
    target.settingSelectStartTimesTv = null;
    target.settingSelectSplitTv = null;
    target.settingSelectEndTimesTv = null;
    target.userSettingSelectTimesLL = null;
    target.cbSound = null;
    target.cbShake = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the target.
    rlMessageNotificationSettingView.setOnClickListener(null);
    rlMessageNotificationSettingView = null;
    userSettingSelectTimesLLView.setOnClickListener(null);
    userSettingSelectTimesLLView = null;

    this.target = null;
  }
}
