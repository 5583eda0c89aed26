/*
 * Wires the activity's views for ButterKnife. The constructor looks up each id in source and
 * assigns the cast view to the matching field on target; unbind nulls those fields and the target.
 * findRequiredViewAsType throws if an id is missing or its view has the wrong type, and the
 * description string names the field in that error. unbind may run once, because a second call
 * finds target null. The field list must match the @BindView fields in OpenMemberActivity.
 */
package com.tr.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public class OpenMemberActivity_ViewBinding<T extends OpenMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OpenMemberActivity_ViewBinding(T target, View source) {
    // target is kept so unbind can clear the same fields later.
    this.target = target;

    target.myownAvatar = Utils.findRequiredViewAsType(source, R.id.myown_avatar, "field 'myownAvatar'", CircleImageView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.myCounter = Utils.findRequiredViewAsType(source, R.id.my_counter, "field 'myCounter'", TextView.class);
    target.openMemberContent = Utils.findRequiredViewAsType(source, R.id.open_member_content, "field 'openMemberContent'", EditText.class);
    target.openOneMember = Utils.findRequiredViewAsType(source, R.id.open_one_member, "field 'openOneMember'", TextView.class);
    target.openThreeMember = Utils.findRequiredViewAsType(source, R.id.open_three_member, "field 'openThreeMember'", TextView.class);
    target.openSixMember = Utils.findRequiredViewAsType(source, R.id.open_six_member, "field 'openSixMember'", TextView.class);
    target.openTwelveMember = Utils.findRequiredViewAsType(source, R.id.open_twelve_member, "field 'openTwelveMember'", TextView.class);
    target.checkboxIv = Utils.findRequiredViewAsType(source, R.id.checkbox_iv, "field 'checkboxIv'", ImageView.class);
    target.checkVideoTv = Utils.findRequiredViewAsType(source, R.id.check_video_tv, "field 'checkVideoTv'", TextView.class);
    target.checkVideoTvClick = Utils.findRequiredViewAsType(source, R.id.check_video_tv_click, "field 'checkVideoTvClick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myownAvatar = null;
    target.myName = null;
    target.myCounter = null;
    target.openMemberContent = null;
    target.openOneMember = null;
    target.openThreeMember = null;
    target.openSixMember = null;
    target.openTwelveMember = null;
    target.checkboxIv = null;
    target.checkVideoTv = null;
    target.checkVideoTvClick = null;

    // A null target marks the binding as cleared.
    this.target = null;
  }
}
