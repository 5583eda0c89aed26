/*
 * ButterKnife binder for one view: the recyclerView id is bound as an EasyRecyclerView into
 * approveListView, and unbind clears it, throwing if it was already cleared.
 */
package com.tr.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class AnswerApproveActivity_ViewBinding<T extends AnswerApproveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerApproveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name differs from the id; the view under recyclerView must be an EasyRecyclerView
    // or the type check throws.
    target.approveListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'approveListView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.approveListView = null;

    this.target = null;
  }
}
