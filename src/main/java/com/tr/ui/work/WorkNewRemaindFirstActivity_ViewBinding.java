/*
 * Fills the activity's nine @BindView fields by looking each resource id up in the root view it is
 * given, and clears them again in unbind. ButterKnife.bind creates this object, so the fields are
 * set before initData reads them.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class WorkNewRemaindFirstActivity_ViewBinding<T extends WorkNewRemaindFirstActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkNewRemaindFirstActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ImageViewNo = Utils.findRequiredViewAsType(source, R.id.ImageViewNo, "field 'ImageViewNo'", ImageView.class);
    target.ImageViewZero = Utils.findRequiredViewAsType(source, R.id.ImageViewZero, "field 'ImageViewZero'", ImageView.class);
    target.ImageViewFiveMinute = Utils.findRequiredViewAsType(source, R.id.ImageViewFiveMinute, "field 'ImageViewFiveMinute'", ImageView.class);
    target.ImageViewFifteenMinute = Utils.findRequiredViewAsType(source, R.id.ImageViewFifteenMinute, "field 'ImageViewFifteenMinute'", ImageView.class);
    target.ImageViewThirtyMinute = Utils.findRequiredViewAsType(source, R.id.ImageViewThirtyMinute, "field 'ImageViewThirtyMinute'", ImageView.class);
    target.ImageViewOneHours = Utils.findRequiredViewAsType(source, R.id.ImageViewOneHours, "field 'ImageViewOneHours'", ImageView.class);
    target.ImageViewOneDay = Utils.findRequiredViewAsType(source, R.id.ImageViewOneDay, "field 'ImageViewOneDay'", ImageView.class);
    target.ImageViewTwoDay = Utils.findRequiredViewAsType(source, R.id.ImageViewTwoDay, "field 'ImageViewTwoDay'", ImageView.class);
    target.TextValue = Utils.findRequiredViewAsType(source, R.id.TextValue, "field 'TextValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the activity no longer holds its views after unbinding.
    target.ImageViewNo = null;
    target.ImageViewZero = null;
    target.ImageViewFiveMinute = null;
    target.ImageViewFifteenMinute = null;
    target.ImageViewThirtyMinute = null;
    target.ImageViewOneHours = null;
    target.ImageViewOneDay = null;
    target.ImageViewTwoDay = null;
    target.TextValue = null;

    this.target = null;
  }
}
