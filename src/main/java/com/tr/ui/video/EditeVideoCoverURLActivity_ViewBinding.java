/*
 * Binds the commit text, the commit button and the recycler view of an EditeVideoCoverURLActivity
 * at construction, and nulls them on unbind. A missing or wrongly typed id fails the whole bind,
 * and a second unbind throws.
 */
package com.tr.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class EditeVideoCoverURLActivity_ViewBinding<T extends EditeVideoCoverURLActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditeVideoCoverURLActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.TextCommit = Utils.findRequiredViewAsType(source, R.id.TextCommit, "field 'TextCommit'", TextView.class);
    target.ButtonCommit = Utils.findRequiredViewAsType(source, R.id.ButtonCommit, "field 'ButtonCommit'", RelativeLayout.class);
    // The recycler view is required too, so a layout without upload_recyclerview fails here rather
    // than later in onCreate.
    target.uploadRecyclerview = Utils.findRequiredViewAsType(source, R.id.upload_recyclerview, "field 'uploadRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is single-use: once target is null, any further call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.TextCommit = null;
    target.ButtonCommit = null;
    target.uploadRecyclerview = null;

    // Clearing target last releases the activity and arms the guard above.
    this.target = null;
  }
}
