package com.tr.ui.organization.activity;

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

public class OrgAuthenticationPicActivity_ViewBinding<T extends OrgAuthenticationPicActivity> implements Unbinder {
  protected T target;
  private View viewOrgCreditCodePicChange;
  private View viewOrgCreditCodeLayout;
  private View viewOrgAuthenticationPic;
  private View viewOrgRegistrationNumberChange;
  private View viewOrgRegistrationNumberLayout;
  private View viewOrgRegistrationNumberPic;
  private View viewOrgInstitutionalCodeChange;
  private View viewOrgInstitutionalCodeLayout;
  private View viewOrgInstitutionalCodePic;
  private View viewOrgFrontOfIdCardChange;
  private View viewOrgFrontOfIdCardLayout;
  private View viewOrgFrontOfIdCardPic;
  private View viewOrgBackOfIdCardChange;
  private View viewOrgBackOfIdCardLayout;
  private View viewOrgBackOfIdCardPic;
  private View viewEnterfinishtv;

  @UiThread
  public OrgAuthenticationPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.orgCreditCodeChange = Utils.findRequiredViewAsType(source, R.id.org_credit_code_pic_change, "field 'orgCreditCodeChange'", TextView.class);
    target.orgAuthenticationPic = Utils.findRequiredViewAsType(source, R.id.org_authentication_pic, "field 'orgAuthenticationPic'", ImageView.class);
    target.orgRegistrationNumberChange = Utils.findRequiredViewAsType(source, R.id.org_registration_number_change, "field 'orgRegistrationNumberChange'", TextView.class);
    target.orgRegistrationNumberPic = Utils.findRequiredViewAsType(source, R.id.org_registration_number_pic, "field 'orgRegistrationNumberPic'", ImageView.class);
    target.orgInstitutionalCodeChange = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_change, "field 'orgInstitutionalCodeChange'", TextView.class);
    target.orgInstitutionalCodePic = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_pic, "field 'orgInstitutionalCodePic'", ImageView.class);
    target.orgFrontOfIDCardChange = Utils.findRequiredViewAsType(source, R.id.org_Front_of_ID_card_change, "field 'orgFrontOfIDCardChange'", TextView.class);
    target.orgFrontOfIDCardPic = Utils.findRequiredViewAsType(source, R.id.org_Front_of_ID_card_pic, "field 'orgFrontOfIDCardPic'", ImageView.class);
    target.orgBackOfIDCardChange = Utils.findRequiredViewAsType(source, R.id.org_back_of_ID_card_change, "field 'orgBackOfIDCardChange'", TextView.class);
    target.orgBackOfIDCardPic = Utils.findRequiredViewAsType(source, R.id.org_back_of_ID_card_pic, "field 'orgBackOfIDCardPic'", ImageView.class);
    target.orgBackOfIDCardLayout = Utils.findRequiredViewAsType(source, R.id.org_back_of_ID_card_layout, "field 'orgBackOfIDCardLayout'", LinearLayout.class);
    target.enterTv = Utils.findRequiredViewAsType(source, R.id.enterfinishTv, "field 'enterTv'", TextView.class);
    target.orgCreditCodeLayout = Utils.findRequiredViewAsType(source, R.id.org_credit_code_layout, "field 'orgCreditCodeLayout'", LinearLayout.class);
    target.orgRegistrationNumberLayout = Utils.findRequiredViewAsType(source, R.id.org_registration_number_layout, "field 'orgRegistrationNumberLayout'", LinearLayout.class);
    target.orgInstitutionalCodeLayout = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_layout, "field 'orgInstitutionalCodeLayout'", LinearLayout.class);
    target.orgFrontOfIDCardLayout = Utils.findRequiredViewAsType(source, R.id.org_Front_of_ID_card_layout, "field 'orgFrontOfIDCardLayout'", LinearLayout.class);
    target.orgInstitutionalCodeChangeLayout = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_change_layout, "field 'orgInstitutionalCodeChangeLayout'", LinearLayout.class);
    target.orgCreditCodeChangeLayout = Utils.findRequiredViewAsType(source, R.id.org_credit_code_change_layout, "field 'orgCreditCodeChangeLayout'", LinearLayout.class);
    View viewOrgCreditCodePicChange_v = Utils.findRequiredView(source, R.id.org_credit_code_pic_change, "method 'orgCreditCodeChange'");
    viewOrgCreditCodePicChange = viewOrgCreditCodePicChange_v;
    viewOrgCreditCodePicChange_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgCreditCodeLayout_v = Utils.findRequiredView(source, R.id.org_credit_code_layout, "method 'orgCreditCodeChange'");
    viewOrgCreditCodeLayout = viewOrgCreditCodeLayout_v;
    viewOrgCreditCodeLayout_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgAuthenticationPic_v = Utils.findRequiredView(source, R.id.org_authentication_pic, "method 'orgCreditCodeChange'");
    viewOrgAuthenticationPic = viewOrgAuthenticationPic_v;
    viewOrgAuthenticationPic_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgRegistrationNumberChange_v = Utils.findRequiredView(source, R.id.org_registration_number_change, "method 'orgCreditCodeChange'");
    viewOrgRegistrationNumberChange = viewOrgRegistrationNumberChange_v;
    viewOrgRegistrationNumberChange_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgRegistrationNumberLayout_v = Utils.findRequiredView(source, R.id.org_registration_number_layout, "method 'orgCreditCodeChange'");
    viewOrgRegistrationNumberLayout = viewOrgRegistrationNumberLayout_v;
    viewOrgRegistrationNumberLayout_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgRegistrationNumberPic_v = Utils.findRequiredView(source, R.id.org_registration_number_pic, "method 'orgCreditCodeChange'");
    viewOrgRegistrationNumberPic = viewOrgRegistrationNumberPic_v;
    viewOrgRegistrationNumberPic_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgInstitutionalCodeChange_v = Utils.findRequiredView(source, R.id.org_institutional_code_change, "method 'orgCreditCodeChange'");
    viewOrgInstitutionalCodeChange = viewOrgInstitutionalCodeChange_v;
    viewOrgInstitutionalCodeChange_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgInstitutionalCodeLayout_v = Utils.findRequiredView(source, R.id.org_institutional_code_layout, "method 'orgCreditCodeChange'");
    viewOrgInstitutionalCodeLayout = viewOrgInstitutionalCodeLayout_v;
    viewOrgInstitutionalCodeLayout_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgInstitutionalCodePic_v = Utils.findRequiredView(source, R.id.org_institutional_code_pic, "method 'orgCreditCodeChange'");
    viewOrgInstitutionalCodePic = viewOrgInstitutionalCodePic_v;
    viewOrgInstitutionalCodePic_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgFrontOfIdCardChange_v = Utils.findRequiredView(source, R.id.org_Front_of_ID_card_change, "method 'orgCreditCodeChange'");
    viewOrgFrontOfIdCardChange = viewOrgFrontOfIdCardChange_v;
    viewOrgFrontOfIdCardChange_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgFrontOfIdCardLayout_v = Utils.findRequiredView(source, R.id.org_Front_of_ID_card_layout, "method 'orgCreditCodeChange'");
    viewOrgFrontOfIdCardLayout = viewOrgFrontOfIdCardLayout_v;
    viewOrgFrontOfIdCardLayout_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgFrontOfIdCardPic_v = Utils.findRequiredView(source, R.id.org_Front_of_ID_card_pic, "method 'orgCreditCodeChange'");
    viewOrgFrontOfIdCardPic = viewOrgFrontOfIdCardPic_v;
    viewOrgFrontOfIdCardPic_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgBackOfIdCardChange_v = Utils.findRequiredView(source, R.id.org_back_of_ID_card_change, "method 'orgCreditCodeChange'");
    viewOrgBackOfIdCardChange = viewOrgBackOfIdCardChange_v;
    viewOrgBackOfIdCardChange_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgBackOfIdCardLayout_v = Utils.findRequiredView(source, R.id.org_back_of_ID_card_layout, "method 'orgCreditCodeChange'");
    viewOrgBackOfIdCardLayout = viewOrgBackOfIdCardLayout_v;
    viewOrgBackOfIdCardLayout_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewOrgBackOfIdCardPic_v = Utils.findRequiredView(source, R.id.org_back_of_ID_card_pic, "method 'orgCreditCodeChange'");
    viewOrgBackOfIdCardPic = viewOrgBackOfIdCardPic_v;
    viewOrgBackOfIdCardPic_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    View viewEnterfinishtv_v = Utils.findRequiredView(source, R.id.enterfinishTv, "method 'orgCreditCodeChange'");
    viewEnterfinishtv = viewEnterfinishtv_v;
    viewEnterfinishtv_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orgCreditCodeChange = null;
    target.orgAuthenticationPic = null;
    target.orgRegistrationNumberChange = null;
    target.orgRegistrationNumberPic = null;
    target.orgInstitutionalCodeChange = null;
    target.orgInstitutionalCodePic = null;
    target.orgFrontOfIDCardChange = null;
    target.orgFrontOfIDCardPic = null;
    target.orgBackOfIDCardChange = null;
    target.orgBackOfIDCardPic = null;
    target.orgBackOfIDCardLayout = null;
    target.enterTv = null;
    target.orgCreditCodeLayout = null;
    target.orgRegistrationNumberLayout = null;
    target.orgInstitutionalCodeLayout = null;
    target.orgFrontOfIDCardLayout = null;
    target.orgInstitutionalCodeChangeLayout = null;
    target.orgCreditCodeChangeLayout = null;
    viewOrgCreditCodePicChange.setOnClickListener(null);
    viewOrgCreditCodePicChange = null;
    viewOrgCreditCodeLayout.setOnClickListener(null);
    viewOrgCreditCodeLayout = null;
    viewOrgAuthenticationPic.setOnClickListener(null);
    viewOrgAuthenticationPic = null;
    viewOrgRegistrationNumberChange.setOnClickListener(null);
    viewOrgRegistrationNumberChange = null;
    viewOrgRegistrationNumberLayout.setOnClickListener(null);
    viewOrgRegistrationNumberLayout = null;
    viewOrgRegistrationNumberPic.setOnClickListener(null);
    viewOrgRegistrationNumberPic = null;
    viewOrgInstitutionalCodeChange.setOnClickListener(null);
    viewOrgInstitutionalCodeChange = null;
    viewOrgInstitutionalCodeLayout.setOnClickListener(null);
    viewOrgInstitutionalCodeLayout = null;
    viewOrgInstitutionalCodePic.setOnClickListener(null);
    viewOrgInstitutionalCodePic = null;
    viewOrgFrontOfIdCardChange.setOnClickListener(null);
    viewOrgFrontOfIdCardChange = null;
    viewOrgFrontOfIdCardLayout.setOnClickListener(null);
    viewOrgFrontOfIdCardLayout = null;
    viewOrgFrontOfIdCardPic.setOnClickListener(null);
    viewOrgFrontOfIdCardPic = null;
    viewOrgBackOfIdCardChange.setOnClickListener(null);
    viewOrgBackOfIdCardChange = null;
    viewOrgBackOfIdCardLayout.setOnClickListener(null);
    viewOrgBackOfIdCardLayout = null;
    viewOrgBackOfIdCardPic.setOnClickListener(null);
    viewOrgBackOfIdCardPic = null;
    viewEnterfinishtv.setOnClickListener(null);
    viewEnterfinishtv = null;

    this.target = null;
  }
}
