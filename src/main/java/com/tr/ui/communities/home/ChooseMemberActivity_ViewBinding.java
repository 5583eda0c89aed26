/*
 * Connects ChooseMemberActivity's annotated fields to views: the constructor looks each one up by
 * id in the source view and assigns it, and unbind clears them again. ChooseMemberActivity keeps
 * the result of ButterKnife.bind in its unbinder field.
 */
package com.tr.ui.communities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class ChooseMemberActivity_ViewBinding<T extends ChooseMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_recyclerView, "field 'selectedRecyclerView'", RecyclerView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recyclerView, "field 'memberRecyclerView'", EasyRecyclerView.class);
    target.all_check = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'all_check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectedRecyclerView = null;
    target.editSearch = null;
    target.memberRecyclerView = null;
    target.all_check = null;

    this.target = null;
  }
}
