/*
 * Connects a TargetSourceSelectActivity to six views looked up by id in a given root view, storing
 * each in the matching activity field. unbind clears those fields again. Construction needs a root
 * that already contains all six views, and unbind may run only once per binding.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;
import com.tr.ui.widgets.MySlidBar;

public class TargetSourceSelectActivity_ViewBinding<T extends TargetSourceSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has a
   * different type, so every one of these ids must exist in the layout.
   */
  @UiThread
  public TargetSourceSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_recyclerView, "field 'selectedRecyclerView'", EasyRecyclerView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.targetResourceRecyclerView = Utils.findRequiredViewAsType(source, R.id.target_resource_recyclerview, "field 'targetResourceRecyclerView'", EasyRecyclerView.class);
    target.allCheckbox = Utils.findRequiredViewAsType(source, R.id.all_checkbox, "field 'allCheckbox'", CheckBox.class);
    target.slidbar = Utils.findRequiredViewAsType(source, R.id.slidbar, "field 'slidbar'", MySlidBar.class);
    target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
  }

  /**
   * Nulls the six fields and the stored target so the activity no longer holds the views. A second
   * call finds target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectedRecyclerView = null;
    target.edit = null;
    target.targetResourceRecyclerView = null;
    target.allCheckbox = null;
    target.slidbar = null;
    target.llTopView = null;

    this.target = null;
  }
}
