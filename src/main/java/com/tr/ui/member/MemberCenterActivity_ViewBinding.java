/*
 * Connects MemberCenterActivity's annotated fields to their views. The constructor finds each view
 * by id inside source, and findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind nulls every field and then the target itself.
 */
package com.tr.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public class MemberCenterActivity_ViewBinding<T extends MemberCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MemberCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myownAvatar = Utils.findRequiredViewAsType(source, R.id.myown_avatar, "field 'myownAvatar'", CircleImageView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.myCounter = Utils.findRequiredViewAsType(source, R.id.my_counter, "field 'myCounter'", TextView.class);
    target.presentMember = Utils.findRequiredViewAsType(source, R.id.present_member, "field 'presentMember'", TextView.class);
    target.openMember = Utils.findRequiredViewAsType(source, R.id.open_member, "field 'openMember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is cleared, any second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myownAvatar = null;
    target.myName = null;
    target.myCounter = null;
    target.presentMember = null;
    target.openMember = null;

    this.target = null;
  }
}
