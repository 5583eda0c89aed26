/*
 * ButterKnife binding for CustomFieldActivity: the constructor finds both EditTexts in the source
 * view by id and stores them into the activity's fields, and unbind clears them.
 */
package com.tr.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class CustomFieldActivity_ViewBinding<T extends CustomFieldActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomFieldActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or has another view type; the quoted field name goes into that
    // error.
    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", EditText.class);
    target.customContent = Utils.findRequiredViewAsType(source, R.id.custom_content, "field 'customContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customTitle = null;
    target.customContent = null;

    this.target = null;
  }
}
