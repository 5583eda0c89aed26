/*
 * Looks up the seven row views of a preview list holder by id and later releases them. The
 * constructor takes each view from the inflated source view and stores it in the matching holder
 * field, failing at once if a required view is missing or has the wrong type. unbind must then be
 * called only once: it nulls every holder field and drops the target.
 */
package com.tr.ui.conference.initiatorhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class MeetingDetailsPreviewActivity$PreviewAdapter$UserViewHolder_ViewBinding<T extends MeetingDetailsPreviewActivity.PreviewAdapter.UserViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingDetailsPreviewActivity$PreviewAdapter$UserViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content = null;
    target.line1 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.line2 = null;

    // Nulling target is what lets a repeated unbind be detected by the check above.
    this.target = null;
  }
}
