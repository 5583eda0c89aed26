/*
 * Binds the activity's list view and empty-state view by id and sets both fields to null on
 * unbind, which may run only once.
 */
package com.tr.ui.conference.initiatorhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class MeetingSignMemberListActivity_ViewBinding<T extends MeetingSignMemberListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingSignMemberListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The list must be a MyXListView. The empty layout is taken as a plain View, so any widget
    // with that id is accepted.
    target.mSignMemberLv = Utils.findRequiredViewAsType(source, R.id.sign_member_lv, "field 'mSignMemberLv'", MyXListView.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSignMemberLv = null;
    target.empty_layout = null;

    this.target = null;
  }
}
