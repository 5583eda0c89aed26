/*
 * Sets listViewWork on the target from the view found by id in the source, and unbind clears it;
 * target is cleared too, so a second unbind throws IllegalStateException.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class WorkSearchActivity_ViewBinding<T extends WorkSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listViewWork = Utils.findRequiredViewAsType(source, R.id.listViewWork, "field 'listViewWork'", MyXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewWork = null;

    this.target = null;
  }
}
