/*
 * Wires four rows of SourceSyncSettingActivity's layout to its single onViewClicked handler,
 * passing the clicked view so the handler can tell the rows apart. Each view is kept in a field
 * only so unbind can remove its listener. unbind works once; a second call throws.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class SourceSyncSettingActivity_ViewBinding<T extends SourceSyncSettingActivity> implements Unbinder {
  protected T target;
  private View view2131428071;
  private View view2131428072;
  private View view2131428073;
  private View view2131428074;

  @UiThread
  public SourceSyncSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must hold all four
    // rows; the quoted text only names the binding in that error.
    view = Utils.findRequiredView(source, R.id.rl_relations, "method 'onViewClicked'");
    view2131428071 = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_client, "method 'onViewClicked'");
    view2131428072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_knowledge, "method 'onViewClicked'");
    view2131428073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_demand, "method 'onViewClicked'");
    view2131428074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners matters because each one still holds the activity through the
    // captured target.
    view2131428071.setOnClickListener(null);
    view2131428071 = null;
    view2131428072.setOnClickListener(null);
    view2131428072 = null;
    view2131428073.setOnClickListener(null);
    view2131428073 = null;
    view2131428074.setOnClickListener(null);
    view2131428074 = null;

    // Dropping target lets the activity be collected even if this binder is still referenced.
    this.target = null;
  }
}
