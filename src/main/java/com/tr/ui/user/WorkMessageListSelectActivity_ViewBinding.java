/*
 * Fills three fields of WorkMessageListSelectActivity (the EasyRecyclerView, the search_layout
 * RelativeLayout and the searchEt EditText) from the layout, throwing on a missing id or a view of
 * another type; no click handlers are bound here. unbind clears the three fields and the target,
 * so a second call throws.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class WorkMessageListSelectActivity_ViewBinding<T extends WorkMessageListSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkMessageListSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.search_layout = null;
    target.searchEt = null;

    this.target = null;
  }
}
