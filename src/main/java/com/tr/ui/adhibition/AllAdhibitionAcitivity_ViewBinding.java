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
  protected T target;
  private View viewTvContacts;
  private View viewTvCustomer;
  private View viewTvDemand;
  private View viewTvKnowledge;
  private View viewTvActivities;
  private View viewTvProject;
  private View viewIvBack;
  private View viewTvClew;
  private View viewTvTongmengActivity;
  private View viewTvStock;
  private View viewTvExpress;
  private View viewTvHouseLoan;
  private View viewTvTicket;
  private View viewTvKitchen;
  private View viewTvcalender;

  @UiThread
  public AllAdhibitionAcitivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'tvDemand'", TextView.class);
    target.tvKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
    target.tvActivities = Utils.findRequiredViewAsType(source, R.id.tv_activities, "field 'tvActivities'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.activityAllAdhibitionAcitivity = Utils.findRequiredViewAsType(source, R.id.activity_all_adhibition_acitivity, "field 'activityAllAdhibitionAcitivity'", LinearLayout.class);
    target.tvClew = Utils.findRequiredViewAsType(source, R.id.tv_clew, "field 'tvClew'", TextView.class);
    target.tvTongmengActivity = Utils.findRequiredViewAsType(source, R.id.tv_tongmeng_activity, "field 'tvTongmengActivity'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvHouseLoan = Utils.findRequiredViewAsType(source, R.id.tv_house_loan, "field 'tvHouseLoan'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tvKitchen = Utils.findRequiredViewAsType(source, R.id.tv_kitchen, "field 'tvKitchen'", TextView.class);
    target.tvCalender = Utils.findRequiredViewAsType(source, R.id.tvCalender, "field 'tvCalender'", TextView.class);
    View viewTvContacts_v = Utils.findRequiredView(source, R.id.tv_contacts, "method 'onClick'");
    viewTvContacts = viewTvContacts_v;
    viewTvContacts_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvCustomer_v = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
    viewTvCustomer = viewTvCustomer_v;
    viewTvCustomer_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvDemand_v = Utils.findRequiredView(source, R.id.tv_demand, "method 'onClick'");
    viewTvDemand = viewTvDemand_v;
    viewTvDemand_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvKnowledge_v = Utils.findRequiredView(source, R.id.tv_knowledge, "method 'onClick'");
    viewTvKnowledge = viewTvKnowledge_v;
    viewTvKnowledge_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvActivities_v = Utils.findRequiredView(source, R.id.tv_activities, "method 'onClick'");
    viewTvActivities = viewTvActivities_v;
    viewTvActivities_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvProject_v = Utils.findRequiredView(source, R.id.tv_project, "method 'onClick'");
    viewTvProject = viewTvProject_v;
    viewTvProject_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewIvBack_v = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = viewIvBack_v;
    viewIvBack_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvClew_v = Utils.findRequiredView(source, R.id.tv_clew, "method 'onClick'");
    viewTvClew = viewTvClew_v;
    viewTvClew_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvTongmengActivity_v = Utils.findRequiredView(source, R.id.tv_tongmeng_activity, "method 'onClick'");
    viewTvTongmengActivity = viewTvTongmengActivity_v;
    viewTvTongmengActivity_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvStock_v = Utils.findRequiredView(source, R.id.tv_stock, "method 'onClick'");
    viewTvStock = viewTvStock_v;
    viewTvStock_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvExpress_v = Utils.findRequiredView(source, R.id.tv_express, "method 'onClick'");
    viewTvExpress = viewTvExpress_v;
    viewTvExpress_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvHouseLoan_v = Utils.findRequiredView(source, R.id.tv_house_loan, "method 'onClick'");
    viewTvHouseLoan = viewTvHouseLoan_v;
    viewTvHouseLoan_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvTicket_v = Utils.findRequiredView(source, R.id.tv_ticket, "method 'onClick'");
    viewTvTicket = viewTvTicket_v;
    viewTvTicket_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvKitchen_v = Utils.findRequiredView(source, R.id.tv_kitchen, "method 'onClick'");
    viewTvKitchen = viewTvKitchen_v;
    viewTvKitchen_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvcalender_v = Utils.findRequiredView(source, R.id.tvCalender, "method 'onClick'");
    viewTvcalender = viewTvcalender_v;
    viewTvcalender_v.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    viewTvContacts.setOnClickListener(null);
    viewTvContacts = null;
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewTvDemand.setOnClickListener(null);
    viewTvDemand = null;
    viewTvKnowledge.setOnClickListener(null);
    viewTvKnowledge = null;
    viewTvActivities.setOnClickListener(null);
    viewTvActivities = null;
    viewTvProject.setOnClickListener(null);
    viewTvProject = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvClew.setOnClickListener(null);
    viewTvClew = null;
    viewTvTongmengActivity.setOnClickListener(null);
    viewTvTongmengActivity = null;
    viewTvStock.setOnClickListener(null);
    viewTvStock = null;
    viewTvExpress.setOnClickListener(null);
    viewTvExpress = null;
    viewTvHouseLoan.setOnClickListener(null);
    viewTvHouseLoan = null;
    viewTvTicket.setOnClickListener(null);
    viewTvTicket = null;
    viewTvKitchen.setOnClickListener(null);
    viewTvKitchen = null;
    viewTvcalender.setOnClickListener(null);
    viewTvcalender = null;

    this.target = null;
  }
}
