/*
 * Connects FrgDynamicCollect's two view fields to the views with ids collectLv and
 * iv_find_demand_empty in the inflated layout, and sets them back to null on unbind.
 */
package com.tr.ui.home.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class FrgDynamicCollect_ViewBinding<T extends FrgDynamicCollect> implements Unbinder {
  protected T target;

  @UiThread
  public FrgDynamicCollect_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the given type.
    target.collectLv = Utils.findRequiredViewAsType(source, R.id.collectLv, "field 'collectLv'", MyXListView.class);
    target.iv_find_demand_empty = Utils.findRequiredViewAsType(source, R.id.iv_find_demand_empty, "field 'iv_find_demand_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectLv = null;
    target.iv_find_demand_empty = null;

    this.target = null;
  }
}
