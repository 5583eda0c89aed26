/*
 * Looks up recyclerView in the given root and assigns it to the activity's field; unbind clears
 * that field and the target, and a second call throws IllegalStateException.
 */
package com.tr.ui.people.mayknow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class MayKnowPeopleActivity_ViewBinding<T extends MayKnowPeopleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MayKnowPeopleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is required, so the layout must contain this id as an EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
