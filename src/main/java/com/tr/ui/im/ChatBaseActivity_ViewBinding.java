/*
 * Generated-style ButterKnife binding that connects ChatBaseActivity's recordView field to its
 * layout view on construction and clears it on unbind.
 */
package com.tr.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.audio.AudioRecordView;

public class ChatBaseActivity_ViewBinding<T extends ChatBaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks this id or the view is not an
    // AudioRecordView.
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", AudioRecordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordView = null;

    this.target = null;
  }
}
