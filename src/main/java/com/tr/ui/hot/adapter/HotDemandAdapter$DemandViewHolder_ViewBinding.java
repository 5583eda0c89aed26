/*
 * Fills the four TextView fields of HotDemandAdapter.DemandViewHolder from one row view and clears
 * them on unbind. Each lookup fails if the id is missing or the view is not a TextView. unbind
 * nulls the fields and the target, and a second call throws IllegalStateException.
 */
package com.tr.ui.hot.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class HotDemandAdapter$DemandViewHolder_ViewBinding<T extends HotDemandAdapter.DemandViewHolder> implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  protected T target;

  @UiThread
  public HotDemandAdapter$DemandViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.demand_name = Utils.findRequiredViewAsType(source, R.id.demand_name, "field 'demand_name'", TextView.class);
    target.demand_time = Utils.findRequiredViewAsType(source, R.id.demand_time, "field 'demand_time'", TextView.class);
    target.demand_read = Utils.findRequiredViewAsType(source, R.id.demand_read, "field 'demand_read'", TextView.class);
    target.demand_type = Utils.findRequiredViewAsType(source, R.id.demand_type, "field 'demand_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demand_name = null;
    target.demand_time = null;
    target.demand_read = null;
    target.demand_type = null;

    this.target = null;
  }
}
