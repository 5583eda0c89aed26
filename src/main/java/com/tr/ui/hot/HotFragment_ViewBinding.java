/*
 * Connects HotFragment's view fields to the views of its inflated layout, and later releases them.
 * The constructor looks up each required id in the source view, casts the view to the field's
 * declared type and stores it on the target. The five "more" text views also get a
 * DebouncingOnClickListener that forwards clicks to target.onClick, and each of those views is
 * kept in a private field so its listener can be removed later. unbind nulls every target field,
 * detaches the five listeners and clears target, so a second call throws IllegalStateException.
 */
package com.tr.ui.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.PullDownScrollView;

/**
 * The type parameter lets a subclass of HotFragment be bound through the same code, since only
 * fields declared on HotFragment are assigned.
 */
public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Holds the view whose clicks reach target.onClick through user_more_tv, kept only so unbind can
   * detach its listener; the four view fields below do the same for the other "more" text views.
   */
  private View view2131692227;

  private View view2131692230;

  private View view2131692234;

  private View view2131692237;

  private View view2131692240;

  @UiThread
  public HotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so the found view can be cast into the target field and also
    // remembered for unbinding.
    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_more_tv, "field 'user_more_tv' and method 'onClick'");
    target.user_more_tv = Utils.castView(view, R.id.user_more_tv, "field 'user_more_tv'", TextView.class);
    view2131692227 = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five "more" views share one handler, so target.onClick has to tell them apart by the
        // view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.organization_more_tv, "field 'organization_more_tv' and method 'onClick'");
    target.organization_more_tv = Utils.castView(view, R.id.organization_more_tv, "field 'organization_more_tv'", TextView.class);
    view2131692230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_more_tv, "field 'customer_more_tv' and method 'onClick'");
    target.customer_more_tv = Utils.castView(view, R.id.customer_more_tv, "field 'customer_more_tv'", TextView.class);
    view2131692234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.knowledge_more_tv, "field 'knowledge_more_tv' and method 'onClick'");
    target.knowledge_more_tv = Utils.castView(view, R.id.knowledge_more_tv, "field 'knowledge_more_tv'", TextView.class);
    view2131692237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.demand_more_tv, "field 'demand_more_tv' and method 'onClick'");
    target.demand_more_tv = Utils.castView(view, R.id.demand_more_tv, "field 'demand_more_tv'", TextView.class);
    view2131692240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one step. No extra reference is kept,
    // because unbind clears them through the target fields.
    target.user_lv = Utils.findRequiredViewAsType(source, R.id.user_lv, "field 'user_lv'", ListView.class);
    target.organization_lv = Utils.findRequiredViewAsType(source, R.id.organization_lv, "field 'organization_lv'", ListView.class);
    target.customer_lv = Utils.findRequiredViewAsType(source, R.id.customer_lv, "field 'customer_lv'", ListView.class);
    target.knowledge_lv = Utils.findRequiredViewAsType(source, R.id.knowledge_lv, "field 'knowledge_lv'", ListView.class);
    target.demand_lv = Utils.findRequiredViewAsType(source, R.id.demand_lv, "field 'demand_lv'", ListView.class);
    target.user_ll = Utils.findRequiredViewAsType(source, R.id.user_ll, "field 'user_ll'", LinearLayout.class);
    target.organization_ll = Utils.findRequiredViewAsType(source, R.id.organization_ll, "field 'organization_ll'", LinearLayout.class);
    target.customer_ll = Utils.findRequiredViewAsType(source, R.id.customer_ll, "field 'customer_ll'", LinearLayout.class);
    target.knowledge_ll = Utils.findRequiredViewAsType(source, R.id.knowledge_ll, "field 'knowledge_ll'", LinearLayout.class);
    target.demand_ll = Utils.findRequiredViewAsType(source, R.id.demand_ll, "field 'demand_ll'", LinearLayout.class);
    // The field name differs from the id: mPullDownScrollView is bound to refresh_root, so
    // renaming that layout id means changing this lookup.
    target.mPullDownScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_root, "field 'mPullDownScrollView'", PullDownScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clears below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_more_tv = null;
    target.organization_more_tv = null;
    target.customer_more_tv = null;
    target.knowledge_more_tv = null;
    target.demand_more_tv = null;
    target.user_lv = null;
    target.organization_lv = null;
    target.customer_lv = null;
    target.knowledge_lv = null;
    target.demand_lv = null;
    target.user_ll = null;
    target.organization_ll = null;
    target.customer_ll = null;
    target.knowledge_ll = null;
    target.demand_ll = null;
    target.mPullDownScrollView = null;

    // Removing the listeners drops the anonymous handlers that hold the target, so the views no
    // longer keep the fragment reachable after unbinding.
    view2131692227.setOnClickListener(null);
    view2131692227 = null;
    view2131692230.setOnClickListener(null);
    view2131692230 = null;
    view2131692234.setOnClickListener(null);
    view2131692234 = null;
    view2131692237.setOnClickListener(null);
    view2131692237 = null;
    view2131692240.setOnClickListener(null);
    view2131692240 = null;

    // Cleared last, which makes any later unbind fail the check above.
    this.target = null;
  }
}
