/*
 * Binds the member list screen's two views, the paging list and the empty-state view, to the
 * activity's fields, and clears both on unbind. The list lookup also checks its type, while the
 * empty view is taken as a plain View.
 */
package com.tr.ui.conference.initiatorhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class MeetingEnrollMemberListActivity_ViewBinding<T extends MeetingEnrollMemberListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingEnrollMemberListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEnrollMemberLv = Utils.findRequiredViewAsType(source, R.id.enroll_member_lv, "field 'mEnrollMemberLv'", MyXListView.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEnrollMemberLv = null;
    target.empty_layout = null;

    this.target = null;
  }
}
