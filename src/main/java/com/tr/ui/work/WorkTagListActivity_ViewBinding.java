/*
 * Finds the list view and the empty-state layout by id in the source view and assigns them to the
 * activity's fields, then clears both fields and its own target reference on unbind.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class WorkTagListActivity_ViewBinding<T extends WorkTagListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkTagListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when a view is missing or of another
    // type.
    target.listViewWork = Utils.findRequiredViewAsType(source, R.id.listViewWork, "field 'listViewWork'", MyXListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewWork = null;
    target.empty = null;

    this.target = null;
  }
}
