/*
 * Binds the views of MyCollectionActivity's layout to the activity's fields with Butter Knife and
 * sends clicks on seven tab layouts to one onClick method. The constructor looks up each view in
 * source, stores the text views, pager, underline views and three layouts on target, and keeps
 * every clicked view in a private field. unbind later uses those fields to detach the listeners,
 * nulls the target fields and drops target, so a second unbind throws. Construction is expected on
 * the UI thread.
 */
package com.tr.ui.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CustomViewPager;

/**
 * The class is generic in the activity type, so a subclass of MyCollectionActivity can be bound as
 * well; target is held until unbind sets it to null.
 */
public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven private view fields keeps one clicked layout only so unbind can remove its
   * listener; they are set once in the constructor and nulled in unbind.
   */
  private View view2131693410;

  private View view2131693412;

  private View view2131693417;

  private View view2131693404;

  private View view2131693407;

  private View view2131693414;

  private View view2131693415;

  @UiThread
  public MyCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is missing from source or the view has the wrong type, so a layout mismatch fails at bind
    // time.
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
    target.tvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'tvDemand'", TextView.class);
    target.homeVPager = Utils.findRequiredViewAsType(source, R.id.homeVPager, "field 'homeVPager'", CustomViewPager.class);
    target.mainBottomLineConnections = Utils.findRequiredView(source, R.id.mainBottomLine_connections, "field 'mainBottomLineConnections'");
    target.mainBottomLineOrganization = Utils.findRequiredView(source, R.id.mainBottomLine_organization, "field 'mainBottomLineOrganization'");
    target.mainBottomLineKnowledge = Utils.findRequiredView(source, R.id.mainBottomLine_knowledge, "field 'mainBottomLineKnowledge'");
    target.mainBottomLineDemand = Utils.findRequiredView(source, R.id.mainBottomLine_demand, "field 'mainBottomLineDemand'");
    target.tvInterlocution = Utils.findRequiredViewAsType(source, R.id.tv_interlocution, "field 'tvInterlocution'", TextView.class);
    target.mainBottomLineInterlocution = Utils.findRequiredView(source, R.id.mainBottomLine_interlocution, "field 'mainBottomLineInterlocution'");
    // A layout that is both a field and a click source is looked up once, cast to RelativeLayout
    // for the field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.layout_knowledge, "field 'layoutKnowledge' and method 'onClick'");
    target.layoutKnowledge = Utils.castView(view, R.id.layout_knowledge, "field 'layoutKnowledge'", RelativeLayout.class);
    view2131693410 = view;
    // All seven listeners call the same target.onClick with the clicked view, so onClick must tell
    // the layouts apart by that view, for example by its id; the debouncing base class suppresses
    // rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_demand, "field 'layoutDemand' and method 'onClick'");
    target.layoutDemand = Utils.castView(view, R.id.layout_demand, "field 'layoutDemand'", RelativeLayout.class);
    view2131693412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.mainBottomLineVideo = Utils.findRequiredView(source, R.id.mainBottomLine_video, "field 'mainBottomLineVideo'");
    view = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'layout_dynamic' and method 'onClick'");
    target.layout_dynamic = Utils.castView(view, R.id.layout_dynamic, "field 'layout_dynamic'", RelativeLayout.class);
    view2131693417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tv_dynamic'", TextView.class);
    target.mainBottomLine_dynamic = Utils.findRequiredView(source, R.id.mainBottomLine_dynamic, "field 'mainBottomLine_dynamic'");
    // The people, organization, interlocution and video layouts get only a listener, and target
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.layout_people, "method 'onClick'");
    view2131693404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_organization, "method 'onClick'");
    view2131693407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_interlocution, "method 'onClick'");
    view2131693414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "method 'onClick'");
    view2131693415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking the local copy makes a repeated unbind fail with IllegalStateException rather than
    // a NullPointerException on the view fields, which are already null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPeople = null;
    target.tvOrganization = null;
    target.tvKnowledge = null;
    target.tvDemand = null;
    target.homeVPager = null;
    target.mainBottomLineConnections = null;
    target.mainBottomLineOrganization = null;
    target.mainBottomLineKnowledge = null;
    target.mainBottomLineDemand = null;
    target.tvInterlocution = null;
    target.mainBottomLineInterlocution = null;
    target.layoutKnowledge = null;
    target.layoutDemand = null;
    target.tvVideo = null;
    target.mainBottomLineVideo = null;
    target.layout_dynamic = null;
    target.tv_dynamic = null;
    target.mainBottomLine_dynamic = null;

    // Each listener captures target, so clearing it from the view and nulling the field leaves the
    // views with no path back to the activity.
    view2131693410.setOnClickListener(null);
    view2131693410 = null;
    view2131693412.setOnClickListener(null);
    view2131693412 = null;
    view2131693417.setOnClickListener(null);
    view2131693417 = null;
    view2131693404.setOnClickListener(null);
    view2131693404 = null;
    view2131693407.setOnClickListener(null);
    view2131693407 = null;
    view2131693414.setOnClickListener(null);
    view2131693414 = null;
    view2131693415.setOnClickListener(null);
    view2131693415 = null;

    // Nulling target last is what marks the binding as cleared for the null check above.
    this.target = null;
  }
}
