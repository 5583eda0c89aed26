/*
 * Binds WorkCreateActivity's viewpagerFindDemand field to the ViewPager with id
 * viewpager_find_demand in the source view. unbind clears that field and drops the target.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;

public class WorkCreateActivity_ViewBinding<T extends WorkCreateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkCreateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ViewPager; the quoted field name is used in that
    // error message.
    target.viewpagerFindDemand = Utils.findRequiredViewAsType(source, R.id.viewpager_find_demand, "field 'viewpagerFindDemand'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpagerFindDemand = null;

    this.target = null;
  }
}
