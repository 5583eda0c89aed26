/*
 * Binds two views of BrowserClientActivity from a source view by resource id: the EasyRecyclerView
 * list and the name TextView. The constructor looks each one up and casts it, and throws if either
 * is missing. unbind nulls both fields and the target.
 */
package com.tr.ui.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class BrowserClientActivity_ViewBinding<T extends BrowserClientActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BrowserClientActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvName = null;

    this.target = null;
  }
}
