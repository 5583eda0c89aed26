/*
 * Binds MyKnowledgeActivity's filter bar, title and empty views to its fields with Butter Knife
 * and sends clicks on the filter row and on the relations, category and tag text views to
 * onViewClick. The constructor keeps each of the four clicked views in a private field; unbind
 * uses them to remove the listeners, then nulls every bound field and target, and throws if called
 * again.
 */
package com.tr.ui.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

public class MyKnowledgeActivity_ViewBinding<T extends MyKnowledgeActivity> implements Unbinder {
  protected T target;

  /**
   * These four private fields exist only so unbind can detach the listeners set in the
   * constructor.
   */
  private View view2131693419;

  private View view2131693421;

  private View view2131693422;

  private View view2131693423;

  @UiThread
  public MyKnowledgeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if rl_filters is absent, and castView throws
    // the same if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_filters, "field 'rlFilters' and method 'onViewClick'");
    target.rlFilters = Utils.castView(view, R.id.rl_filters, "field 'rlFilters'", RelativeLayout.class);
    view2131693419 = view;
    // All four listeners pass the clicked view to the single onViewClick method, which has to
    // branch on that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
    // include_title and emptyView are plain Views with no listener, so unbind only has to null
    // them.
    target.include_title = Utils.findRequiredView(source, R.id.include_title, "field 'include_title'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the check throws before any view field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlFilters = null;
    target.tv_filter = null;
    target.tvRelations = null;
    target.tvCategory = null;
    target.tvTag = null;
    target.include_title = null;
    target.emptyView = null;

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
