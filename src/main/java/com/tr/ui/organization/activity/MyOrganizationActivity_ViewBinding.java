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
  private View viewMyOrganizationTv;
  private View viewMyFollowTv;
  private View viewTvOrganizationIJoined;

  @UiThread
  public MyOrganizationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myOrganizationTv = Utils.findRequiredViewAsType(source, R.id.my_organization_tv, "field 'myOrganizationTv'", TextView.class);
    target.myFollowTv = Utils.findRequiredViewAsType(source, R.id.my_follow_tv, "field 'myFollowTv'", TextView.class);
    target.tvOrganizationJoined = Utils.findRequiredViewAsType(source, R.id.tv_organization_i_joined, "field 'tvOrganizationJoined'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    View viewMyOrganizationTv_v = Utils.findRequiredView(source, R.id.my_organization_tv, "method 'onViewClicked'");
    viewMyOrganizationTv = viewMyOrganizationTv_v;
    viewMyOrganizationTv_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewMyFollowTv_v = Utils.findRequiredView(source, R.id.my_follow_tv, "method 'onViewClicked'");
    viewMyFollowTv = viewMyFollowTv_v;
    viewMyFollowTv_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewTvOrganizationIJoined_v = Utils.findRequiredView(source, R.id.tv_organization_i_joined, "method 'onViewClicked'");
    viewTvOrganizationIJoined = viewTvOrganizationIJoined_v;
    viewTvOrganizationIJoined_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrganizationTv = null;
    target.myFollowTv = null;
    target.tvOrganizationJoined = null;
    target.viewPager = null;
    viewMyOrganizationTv.setOnClickListener(null);
    viewMyOrganizationTv = null;
    viewMyFollowTv.setOnClickListener(null);
    viewMyFollowTv = null;
    viewTvOrganizationIJoined.setOnClickListener(null);
    viewTvOrganizationIJoined = null;

    this.target = null;
  }
}
