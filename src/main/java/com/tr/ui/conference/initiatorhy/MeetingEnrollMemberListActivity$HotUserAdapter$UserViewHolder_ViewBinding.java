/*
 * Connects one member row's views to the fields of its row holder and later disconnects them. The
 * constructor looks up each of the seven views by id inside the row's root view and stores it in
 * the matching holder field. unbind then clears those same fields and drops the holder reference,
 * so it can run only once per binding.
 */
package com.tr.ui.conference.initiatorhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public class MeetingEnrollMemberListActivity$HotUserAdapter$UserViewHolder_ViewBinding<T extends MeetingEnrollMemberListActivity.HotUserAdapter.UserViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingEnrollMemberListActivity$HotUserAdapter$UserViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or the view
    // has another type, so the layout and the holder fields must stay in step.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.user_img_iv, "field 'ivAvatar'", CircleImageView.class);
    target.rl_add_friend = Utils.findRequiredViewAsType(source, R.id.rl_add_friend, "field 'rl_add_friend'", RelativeLayout.class);
    target.rl_send_message = Utils.findRequiredViewAsType(source, R.id.rl_send_message, "field 'rl_send_message'", RelativeLayout.class);
    target.rl_wait_confirm = Utils.findRequiredViewAsType(source, R.id.rl_wait_confirm, "field 'rl_wait_confirm'", RelativeLayout.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name'", TextView.class);
    target.user_industry_tv = Utils.findRequiredViewAsType(source, R.id.user_industry_tv, "field 'user_industry_tv'", TextView.class);
    target.self_tv = Utils.findRequiredViewAsType(source, R.id.self_tv, "field 'self_tv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the reference already nulled by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.rl_add_friend = null;
    target.rl_send_message = null;
    target.rl_wait_confirm = null;
    target.user_name = null;
    target.user_industry_tv = null;
    target.self_tv = null;

    this.target = null;
  }
}
