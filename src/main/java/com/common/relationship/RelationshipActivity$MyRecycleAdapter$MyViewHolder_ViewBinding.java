/*
 * Binds and releases the four views of a relationship list row. The constructor looks up each view
 * by resource id in the inflated row and stores it in the holder's fields. unbind nulls those
 * fields and drops the holder reference, so a second unbind throws.
 */
package com.common.relationship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public class RelationshipActivity$MyRecycleAdapter$MyViewHolder_ViewBinding<T extends RelationshipActivity.MyRecycleAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RelationshipActivity$MyRecycleAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different class, so the
    // row layout must contain all four views with these types.
    target.contactAvatarIv = Utils.findRequiredViewAsType(source, R.id.contactAvatarIv, "field 'contactAvatarIv'", CircleImageView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contactNameTv, "field 'contactNameTv'", TextView.class);
    target.contactCompanyOfferTv = Utils.findRequiredViewAsType(source, R.id.contactCompanyOfferTv, "field 'contactCompanyOfferTv'", TextView.class);
    target.relations_num = Utils.findRequiredViewAsType(source, R.id.relations_num, "field 'relations_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactAvatarIv = null;
    target.contactNameTv = null;
    target.contactCompanyOfferTv = null;
    target.relations_num = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
