/*
 * ButterKnife binder: the constructor looks up five views in source by id and stores them in the
 * activity's fields, and unbind sets those fields to null so the activity stops holding the views.
 * The binder can be unbound only once.
 */
package com.tr.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;

public class AddressBookActivity_ViewBinding<T extends AddressBookActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so the
    // layout must contain all five views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.addPersonGroup = Utils.findRequiredViewAsType(source, R.id.addPerson_group, "field 'addPersonGroup'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rlBottom = null;
    target.tvConfirm = null;
    target.addPersonGroup = null;
    target.tvHint = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
