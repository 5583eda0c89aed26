/*
 * Binds the edit_Et EditText of the source view into MeetingFareActivity; unbind clears that field
 * and the target, and throws IllegalStateException if it runs a second time.
 */
package com.tr.ui.conference.initiatorhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;

public class MeetingFareActivity_ViewBinding<T extends MeetingFareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingFareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the view is missing or is not an EditText.
    target.edit_Et = Utils.findRequiredViewAsType(source, R.id.edit_Et, "field 'edit_Et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_Et = null;

    this.target = null;
  }
}
