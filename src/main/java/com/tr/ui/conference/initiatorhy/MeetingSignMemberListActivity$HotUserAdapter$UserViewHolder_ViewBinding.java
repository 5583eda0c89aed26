/*
 * Connects the widgets of a member row to the fields of a UserViewHolder and releases them later.
 * The constructor finds seven views by id in the row's root view and casts each one to its field's
 * type. unbind sets the same fields to null and drops the holder reference. Because of that,
 * unbind may run only once for each binding.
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

public class MeetingSignMemberListActivity$HotUserAdapter$UserViewHolder_ViewBinding<T extends MeetingSignMemberListActivity.HotUserAdapter.UserViewHolder> implements Unbinder {
  /**
   * Holder whose fields were filled in. It is null after unbind, which is how a second unbind call
   * is detected.
   */
  protected T target;

  @UiThread
  public MeetingSignMemberListActivity$HotUserAdapter$UserViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the row
    // layout must contain all seven ids with these widget types.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.user_img_iv, "field 'ivAvatar'", CircleImageView.class);
    target.rl_add_friend = Utils.findRequiredViewAsType(source, R.id.rl_add_friend, "field 'rl_add_friend'", RelativeLayout.class);
    target.rl_send_message = Utils.findRequiredViewAsType(source, R.id.rl_send_message, "field 'rl_send_message'", RelativeLayout.class);
    target.rl_wait_confirm = Utils.findRequiredViewAsType(source, R.id.rl_wait_confirm, "field 'rl_wait_confirm'", RelativeLayout.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_function = Utils.findRequiredViewAsType(source, R.id.user_function, "field 'user_function'", TextView.class);
    target.user_describe = Utils.findRequiredViewAsType(source, R.id.user_describe, "field 'user_describe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails at once instead of nulling a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.rl_add_friend = null;
    target.rl_send_message = null;
    target.rl_wait_confirm = null;
    target.user_name = null;
    target.user_function = null;
    target.user_describe = null;

    this.target = null;
  }
}
