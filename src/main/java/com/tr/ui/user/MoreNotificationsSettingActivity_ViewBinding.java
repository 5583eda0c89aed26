/*
 * Connects MoreNotificationsSettingActivity's annotated fields to views. The constructor finds
 * each id in the source view, casts it to the field's type and assigns it to the activity, and
 * unbind clears those same fields. ButterKnife.bind in the activity returns an instance of this
 * class as its Unbinder, and the activity's onDestroy calls unbind once.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class MoreNotificationsSettingActivity_ViewBinding<T extends MoreNotificationsSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public MoreNotificationsSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class. A layout missing any of these eleven ids therefore fails at bind time, and
    // the quoted field name appears in that error.
    target.cbAcceptNotification = Utils.findRequiredViewAsType(source, R.id.cb_accept_notification, "field 'cbAcceptNotification'", CheckBox.class);
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.cb_like, "field 'cbLike'", CheckBox.class);
    target.cbComment = Utils.findRequiredViewAsType(source, R.id.cb_comment, "field 'cbComment'", CheckBox.class);
    target.cbFriendNewDynamic = Utils.findRequiredViewAsType(source, R.id.cb_friend_new_dynamic, "field 'cbFriendNewDynamic'", CheckBox.class);
    target.cbGroup = Utils.findRequiredViewAsType(source, R.id.cb_group, "field 'cbGroup'", CheckBox.class);
    target.cbAffair = Utils.findRequiredViewAsType(source, R.id.cb_affair, "field 'cbAffair'", CheckBox.class);
    target.cbActivity = Utils.findRequiredViewAsType(source, R.id.cb_activity, "field 'cbActivity'", CheckBox.class);
    target.cbCommentForHomepage = Utils.findRequiredViewAsType(source, R.id.cb_comment_for_homepage, "field 'cbCommentForHomepage'", CheckBox.class);
    target.LLSubLl = Utils.findRequiredViewAsType(source, R.id.LL_sub_ll, "field 'LLSubLl'", LinearLayout.class);
    target.cbAt = Utils.findRequiredViewAsType(source, R.id.cb_at, "field 'cbAt'", CheckBox.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_dynamicAt, "field 'textView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, after the first has already cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references releases the views after destroy; any later use of these fields
    // from the activity sees null.
    target.cbAcceptNotification = null;
    target.cbLike = null;
    target.cbComment = null;
    target.cbFriendNewDynamic = null;
    target.cbGroup = null;
    target.cbAffair = null;
    target.cbActivity = null;
    target.cbCommentForHomepage = null;
    target.LLSubLl = null;
    target.cbAt = null;
    target.textView = null;

    this.target = null;
  }
}
