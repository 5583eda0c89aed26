/*
 * Connects a CompanyInfoFragment to the views of its layout using ButterKnife. The constructor
 * looks up each view by resource id and stores it in the matching field of the target. It also
 * attaches debounced click listeners to five section views, and all five forward to the target's
 * single onViewClicked(View) handler. The clickable views are also kept in private fields of this
 * binding so that unbind can detach their listeners later. unbind then nulls every field the
 * constructor assigned, plus those listener views, and may run only once per binding, since a
 * second call throws.
 */
package com.tr.ui.company.fragment;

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

/**
 * Generic in T so a subclass of CompanyInfoFragment can use the same bindings; because the
 * target's fields are written directly from this class, they cannot be private.
 */
public class CompanyInfoFragment_ViewBinding<T extends CompanyInfoFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view; the other three view
     * fields below and viewBusinessInformation serve the same purpose.
     */
    private View viewShareholderInformationContainer;

    private View viewPrincipleMembers;

    private View viewInvestmentsAbroad;

    private View viewChangeRecord;

    private View viewBusinessInformation;

    /**
     * Must run on the UI thread. Each required lookup throws an exception, whose message uses the
     * quoted description, if source lacks that id or the view has another type, so a layout change
     * that drops or retypes a view fails here rather than later.
     */
    @UiThread
    public CompanyInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivBusinessInformationArrow = Utils.findRequiredViewAsType(source, R.id.iv_business_information_arrow, "field 'ivBusinessInformationArrow'", ImageView.class);
        target.tvUnifiedSocialCreditCode = Utils.findRequiredViewAsType(source, R.id.tv_unified_social_credit_code, "field 'tvUnifiedSocialCreditCode'", TextView.class);
        target.tvRegistrationId = Utils.findRequiredViewAsType(source, R.id.tv_registration_id, "field 'tvRegistrationId'", TextView.class);
        target.tvInstitutionalFrameworkCode = Utils.findRequiredViewAsType(source, R.id.tv_institutional_framework_code, "field 'tvInstitutionalFrameworkCode'", TextView.class);
        target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
        target.tvManagementState = Utils.findRequiredViewAsType(source, R.id.tv_management_state, "field 'tvManagementState'", TextView.class);
        target.tvInfoLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_info_legal_person, "field 'tvInfoLegalPerson'", TextView.class);
        target.tvRegisteredCapital = Utils.findRequiredViewAsType(source, R.id.tv_registered_capital, "field 'tvRegisteredCapital'", TextView.class);
        target.tvEstablishmentDate = Utils.findRequiredViewAsType(source, R.id.tv_establishment_date, "field 'tvEstablishmentDate'", TextView.class);
        target.tvBusinessTerm = Utils.findRequiredViewAsType(source, R.id.tv_business_term, "field 'tvBusinessTerm'", TextView.class);
        target.tvRegistrationAuthority = Utils.findRequiredViewAsType(source, R.id.tv_registration_authority, "field 'tvRegistrationAuthority'", TextView.class);
        target.tvApprovalDate = Utils.findRequiredViewAsType(source, R.id.tv_approval_date, "field 'tvApprovalDate'", TextView.class);
        target.tvFormerName = Utils.findRequiredViewAsType(source, R.id.tv_former_name, "field 'tvFormerName'", TextView.class);
        target.tvIndustryInvolved = Utils.findRequiredViewAsType(source, R.id.tv_industry_involved, "field 'tvIndustryInvolved'", TextView.class);
        target.llBusinessInformationForFold = Utils.findRequiredViewAsType(source, R.id.ll_business_information_for_fold, "field 'llBusinessInformationForFold'", LinearLayout.class);
        target.tvShareholderNumber = Utils.findRequiredViewAsType(source, R.id.tv_shareholder_number, "field 'tvShareholderNumber'", TextView.class);
        target.ivShareholderInformationArrow = Utils.findRequiredViewAsType(source, R.id.iv_shareholder_information_arrow, "field 'ivShareholderInformationArrow'", ImageView.class);
        // Views that are both a field and a click target are found once as plain Views, cast for
        // the field, then reused for the listener; the description names both uses so a missing
        // view reports each.
        View view = Utils.findRequiredView(source, R.id.ll_shareholder_information_container, "field 'llShareholderInformationContainer' and method 'onViewClicked'");
        target.llShareholderInformationContainer = Utils.castView(view, R.id.ll_shareholder_information_container, "field 'llShareholderInformationContainer'", LinearLayout.class);
        viewShareholderInformationContainer = view;
        // The listener captures target, so it keeps the fragment reachable from the view until
        // unbind removes it; DebouncingOnClickListener drops clicks that arrive before it
        // re-enables itself after handling one, so a rapid double tap yields a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same handler serves all five sections, so the target must tell them apart
                // from the clicked view p0.
                target.onViewClicked(p0);
            }
        });
        target.llShareHolderContent = Utils.findRequiredViewAsType(source, R.id.ll_share_holder_content, "field 'llShareHolderContent'", LinearLayout.class);
        target.ivPrincipleMembersArrow = Utils.findRequiredViewAsType(source, R.id.iv_principle_members_arrow, "field 'ivPrincipleMembersArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_principle_members, "field 'llPrincipleMembers' and method 'onViewClicked'");
        target.llPrincipleMembers = Utils.castView(view, R.id.ll_principle_members, "field 'llPrincipleMembers'", LinearLayout.class);
        viewPrincipleMembers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPrincipleMembersContent = Utils.findRequiredViewAsType(source, R.id.ll_principle_members_content, "field 'llPrincipleMembersContent'", LinearLayout.class);
        target.ivInvestmentsAbroadArrow = Utils.findRequiredViewAsType(source, R.id.iv_investments_abroad_arrow, "field 'ivInvestmentsAbroadArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_investments_abroad, "field 'llInvestmentsAbroad' and method 'onViewClicked'");
        target.llInvestmentsAbroad = Utils.castView(view, R.id.ll_investments_abroad, "field 'llInvestmentsAbroad'", LinearLayout.class);
        viewInvestmentsAbroad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPrincipleMembers = Utils.findRequiredViewAsType(source, R.id.tv_principle_members, "field 'tvPrincipleMembers'", TextView.class);
        target.ivChangeRecordArrow = Utils.findRequiredViewAsType(source, R.id.iv_change_record_arrow, "field 'ivChangeRecordArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_change_record, "field 'llChangeRecord' and method 'onViewClicked'");
        target.llChangeRecord = Utils.castView(view, R.id.ll_change_record, "field 'llChangeRecord'", LinearLayout.class);
        viewChangeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llChangeRecordContent = Utils.findRequiredViewAsType(source, R.id.ll_change_record_content, "field 'llChangeRecordContent'", LinearLayout.class);
        target.tvBusinessScope = Utils.findRequiredViewAsType(source, R.id.tv_business_scope, "field 'tvBusinessScope'", TextView.class);
        target.tvInvestmentsAbroadNumber = Utils.findRequiredViewAsType(source, R.id.tv_investments_abroad_number, "field 'tvInvestmentsAbroadNumber'", TextView.class);
        target.tvChangeRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_record_number, "field 'tvChangeRecordNumber'", TextView.class);
        target.llInvestmentAbroad = Utils.findRequiredViewAsType(source, R.id.ll_investments_content, "field 'llInvestmentAbroad'", LinearLayout.class);
        // The business information header gets only a click listener and no field on the target,
        // so its description mentions just the method.
        view = Utils.findRequiredView(source, R.id.ll_business_information, "method 'onViewClicked'");
        viewBusinessInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice: after the first call this.target is null, so a second
        // call fails fast instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every view field drops the fragment's references to the views while the
        // fragment instance itself may live on, and later use of a field fails with a
        // NullPointerException instead of reaching a stale view.
        target.ivBusinessInformationArrow = null;
        target.tvUnifiedSocialCreditCode = null;
        target.tvRegistrationId = null;
        target.tvInstitutionalFrameworkCode = null;
        target.tvCompanyType = null;
        target.tvManagementState = null;
        target.tvInfoLegalPerson = null;
        target.tvRegisteredCapital = null;
        target.tvEstablishmentDate = null;
        target.tvBusinessTerm = null;
        target.tvRegistrationAuthority = null;
        target.tvApprovalDate = null;
        target.tvFormerName = null;
        target.tvIndustryInvolved = null;
        target.llBusinessInformationForFold = null;
        target.tvShareholderNumber = null;
        target.ivShareholderInformationArrow = null;
        target.llShareholderInformationContainer = null;
        target.llShareHolderContent = null;
        target.ivPrincipleMembersArrow = null;
        target.llPrincipleMembers = null;
        target.llPrincipleMembersContent = null;
        target.ivInvestmentsAbroadArrow = null;
        target.llInvestmentsAbroad = null;
        target.tvPrincipleMembers = null;
        target.ivChangeRecordArrow = null;
        target.llChangeRecord = null;
        target.llChangeRecordContent = null;
        target.tvBusinessScope = null;
        target.tvInvestmentsAbroadNumber = null;
        target.tvChangeRecordNumber = null;
        target.llInvestmentAbroad = null;

        // Removing each listener breaks the reference from the view back to the fragment held by
        // the anonymous listeners; these fields are non-null here because the constructor assigns
        // all five.
        viewShareholderInformationContainer.setOnClickListener(null);
        viewShareholderInformationContainer = null;
        viewPrincipleMembers.setOnClickListener(null);
        viewPrincipleMembers = null;
        viewInvestmentsAbroad.setOnClickListener(null);
        viewInvestmentsAbroad = null;
        viewChangeRecord.setOnClickListener(null);
        viewChangeRecord = null;
        viewBusinessInformation.setOnClickListener(null);
        viewBusinessInformation = null;

        // Cleared last; from here on a repeated call hits the guard at the top.
        this.target = null;
    }
}
