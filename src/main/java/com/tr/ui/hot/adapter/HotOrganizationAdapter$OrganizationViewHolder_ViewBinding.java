/*
 * Looks up the eight child views of an organization row by id, stores them in the matching fields
 * of an OrganizationViewHolder, and sets them back to null on unbind. ButterKnife.bind in the
 * holder's constructor creates this binding. Because the last step of unbind nulls target, the
 * binding can be unbound only once.
 */
package com.tr.ui.hot.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

/**
 * T lets the same binding serve OrganizationViewHolder or any subclass of it, since only the
 * listed fields are touched.
 */
public class HotOrganizationAdapter$OrganizationViewHolder_ViewBinding<T extends HotOrganizationAdapter.OrganizationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotOrganizationAdapter$OrganizationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.user_img_iv, "field 'ivAvatar'", CircleImageView.class);
    target.rl_add_friend = Utils.findRequiredViewAsType(source, R.id.rl_add_friend, "field 'rl_add_friend'", RelativeLayout.class);
    target.rl_send_message = Utils.findRequiredViewAsType(source, R.id.rl_send_message, "field 'rl_send_message'", RelativeLayout.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_function = Utils.findRequiredViewAsType(source, R.id.user_function, "field 'user_function'", TextView.class);
    target.user_describe = Utils.findRequiredViewAsType(source, R.id.user_describe, "field 'user_describe'", TextView.class);
    target.add_tv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'add_tv'", TextView.class);
    target.org_fans = Utils.findRequiredViewAsType(source, R.id.org_fans, "field 'org_fans'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields on a holder that
    // may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.rl_add_friend = null;
    target.rl_send_message = null;
    target.user_name = null;
    target.user_function = null;
    target.user_describe = null;
    target.add_tv = null;
    target.org_fans = null;

    // Dropping the holder reference here is what makes the null check above fire on any later
    // call.
    this.target = null;
  }
}
