/*
 * Connects the six view fields of a LocalContactsAdapter.MyViewHolder to views found by id in the
 * holder's item view, and clears them again on unbind. The constructor runs when the holder calls
 * ButterKnife.bind, and unbind may be called only once.
 */
package com.tr.ui.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public class LocalContactsAdapter$MyViewHolder_ViewBinding<T extends LocalContactsAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LocalContactsAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; otherwise ButterKnife
    // throws with the quoted field name in its message.
    target.contactAvatarIv = Utils.findRequiredViewAsType(source, R.id.contactAvatarIv, "field 'contactAvatarIv'", CircleImageView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contactNameTv, "field 'contactNameTv'", TextView.class);
    target.contactCompanyOfferTv = Utils.findRequiredViewAsType(source, R.id.contactCompanyOfferTv, "field 'contactCompanyOfferTv'", TextView.class);
    target.NameCompanyLL = Utils.findRequiredViewAsType(source, R.id.NameCompanyLL, "field 'NameCompanyLL'", LinearLayout.class);
    target.sendSmsIv = Utils.findRequiredViewAsType(source, R.id.sendSmsIv, "field 'sendSmsIv'", ImageView.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.callIv, "field 'callIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactAvatarIv = null;
    target.contactNameTv = null;
    target.contactCompanyOfferTv = null;
    target.NameCompanyLL = null;
    target.sendSmsIv = null;
    target.callIv = null;

    this.target = null;
  }
}
