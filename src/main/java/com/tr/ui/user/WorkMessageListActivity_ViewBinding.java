/*
 * Looks up WorkMessageListActivity's affair_top_line view and EasyRecyclerView and assigns them to
 * its fields, throwing if either id is missing or the list is of another type. unbind nulls both
 * fields and throws when called a second time.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class WorkMessageListActivity_ViewBinding<T extends WorkMessageListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkMessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed as plain View, so any kind of view works for this id.
    target.affair_top_line = Utils.findRequiredViewAsType(source, R.id.affair_top_line, "field 'affair_top_line'", View.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.affair_top_line = null;
    target.recyclerView = null;

    this.target = null;
  }
}
