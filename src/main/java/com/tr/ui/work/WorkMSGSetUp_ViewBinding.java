/*
 * Connects the three settings check boxes in the activity's layout to its fields and its change
 * handler. The constructor looks up each view by id and casts it to CheckBox into the matching
 * target field. It keeps the view and installs a listener that forwards every change to
 * target.onCheckedChanged. unbind reverses this by clearing the fields, removing the listeners and
 * dropping the target. After that, the binding cannot be used again.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class WorkMSGSetUp_ViewBinding<T extends WorkMSGSetUp> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Kept separately from the target's fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View workSetting1View;
  private View workSetting2View;
  private View workSetting3View;

  @UiThread
  public WorkMSGSetUp_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error that ButterKnife raises when the view with this
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.work_setting_1, "field 'workSetting1' and method 'onCheckedChanged'");
    target.workSetting1 = Utils.castView(view, R.id.work_setting_1, "field 'workSetting1'", CheckBox.class);
    workSetting1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the button and its new checked state through, so one handler serves all three
        // boxes and tells them apart by id.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_setting_2, "field 'workSetting2' and method 'onCheckedChanged'");
    target.workSetting2 = Utils.castView(view, R.id.work_setting_2, "field 'workSetting2'", CheckBox.class);
    workSetting2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_setting_3, "field 'workSetting3' and method 'onCheckedChanged'");
    target.workSetting3 = Utils.castView(view, R.id.work_setting_3, "field 'workSetting3'", CheckBox.class);
    workSetting3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching the listener removal on already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before the listeners are removed, so the activity no longer holds the
    // views after unbinding.
    target.workSetting1 = null;
    target.workSetting2 = null;
    target.workSetting3 = null;

    ((CompoundButton) workSetting1View).setOnCheckedChangeListener(null);
    workSetting1View = null;
    ((CompoundButton) workSetting2View).setOnCheckedChangeListener(null);
    workSetting2View = null;
    ((CompoundButton) workSetting3View).setOnCheckedChangeListener(null);
    workSetting3View = null;

    // Clearing the target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
