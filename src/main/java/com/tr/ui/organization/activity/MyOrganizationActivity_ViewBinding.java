/*
 * Binds MyOrganizationActivity's three tab TextViews and its CustomViewPager from a source view.
 * Each TextView is looked up by id, cast and stored on the target, and its reference is kept in a
 * private field. Each TextView also gets a click listener that forwards the clicked view to
 * target.onViewClicked, so that one method has to tell the three apart by the view. unbind nulls
 * the target fields, removes the three listeners through the kept references and drops the target.
 */
package com.tr.ui.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;
import com.tr.ui.widgets.CustomViewPager;

public class MyOrganizationActivity_ViewBinding<T extends MyOrganizationActivity> implements Unbinder {
  protected T target;
  /**
   * These references outlive the target fields' clearing in unbind, which is how the listeners can
   * still be removed afterwards.
   */
  private View view2131427884;
  private View view2131427885;
  private View view2131427886;

  @UiThread
  public MyOrganizationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_organization_tv, "field 'myOrganizationTv' and method 'onViewClicked'");
    target.myOrganizationTv = Utils.castView(view, R.id.my_organization_tv, "field 'myOrganizationTv'", TextView.class);
    view2131427884 = view;
    // Butter Knife's DebouncingOnClickListener drops a click that follows another too closely,
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_follow_tv, "field 'myFollowTv' and method 'onViewClicked'");
    target.myFollowTv = Utils.castView(view, R.id.my_follow_tv, "field 'myFollowTv'", TextView.class);
    view2131427885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_organization_i_joined, "field 'tvOrganizationJoined' and method 'onViewClicked'");
    target.tvOrganizationJoined = Utils.castView(view, R.id.tv_organization_i_joined, "field 'tvOrganizationJoined'", TextView.class);
    view2131427886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no listener, so unbind only nulls its field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrganizationTv = null;
    target.myFollowTv = null;
    target.tvOrganizationJoined = null;
    target.viewPager = null;
    // Listeners are detached so the views no longer hold the anonymous listeners, which capture
    // target.
    view2131427884.setOnClickListener(null);
    view2131427884 = null;
    view2131427885.setOnClickListener(null);
    view2131427885 = null;
    view2131427886.setOnClickListener(null);
    view2131427886 = null;

    this.target = null;
  }
}
