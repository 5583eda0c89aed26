/*
 * Binds the views of a FrgConnectionsAndFriends root to that fragment's fields. The constructor
 * looks up five required views, stores them on the target, and routes clicks on four of them (all
 * but tv_filter) to the single target method onViewClick. unbind undoes this by nulling the
 * target's fields and detaching the listeners, and may run only once.
 */
package com.tr.ui.home.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class FrgConnectionsAndFriends_ViewBinding<T extends FrgConnectionsAndFriends> implements Unbinder {
  protected T target;
  /**
   * These fields hold the clickable views so unbind can still detach their listeners after the
   * target's fields are cleared.
   */
  private View view2131428560;
  private View view2131428559;
  private View view2131428561;
  private View view2131428562;

  @UiThread
  public FrgConnectionsAndFriends_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    // The quoted string only names the field and the method in the exception thrown when source
    // has no such view.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClick'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view2131428559 = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession. All
    // four views share onViewClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relations, "field 'tvRelations' and method 'onViewClick'");
    target.tvRelations = Utils.castView(view, R.id.tv_relations, "field 'tvRelations'", TextView.class);
    view2131428560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewClick'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view2131428561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filters, "field 'rlFilters' and method 'onViewClick'");
    target.rlFilters = Utils.castView(view, R.id.rl_filters, "field 'rlFilters'", RelativeLayout.class);
    view2131428562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_filter = null;
    target.tvCategory = null;
    target.tvRelations = null;
    target.tvTag = null;
    target.rlFilters = null;
    view2131428560.setOnClickListener(null);
    view2131428560 = null;
    view2131428559.setOnClickListener(null);
    view2131428559 = null;
    view2131428561.setOnClickListener(null);
    view2131428561 = null;
    view2131428562.setOnClickListener(null);
    view2131428562 = null;

    this.target = null;
  }
}
