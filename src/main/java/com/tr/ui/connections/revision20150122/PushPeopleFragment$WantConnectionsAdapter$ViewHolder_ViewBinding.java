/*
 * Connects the ten view fields of the adapter's row holder to views found by id in an inflated
 * row, and clears them again on unbind. The constructor fills the holder in one pass. unbind first
 * nulls the stored holder and then each field, so a binding can be released only once.
 */
package com.tr.ui.connections.revision20150122;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public final class PushPeopleFragment$WantConnectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private PushPeopleFragment.WantConnectionsAdapter.ViewHolder target;

  @UiThread
  public PushPeopleFragment$WantConnectionsAdapter$ViewHolder_ViewBinding(PushPeopleFragment.WantConnectionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // row or the view has another type. A layout that drops any of these ids therefore breaks
    // every row.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.typeInfo = Utils.findRequiredViewAsType(source, R.id.type_info, "field 'typeInfo'", TextView.class);
    target.NameCompanyLL = Utils.findRequiredViewAsType(source, R.id.NameCompanyLL, "field 'NameCompanyLL'", LinearLayout.class);
    target.rlAddFriend = Utils.findRequiredViewAsType(source, R.id.rl_add_friend, "field 'rlAddFriend'", RelativeLayout.class);
    target.rlSendMessage = Utils.findRequiredViewAsType(source, R.id.rl_send_message, "field 'rlSendMessage'", RelativeLayout.class);
    target.waitConfirm = Utils.findRequiredViewAsType(source, R.id.wait_confirm, "field 'waitConfirm'", RelativeLayout.class);
    target.rlSendSMS = Utils.findRequiredViewAsType(source, R.id.rl_send_sms, "field 'rlSendSMS'", RelativeLayout.class);
    target.rlSendSmsTv = Utils.findRequiredViewAsType(source, R.id.rl_send_sms_tv, "field 'rlSendSmsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PushPeopleFragment.WantConnectionsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.name = null;
    target.tvInfo = null;
    target.typeInfo = null;
    target.NameCompanyLL = null;
    target.rlAddFriend = null;
    target.rlSendMessage = null;
    target.waitConfirm = null;
    target.rlSendSMS = null;
    target.rlSendSmsTv = null;
  }
}
