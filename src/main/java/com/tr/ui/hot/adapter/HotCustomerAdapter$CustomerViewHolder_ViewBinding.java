/*
 * Fills the seven view fields of HotCustomerAdapter.CustomerViewHolder from one inflated row, and
 * clears them again on unbind. The constructor looks up each id in the row view and casts the view
 * to the field's type, failing if any id is missing. unbind nulls the fields and the target, and
 * throws IllegalStateException if it is called a second time.
 */
package com.tr.ui.hot.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class HotCustomerAdapter$CustomerViewHolder_ViewBinding<T extends HotCustomerAdapter.CustomerViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public HotCustomerAdapter$CustomerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, so the row layout must contain all seven ids with matching types.
    target.rl_add_collection = Utils.findRequiredViewAsType(source, R.id.rl_add_collection, "field 'rl_add_collection'", RelativeLayout.class);
    target.rl_already_collection = Utils.findRequiredViewAsType(source, R.id.rl_already_collection, "field 'rl_already_collection'", RelativeLayout.class);
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.customer_type = Utils.findRequiredViewAsType(source, R.id.customer_type, "field 'customer_type'", TextView.class);
    target.customer_read = Utils.findRequiredViewAsType(source, R.id.customer_read, "field 'customer_read'", TextView.class);
    target.customer_praise = Utils.findRequiredViewAsType(source, R.id.customer_praise, "field 'customer_praise'", TextView.class);
    target.customer_location = Utils.findRequiredViewAsType(source, R.id.customer_location, "field 'customer_location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_add_collection = null;
    target.rl_already_collection = null;
    target.customer_name = null;
    target.customer_type = null;
    target.customer_read = null;
    target.customer_praise = null;
    target.customer_location = null;

    this.target = null;
  }
}
