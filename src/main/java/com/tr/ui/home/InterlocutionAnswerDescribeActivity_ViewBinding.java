/*
 * Connects the activity's answer editor and character counter to their views and later disconnects
 * them. The constructor finds each view by id under the source view and casts it to the field's
 * type. unbind drops the held target and sets both fields to null.
 */
package com.tr.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class InterlocutionAnswerDescribeActivity_ViewBinding<T extends InterlocutionAnswerDescribeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InterlocutionAnswerDescribeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.editRemarkDescription = Utils.findRequiredViewAsType(source, R.id.edit_remark_description, "field 'editRemarkDescription'", EditText.class);
    target.num_Tv = Utils.findRequiredViewAsType(source, R.id.num_Tv, "field 'num_Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call has already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRemarkDescription = null;
    target.num_Tv = null;
  }
}
