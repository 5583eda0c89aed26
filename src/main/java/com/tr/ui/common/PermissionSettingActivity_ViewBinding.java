/*
 * Binds PermissionSettingActivity's views for the Butter Knife library. The constructor finds each
 * view in source, assigns it to the matching target field, and gives six containers debouncing
 * click listeners that all forward to target.onClick. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after nulling the target's fields. The
 * constructor must run once before unbind, and unbind may run only once.
 */
package com.tr.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

public class PermissionSettingActivity_ViewBinding<T extends PermissionSettingActivity> implements Unbinder {
  protected T target;

  /**
   * These fields exist only so unbind can later remove the click listeners from the same views.
   */
  private View view2131690633;

  private View view2131690637;

  private View view2131690640;

  private View view2131690643;

  private View view2131690648;

  private View view2131690645;

  @UiThread
  public PermissionSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field from the quoted description, when the id is missing or
    // the view has a different type. The layout must therefore contain every one of these views.
    target.ivBigShare = Utils.findRequiredViewAsType(source, R.id.cb_big_share, "field 'ivBigShare'", ImageView.class);
    target.ivMiddleShare = Utils.findRequiredViewAsType(source, R.id.cb_middle_share, "field 'ivMiddleShare'", ImageView.class);
    target.ivSmallShare = Utils.findRequiredViewAsType(source, R.id.cb_small_share, "field 'ivSmallShare'", ImageView.class);
    target.ivPrivate = Utils.findRequiredViewAsType(source, R.id.cb_private, "field 'ivPrivate'", ImageView.class);
    target.ivShareToDynamic = Utils.findRequiredViewAsType(source, R.id.iv_share_to_dynamic, "field 'ivShareToDynamic'", ImageView.class);
    // Views that are both stored in a field and given a click handler are found with
    // findRequiredView, then cast. The local variable view is reused for each such pair.
    view = Utils.findRequiredView(source, R.id.rl_permission_big, "field 'rlPermissionBig' and method 'onClick'");
    target.rlPermissionBig = Utils.castView(view, R.id.rl_permission_big, "field 'rlPermissionBig'", RelativeLayout.class);
    view2131690633 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched. It
    // passes the clicked view to target.onClick, which has to tell the six containers apart from
    // that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission_middle, "field 'rlPermissionMiddle' and method 'onClick'");
    target.rlPermissionMiddle = Utils.castView(view, R.id.rl_permission_middle, "field 'rlPermissionMiddle'", RelativeLayout.class);
    view2131690637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission_small, "field 'rlPermissionSmall' and method 'onClick'");
    target.rlPermissionSmall = Utils.castView(view, R.id.rl_permission_small, "field 'rlPermissionSmall'", RelativeLayout.class);
    view2131690640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission_private, "field 'rlPermissionPrivate' and method 'onClick'");
    target.rlPermissionPrivate = Utils.castView(view, R.id.rl_permission_private, "field 'rlPermissionPrivate'", RelativeLayout.class);
    view2131690643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These three views are only stored in fields and get no click handler.
    target.tvShareToZone = Utils.findRequiredViewAsType(source, R.id.tv_share_to_zone, "field 'tvShareToZone'", TextView.class);
    target.ivCouldBeSearchOrRecommend = Utils.findRequiredViewAsType(source, R.id.iv_could_be_search, "field 'ivCouldBeSearchOrRecommend'", ImageView.class);
    target.tvCouldBeSearchOrRecommend = Utils.findRequiredViewAsType(source, R.id.tv_could_be_search, "field 'tvCouldBeSearchOrRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_could_be_search, "field 'llCouldBeSearch' and method 'onClick'");
    target.llCouldBeSearch = Utils.castView(view, R.id.ll_could_be_search, "field 'llCouldBeSearch'", LinearLayout.class);
    view2131690648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_to_dynamic, "field 'llShareToDynamic' and method 'onClick'");
    target.llShareToDynamic = Utils.castView(view, R.id.ll_share_to_dynamic, "field 'llShareToDynamic'", LinearLayout.class);
    view2131690645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the views be released while the activity object itself
    // is still alive.
    target.ivBigShare = null;
    target.ivMiddleShare = null;
    target.ivSmallShare = null;
    target.ivPrivate = null;
    target.ivShareToDynamic = null;
    target.rlPermissionBig = null;
    target.rlPermissionMiddle = null;
    target.rlPermissionSmall = null;
    target.rlPermissionPrivate = null;
    target.tvShareToZone = null;
    target.ivCouldBeSearchOrRecommend = null;
    target.tvCouldBeSearchOrRecommend = null;
    target.llCouldBeSearch = null;
    target.llShareToDynamic = null;

    // Removing the listeners drops the anonymous classes that hold a reference to target.
    view2131690633.setOnClickListener(null);
    view2131690633 = null;
    view2131690637.setOnClickListener(null);
    view2131690637 = null;
    view2131690640.setOnClickListener(null);
    view2131690640 = null;
    view2131690643.setOnClickListener(null);
    view2131690643 = null;
    view2131690648.setOnClickListener(null);
    view2131690648 = null;
    view2131690645.setOnClickListener(null);
    view2131690645 = null;

    this.target = null;
  }
}
