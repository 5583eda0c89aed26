/*
 * Binds the views of an AllAdhibitionAcitivity layout to the activity's fields and routes their
 * clicks, using ButterKnife's Utils helpers. The constructor looks up each id under source and
 * casts the view into the matching target field. For fifteen of the views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick, so the activity tells the buttons
 * apart by the view passed in. unbind undoes all of this once: it nulls the eighteen target
 * fields, detaches the fifteen listeners and drops target.
 */
package com.tr.ui.adhibition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class AllAdhibitionAcitivity_ViewBinding<T extends AllAdhibitionAcitivity> implements Unbinder {
  /**
   * The bound activity; set by the constructor and cleared by unbind, which uses null to detect a
   * second call.
   */
  protected T target;
  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; tvTitle,
   * layoutTop and activityAllAdhibitionAcitivity only fill fields and are not kept here.
   */
  private View view2131427586;
  private View view2131427587;
  private View view2131427588;
  private View view2131427589;
  private View view2131427590;
  private View view2131427591;
  private View view2131427583;
  private View view2131427593;
  private View view2131427594;
  private View view2131427595;
  private View view2131427596;
  private View view2131427597;
  private View view2131427598;
  private View view2131427599;
  private View view2131427600;

  /**
   * Must run on the UI thread. Every lookup is required: Utils.findRequiredView throws when an id
   * is absent from source, so the layout must contain all eighteen ids.
   */
  @UiThread
  public AllAdhibitionAcitivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The plain View is kept in view for the listener and also cast into the typed field; the
    // description string only appears in error messages.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131427583 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, so the listener would keep calling the
        // activity even after unbind nulls this.target; removing the listener in unbind is what
        // stops the calls.
        target.onClick(p0);
      }
    });
    // Field-only views use findRequiredViewAsType, which looks up and casts in one step and adds
    // no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    // Each clickable view below repeats the same steps: look up, cast into the field, keep the
    // view, install a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_contacts, "field 'tvContacts' and method 'onClick'");
    target.tvContacts = Utils.castView(view, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    view2131427586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onClick'");
    target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    view2131427587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_demand, "field 'tvDemand' and method 'onClick'");
    target.tvDemand = Utils.castView(view, R.id.tv_demand, "field 'tvDemand'", TextView.class);
    view2131427588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowledge' and method 'onClick'");
    target.tvKnowledge = Utils.castView(view, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
    view2131427589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activities, "field 'tvActivities' and method 'onClick'");
    target.tvActivities = Utils.castView(view, R.id.tv_activities, "field 'tvActivities'", TextView.class);
    view2131427590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'onClick'");
    target.tvProject = Utils.castView(view, R.id.tv_project, "field 'tvProject'", TextView.class);
    view2131427591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityAllAdhibitionAcitivity = Utils.findRequiredViewAsType(source, R.id.activity_all_adhibition_acitivity, "field 'activityAllAdhibitionAcitivity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clew, "field 'tvClew' and method 'onClick'");
    target.tvClew = Utils.castView(view, R.id.tv_clew, "field 'tvClew'", TextView.class);
    view2131427593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tongmeng_activity, "field 'tvTongmengActivity' and method 'onClick'");
    target.tvTongmengActivity = Utils.castView(view, R.id.tv_tongmeng_activity, "field 'tvTongmengActivity'", TextView.class);
    view2131427594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock, "field 'tvStock' and method 'onClick'");
    target.tvStock = Utils.castView(view, R.id.tv_stock, "field 'tvStock'", TextView.class);
    view2131427595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_express, "field 'tvExpress' and method 'onClick'");
    target.tvExpress = Utils.castView(view, R.id.tv_express, "field 'tvExpress'", TextView.class);
    view2131427596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_loan, "field 'tvHouseLoan' and method 'onClick'");
    target.tvHouseLoan = Utils.castView(view, R.id.tv_house_loan, "field 'tvHouseLoan'", TextView.class);
    view2131427597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket, "field 'tvTicket' and method 'onClick'");
    target.tvTicket = Utils.castView(view, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    view2131427598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kitchen, "field 'tvKitchen' and method 'onClick'");
    target.tvKitchen = Utils.castView(view, R.id.tv_kitchen, "field 'tvKitchen'", TextView.class);
    view2131427599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last clickable view; R.id.tvCalender must match the layout's id exactly, as with every
    // lookup.
    view = Utils.findRequiredView(source, R.id.tvCalender, "field 'tvCalender' and method 'onClick'");
    target.tvCalender = Utils.castView(view, R.id.tvCalender, "field 'tvCalender'", TextView.class);
    view2131427600 = view;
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
    T target = this.target;
    // A second call finds target null and throws, before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity holds no bound views; code that reads these fields later gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.layoutTop = null;
    target.tvContacts = null;
    target.tvCustomer = null;
    target.tvDemand = null;
    target.tvKnowledge = null;
    target.tvActivities = null;
    target.tvProject = null;
    target.activityAllAdhibitionAcitivity = null;
    target.tvClew = null;
    target.tvTongmengActivity = null;
    target.tvStock = null;
    target.tvExpress = null;
    target.tvHouseLoan = null;
    target.tvTicket = null;
    target.tvKitchen = null;
    target.tvCalender = null;
    // Each kept view loses its listener, so later clicks no longer reach target.onClick, and the
    // view reference is then dropped.
    view2131427586.setOnClickListener(null);
    view2131427586 = null;
    view2131427587.setOnClickListener(null);
    view2131427587 = null;
    view2131427588.setOnClickListener(null);
    view2131427588 = null;
    view2131427589.setOnClickListener(null);
    view2131427589 = null;
    view2131427590.setOnClickListener(null);
    view2131427590 = null;
    view2131427591.setOnClickListener(null);
    view2131427591 = null;
    view2131427583.setOnClickListener(null);
    view2131427583 = null;
    view2131427593.setOnClickListener(null);
    view2131427593 = null;
    view2131427594.setOnClickListener(null);
    view2131427594 = null;
    view2131427595.setOnClickListener(null);
    view2131427595 = null;
    view2131427596.setOnClickListener(null);
    view2131427596 = null;
    view2131427597.setOnClickListener(null);
    view2131427597 = null;
    view2131427598.setOnClickListener(null);
    view2131427598 = null;
    view2131427599.setOnClickListener(null);
    view2131427599 = null;
    view2131427600.setOnClickListener(null);
    view2131427600 = null;

    // Cleared last, so the null check at the top stops any later call.
    this.target = null;
  }
}
