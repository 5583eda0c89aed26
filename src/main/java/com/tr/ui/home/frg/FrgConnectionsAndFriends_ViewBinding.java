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
  private View viewTvRelations;
  private View viewTvCategory;
  private View viewTvTag;
  private View viewRlFilters;

  @UiThread
  public FrgConnectionsAndFriends_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvRelations = Utils.findRequiredViewAsType(source, R.id.tv_relations, "field 'tvRelations'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.rlFilters = Utils.findRequiredViewAsType(source, R.id.rl_filters, "field 'rlFilters'", RelativeLayout.class);
    View viewTvRelations_v = Utils.findRequiredView(source, R.id.tv_relations, "method 'onViewClick'");
    viewTvRelations = viewTvRelations_v;
    viewTvRelations_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View viewTvCategory_v = Utils.findRequiredView(source, R.id.tv_category, "method 'onViewClick'");
    viewTvCategory = viewTvCategory_v;
    viewTvCategory_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View viewTvTag_v = Utils.findRequiredView(source, R.id.tv_tag, "method 'onViewClick'");
    viewTvTag = viewTvTag_v;
    viewTvTag_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View viewRlFilters_v = Utils.findRequiredView(source, R.id.rl_filters, "method 'onViewClick'");
    viewRlFilters = viewRlFilters_v;
    viewRlFilters_v.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_filter = null;
    target.tvCategory = null;
    target.tvRelations = null;
    target.tvTag = null;
    target.rlFilters = null;
    viewTvRelations.setOnClickListener(null);
    viewTvRelations = null;
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewTvTag.setOnClickListener(null);
    viewTvTag = null;
    viewRlFilters.setOnClickListener(null);
    viewRlFilters = null;

    this.target = null;
  }
}
