/*
 * Binds InterlocutionFragment's views from a source view into the target's fields and routes
 * clicks on four of them to target.onClick. The constructor looks up each required view, casts it
 * to the field's type, and keeps the clickable ones so their listeners can be removed later.
 * unbind clears every field, detaches those listeners and drops the target, so it can run only
 * once per binding.
 */
package com.tr.ui.home.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class InterlocutionFragment_ViewBinding<T extends InterlocutionFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable views so unbind can remove their listeners; there is one field per clicked
   * view.
   */
  private View view2131692883;

  private View view2131692884;

  private View view2131692886;

  private View view2131692888;

  @UiThread
  public InterlocutionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.select_all_layout, "field 'select_all_layout' and method 'onClick'");
    target.select_all_layout = Utils.castView(view, R.id.select_all_layout, "field 'select_all_layout'", RelativeLayout.class);
    view2131692883 = view;
    // The debouncing listener drops a click that arrives right after another one, and then hands
    // the view to target.onClick so one handler serves all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only bound, with no click handler, are looked up and cast in one call.
    target.select_all_tv = Utils.findRequiredViewAsType(source, R.id.select_all_tv, "field 'select_all_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_answered_layout, "field 'select_answered_layout' and method 'onClick'");
    target.select_answered_layout = Utils.castView(view, R.id.select_answered_layout, "field 'select_answered_layout'", RelativeLayout.class);
    view2131692884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.select_answered_tv = Utils.findRequiredViewAsType(source, R.id.select_answered_tv, "field 'select_answered_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_no_answered_layout, "field 'select_no_answered_layout' and method 'onClick'");
    target.select_no_answered_layout = Utils.castView(view, R.id.select_no_answered_layout, "field 'select_no_answered_layout'", RelativeLayout.class);
    view2131692886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.select_no_answered_tv = Utils.findRequiredViewAsType(source, R.id.select_no_answered_tv, "field 'select_no_answered_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.request_tv, "field 'requestTv' and method 'onClick'");
    target.requestTv = Utils.castView(view, R.id.request_tv, "field 'requestTv'", TextView.class);
    view2131692888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.interlocutionList = Utils.findRequiredViewAsType(source, R.id.interlocution_list, "field 'interlocutionList'", MyXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.select_all_layout = null;
    target.select_all_tv = null;
    target.select_answered_layout = null;
    target.select_answered_tv = null;
    target.select_no_answered_layout = null;
    target.select_no_answered_tv = null;
    target.requestTv = null;
    target.titleLayout = null;
    target.interlocutionList = null;

    // Listeners are removed so the views no longer hold a reference to the fragment through their
    // click callbacks.
    view2131692883.setOnClickListener(null);
    view2131692883 = null;
    view2131692884.setOnClickListener(null);
    view2131692884 = null;
    view2131692886.setOnClickListener(null);
    view2131692886 = null;
    view2131692888.setOnClickListener(null);
    view2131692888 = null;

    this.target = null;
  }
}
