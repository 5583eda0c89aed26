/*
 * Wires MyInterlocutionActivity's annotated fields to views found under a source view. It routes
 * clicks on the three tab layouts to target.onClick. The constructor looks up each view as
 * required, so a missing view or a wrong type fails immediately with the description string. The
 * three clickable views are kept so unbind can detach their listeners. unbind then nulls every
 * field, and it works only once.
 */
package com.tr.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

public class MyInterlocutionActivity_ViewBinding<T extends MyInterlocutionActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on layout_myinterlocution; the next two fields
   * do the same for the answer and collect layouts.
   */
  private View view2131690512;

  private View view2131690515;

  private View view2131690518;

  @UiThread
  public MyInterlocutionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMyinterlocution = Utils.findRequiredViewAsType(source, R.id.tv_myinterlocution, "field 'tvMyinterlocution'", TextView.class);
    target.mainBottomLineInterlocution = Utils.findRequiredView(source, R.id.mainBottomLine_interlocution, "field 'mainBottomLineInterlocution'");
    // The description names both the field and the method, so a missing-view error says what
    // depends on it.
    view = Utils.findRequiredView(source, R.id.layout_myinterlocution, "field 'layoutMyinterlocution' and method 'onClick'");
    target.layoutMyinterlocution = Utils.castView(view, R.id.layout_myinterlocution, "field 'layoutMyinterlocution'", RelativeLayout.class);
    view2131690512 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before handing the view to
    // target.onClick, which picks the tab by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_myAnswer, "field 'tvMyAnswer'", TextView.class);
    target.mainBottomLineAnswer = Utils.findRequiredView(source, R.id.mainBottomLine_answer, "field 'mainBottomLineAnswer'");
    view = Utils.findRequiredView(source, R.id.layout_myanswer, "field 'layoutMyanswer' and method 'onClick'");
    target.layoutMyanswer = Utils.castView(view, R.id.layout_myanswer, "field 'layoutMyanswer'", RelativeLayout.class);
    view2131690515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMycollect = Utils.findRequiredViewAsType(source, R.id.tv_mycollect, "field 'tvMycollect'", TextView.class);
    target.mainBottomLineCollect = Utils.findRequiredView(source, R.id.mainBottomLine_collect, "field 'mainBottomLineCollect'");
    view = Utils.findRequiredView(source, R.id.layout_mycollect, "field 'layoutMycollect' and method 'onClick'");
    target.layoutMycollect = Utils.castView(view, R.id.layout_mycollect, "field 'layoutMycollect'", RelativeLayout.class);
    view2131690518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // frgments only gets a field assignment; it has no listener and so needs no stored reference.
    target.frgments = Utils.findRequiredViewAsType(source, R.id.frgments, "field 'frgments'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMyinterlocution = null;
    target.mainBottomLineInterlocution = null;
    target.layoutMyinterlocution = null;
    target.tvMyAnswer = null;
    target.mainBottomLineAnswer = null;
    target.layoutMyanswer = null;
    target.tvMycollect = null;
    target.mainBottomLineCollect = null;
    target.layoutMycollect = null;
    target.frgments = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click handlers.
    view2131690512.setOnClickListener(null);
    view2131690512 = null;
    view2131690515.setOnClickListener(null);
    view2131690515 = null;
    view2131690518.setOnClickListener(null);
    view2131690518 = null;

    // Cleared last, which is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
