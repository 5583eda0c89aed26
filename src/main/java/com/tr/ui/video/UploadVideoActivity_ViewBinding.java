/*
 * Binds the upload list and commit button of UploadVideoActivity from the source view into its
 * fields, and nulls them in unbind. The binding can be unbound once; a second unbind throws
 * because target is already null.
 */
package com.tr.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;

public class UploadVideoActivity_ViewBinding<T extends UploadVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UploadVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once with an exception if the layout lacks upload_recyclerview or it is not a
    // RecyclerView.
    target.uploadRecyclerview = Utils.findRequiredViewAsType(source, R.id.upload_recyclerview, "field 'uploadRecyclerview'", RecyclerView.class);
    target.ButtonCommit = Utils.findRequiredViewAsType(source, R.id.ButtonCommit, "field 'ButtonCommit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uploadRecyclerview = null;
    target.ButtonCommit = null;

    // Dropping target releases the activity and marks this binding as used.
    this.target = null;
  }
}
