/*
 * Binds an OrgAuthenticationActivity to its layout. The constructor looks up each required view
 * under the given source view by resource id, casts it to the field's type and stores it on the
 * target. It also attaches click listeners to three of those views, and all three forward to the
 * target's orgCreditCodeChange method. unbind reverses this: it nulls every bound field, detaches
 * the three listeners and drops its own reference to the target. The constructor runs first;
 * unbind may then run once, and a second call throws IllegalStateException.
 */
package com.tr.ui.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

public class OrgAuthenticationActivity_ViewBinding<T extends OrgAuthenticationActivity> implements Unbinder {
  /**
   * The activity being bound. It stays set until unbind, which uses null here as the marker that
   * the bindings have already been cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the target's own field for
   * the same view is nulled separately.
   */
  private View view2131693534;

  private View view2131690066;

  private View view2131693536;

  /**
   * Each Utils.findRequiredView* call throws if the id is not found under source or the view is
   * not of the stated class. The quoted description names the field (and the method, for
   * click-bound views) in that error, so a layout mismatch fails here rather than later with a
   * NullPointerException.
   */
  @UiThread
  public OrgAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the three click-bound views, because each must be both cast into a field and
    // given a listener.
    View view;
    target.radioShowOrg = Utils.findRequiredViewAsType(source, R.id.radio_show_org, "field 'radioShowOrg'", RadioButton.class);
    target.radioShowMedia = Utils.findRequiredViewAsType(source, R.id.radio_show_media, "field 'radioShowMedia'", RadioButton.class);
    target.radioShowGovernmentOrInstitutions = Utils.findRequiredViewAsType(source, R.id.radio_show_government_or_institutions, "field 'radioShowGovernmentOrInstitutions'", RadioButton.class);
    target.radioShowOther = Utils.findRequiredViewAsType(source, R.id.radio_show_other, "field 'radioShowOther'", RadioButton.class);
    target.groupState = Utils.findRequiredViewAsType(source, R.id.group_state, "field 'groupState'", RadioGroup.class);
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'orgNameTv'", EditText.class);
    // Looked up uncast first so the same View can be stored for unbind and given a listener;
    // castView then checks the type for the target's field.
    view = Utils.findRequiredView(source, R.id.clean_org_name_iv, "field 'cleanOrgNameIv' and method 'orgCreditCodeChange'");
    target.cleanOrgNameIv = Utils.castView(view, R.id.clean_org_name_iv, "field 'cleanOrgNameIv'", ImageView.class);
    // Saved so unbind can call setOnClickListener(null) on exactly this view.
    view2131693534 = view;
    // DebouncingOnClickListener calls doClick for a click and ignores clicks that arrive in quick
    // succession, so a fast double tap does not run orgCreditCodeChange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, which lets orgCreditCodeChange tell which of its
        // three callers fired, since all three share this one handler.
        target.orgCreditCodeChange(p0);
      }
    });
    target.orgCreditCodeTv = Utils.findRequiredViewAsType(source, R.id.org_credit_code_tv, "field 'orgCreditCodeTv'", EditText.class);
    target.orgCreditCode = Utils.findRequiredViewAsType(source, R.id.org_credit_code, "field 'orgCreditCode'", LinearLayout.class);
    target.orgInstitutionalCodeTv = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_tv, "field 'orgInstitutionalCodeTv'", EditText.class);
    target.orgInstitutionalCode = Utils.findRequiredViewAsType(source, R.id.org_institutional_code, "field 'orgInstitutionalCode'", LinearLayout.class);
    target.orgRegistrationNumberTv = Utils.findRequiredViewAsType(source, R.id.org_registration_number_tv, "field 'orgRegistrationNumberTv'", EditText.class);
    target.orgRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.org_registration_number, "field 'orgRegistrationNumber'", LinearLayout.class);
    target.orgLegalRepresentativeTv = Utils.findRequiredViewAsType(source, R.id.org_legal_representative_tv, "field 'orgLegalRepresentativeTv'", EditText.class);
    target.orgLegalRepresentative = Utils.findRequiredViewAsType(source, R.id.org_legal_representative, "field 'orgLegalRepresentative'", LinearLayout.class);
    // Second view routed to orgCreditCodeChange; its error description names that method too.
    view = Utils.findRequiredView(source, R.id.enterTv, "field 'enterTv' and method 'orgCreditCodeChange'");
    target.enterTv = Utils.castView(view, R.id.enterTv, "field 'enterTv'", TextView.class);
    // Saved for unbind, as with view2131693534.
    view2131690066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    // Third and last view with a listener, again sharing orgCreditCodeChange; the field name keeps
    // its underscore exactly as declared on the target.
    view = Utils.findRequiredView(source, R.id.org_credit_code_change, "field 'orgCreditCode_change' and method 'orgCreditCodeChange'");
    target.orgCreditCode_change = Utils.castView(view, R.id.org_credit_code_change, "field 'orgCreditCode_change'", TextView.class);
    // Saved for unbind, as with the other two listener views.
    view2131693536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    target.orgTypeTv = Utils.findRequiredViewAsType(source, R.id.org_type_tv, "field 'orgTypeTv'", TextView.class);
    target.orgCreditCodeLayout = Utils.findRequiredViewAsType(source, R.id.org_credit_code_layout, "field 'orgCreditCodeLayout'", LinearLayout.class);
    target.orgAuthenticationPic = Utils.findRequiredViewAsType(source, R.id.org_authentication_pic, "field 'orgAuthenticationPic'", ImageView.class);
    target.orgCreditCodeChangeLayout = Utils.findRequiredViewAsType(source, R.id.org_credit_code_change_layout, "field 'orgCreditCodeChangeLayout'", LinearLayout.class);
    target.orgInstitutionalCodeChange = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_change, "field 'orgInstitutionalCodeChange'", TextView.class);
    target.orgInstitutionalCodeLayout = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_layout, "field 'orgInstitutionalCodeLayout'", LinearLayout.class);
    target.orgInstitutionalCodePic = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_pic, "field 'orgInstitutionalCodePic'", ImageView.class);
    target.orgRegistrationNumberChange = Utils.findRequiredViewAsType(source, R.id.org_registration_number_change, "field 'orgRegistrationNumberChange'", TextView.class);
    target.orgRegistrationNumberLayout = Utils.findRequiredViewAsType(source, R.id.org_registration_number_layout, "field 'orgRegistrationNumberLayout'", LinearLayout.class);
    target.orgRegistrationNumberPic = Utils.findRequiredViewAsType(source, R.id.org_registration_number_pic, "field 'orgRegistrationNumberPic'", ImageView.class);
    target.orgInstitutionalCodeChangeLayout = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_change_layout, "field 'orgInstitutionalCodeChangeLayout'", LinearLayout.class);
    target.orgFrontOfIDCardChange = Utils.findRequiredViewAsType(source, R.id.org_Front_of_ID_card_change, "field 'orgFrontOfIDCardChange'", TextView.class);
    target.orgFrontOfIDCardLayout = Utils.findRequiredViewAsType(source, R.id.org_Front_of_ID_card_layout, "field 'orgFrontOfIDCardLayout'", LinearLayout.class);
    target.orgFrontOfIDCardPic = Utils.findRequiredViewAsType(source, R.id.org_Front_of_ID_card_pic, "field 'orgFrontOfIDCardPic'", ImageView.class);
    target.orgBackOfIDCardChange = Utils.findRequiredViewAsType(source, R.id.org_back_of_ID_card_change, "field 'orgBackOfIDCardChange'", TextView.class);
    target.orgBackOfIDCardLayout = Utils.findRequiredViewAsType(source, R.id.org_back_of_ID_card_layout, "field 'orgBackOfIDCardLayout'", LinearLayout.class);
    target.orgBackOfIDCardPic = Utils.findRequiredViewAsType(source, R.id.org_back_of_ID_card_pic, "field 'orgBackOfIDCardPic'", ImageView.class);
    target.enterfinishTv = Utils.findRequiredViewAsType(source, R.id.enterfinishTv, "field 'enterfinishTv'", TextView.class);
    // Fetched as a plain View with no type check, so any view class under layout_pic is accepted
    // for this field.
    target.orgAuthenticationPicActivity = Utils.findRequiredView(source, R.id.layout_pic, "field 'orgAuthenticationPicActivity'");
    target.orgCreditCodePicChange = Utils.findRequiredViewAsType(source, R.id.org_credit_code_pic_change, "field 'orgCreditCodePicChange'", TextView.class);
    target.orgTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.org_type_title_tv, "field 'orgTypeTitleTv'", TextView.class);
    target.radioShowOrgEducation = Utils.findRequiredViewAsType(source, R.id.radio_show_org_education, "field 'radioShowOrgEducation'", RadioButton.class);
    target.radioShowOrgMedicalCare = Utils.findRequiredViewAsType(source, R.id.radio_show_org_medical_care, "field 'radioShowOrgMedicalCare'", RadioButton.class);
    target.layoutPicAuthen = Utils.findRequiredViewAsType(source, R.id.layout_pic_authen, "field 'layoutPicAuthen'", RelativeLayout.class);
    target.org_ID_card_layout = Utils.findRequiredViewAsType(source, R.id.org_ID_card_layout, "field 'org_ID_card_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the field clears below work on one reference.
    T target = this.target;
    // this.target is nulled only at the end of a completed unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field the constructor set is nulled, so the target no longer references the view tree;
    // code reading these fields after unbind gets null.
    target.radioShowOrg = null;
    target.radioShowMedia = null;
    target.radioShowGovernmentOrInstitutions = null;
    target.radioShowOther = null;
    target.groupState = null;
    target.orgNameTv = null;
    target.cleanOrgNameIv = null;
    target.orgCreditCodeTv = null;
    target.orgCreditCode = null;
    target.orgInstitutionalCodeTv = null;
    target.orgInstitutionalCode = null;
    target.orgRegistrationNumberTv = null;
    target.orgRegistrationNumber = null;
    target.orgLegalRepresentativeTv = null;
    target.orgLegalRepresentative = null;
    target.enterTv = null;
    target.orgCreditCode_change = null;
    target.orgTypeTv = null;
    target.orgCreditCodeLayout = null;
    target.orgAuthenticationPic = null;
    target.orgCreditCodeChangeLayout = null;
    target.orgInstitutionalCodeChange = null;
    target.orgInstitutionalCodeLayout = null;
    target.orgInstitutionalCodePic = null;
    target.orgRegistrationNumberChange = null;
    target.orgRegistrationNumberLayout = null;
    target.orgRegistrationNumberPic = null;
    target.orgInstitutionalCodeChangeLayout = null;
    target.orgFrontOfIDCardChange = null;
    target.orgFrontOfIDCardLayout = null;
    target.orgFrontOfIDCardPic = null;
    target.orgBackOfIDCardChange = null;
    target.orgBackOfIDCardLayout = null;
    target.orgBackOfIDCardPic = null;
    target.enterfinishTv = null;
    target.orgAuthenticationPicActivity = null;
    target.orgCreditCodePicChange = null;
    target.orgTypeTitleTv = null;
    target.radioShowOrgEducation = null;
    target.radioShowOrgMedicalCare = null;
    target.layoutPicAuthen = null;
    target.org_ID_card_layout = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so leaving them attached would keep the activity reachable through these views.
    view2131693534.setOnClickListener(null);
    view2131693534 = null;
    view2131690066.setOnClickListener(null);
    view2131690066 = null;
    view2131693536.setOnClickListener(null);
    view2131693536 = null;

    // Cleared last; this is the state the check at the top of unbind tests for.
    this.target = null;
  }
}
