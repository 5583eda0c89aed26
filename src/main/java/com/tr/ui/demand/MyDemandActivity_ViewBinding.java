/*
 * Connects a MyDemandActivity to the views in its layout. The constructor looks up each required
 * view under the given source and stores it in the activity's fields. For four of them, the filter
 * row and the relations, category and tag labels, it also installs a debouncing click listener
 * that forwards to the activity's onViewClick. Those four views are kept here as well, so unbind
 * can detach their listeners. unbind may run only once after construction: it clears the
 * activity's fields, the four listeners and the target.
 */
package com.tr.ui.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

public class MyDemandActivity_ViewBinding<T extends MyDemandActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clickable view, so unbind can reach it again to remove its
   * listener.
   */
  private View view2131693419;

  private View view2131693421;

  private View view2131693422;

  private View view2131693423;

  @UiThread
  public MyDemandActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and Butterknife puts it in the error
    // raised when this id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_filters, "field 'rlFilters' and method 'onViewClick'");
    target.rlFilters = Utils.castView(view, R.id.rl_filters, "field 'rlFilters'", RelativeLayout.class);
    view2131693419 = view;
    // The debouncing listener drops rapid repeated clicks, so one tap reaches onViewClick once.
    // Every clickable view shares that method, so it must tell the views apart by the view it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_filter is only looked up and cast; no listener is attached to it.
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relations, "field 'tvRelations' and method 'onViewClick'");
    target.tvRelations = Utils.castView(view, R.id.tv_relations, "field 'tvRelations'", TextView.class);
    view2131693421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClick'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view2131693422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewClick'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view2131693423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.include_title = Utils.findRequiredView(source, R.id.include_title, "field 'include_title'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind cannot be run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlFilters = null;
    target.tv_filter = null;
    target.tvRelations = null;
    target.tvCategory = null;
    target.tvTag = null;
    target.include_title = null;
    target.emptyView = null;

    // Each listener captured target, so clearing it breaks the link from a view back to the
    // activity after unbinding.
    view2131693419.setOnClickListener(null);
    view2131693419 = null;
    view2131693421.setOnClickListener(null);
    view2131693421 = null;
    view2131693422.setOnClickListener(null);
    view2131693422 = null;
    view2131693423.setOnClickListener(null);
    view2131693423 = null;

    this.target = null;
  }
}
