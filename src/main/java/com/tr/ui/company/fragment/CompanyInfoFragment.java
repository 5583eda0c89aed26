/*
 * Shows a company profile taken from the fragment arguments under the key "data". Each text field
 * falls back to "-" when its value is null or empty, and list sections (shareholders, principal
 * members, change records, outward investments) get one inflated row per item. A section is hidden
 * when its list is null or empty. The order of calls matters: onViewCreated reads the arguments
 * first, then onActivityCreated stores the context and fills the views, so the data is set before
 * it is bound. Five boolean flags track which sections are expanded, and onViewClicked flips them.
 * The pull-to-refresh delegate loads nothing and only stops the spinner after one second.
 */
package com.tr.ui.company.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tr.R;
import com.tr.ui.company.CompanyYearReportActivity;
import com.tr.model.user.GTCompanyInfo;

/**
 * Acts as the refresh delegate for a BGARefreshLayout so that a pull-down gesture is accepted and
 * then ended. The gesture never reloads the company data.
 */
public class CompanyInfoFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * ButterKnife fills these view fields in onCreateView. They are null until that call.
     */
    @BindView(R.id.tv_unified_social_credit_code)
    TextView tvUnifiedSocialCreditCode;
    @BindView(R.id.tv_establishment_date)
    TextView tvEstablishmentDate;
    @BindView(R.id.tv_business_term)
    TextView tvBusinessTerm;
    @BindView(R.id.tv_registration_authority)
    TextView tvRegistrationAuthority;
    @BindView(R.id.tv_approval_date)
    TextView tvApprovalDate;
    @BindView(R.id.tv_industry_involved)
    TextView tvIndustryInvolved;
    @BindView(R.id.tv_former_name)
    TextView tvFormerName;
    @BindView(R.id.tv_registration_id)
    TextView tvRegistrationId;
    @BindView(R.id.tv_institutional_framework_code)
    TextView tvInstitutionalFrameworkCode;
    @BindView(R.id.tv_management_state)
    TextView tvManagementState;
    @BindView(R.id.tv_company_type)
    TextView tvCompanyType;
    @BindView(R.id.tv_info_legal_person)
    TextView tvInfoLegalPerson;
    @BindView(R.id.tv_registered_capital)
    TextView tvRegisteredCapital;
    @BindView(R.id.tv_business_scope)
    TextView tvBusinessScope;
    @BindView(R.id.iv_business_information_arrow)
    ImageView ivBusinessInformationArrow;
    @BindView(R.id.ll_business_information_for_fold)
    LinearLayout llBusinessInformationForFold;
    @BindView(R.id.tv_shareholder_number)
    TextView tvShareholderNumber;
    @BindView(R.id.ll_shareholder_information_container)
    LinearLayout llShareholderInformationContainer;
    @BindView(R.id.iv_shareholder_information_arrow)
    ImageView ivShareholderInformationArrow;
    @BindView(R.id.ll_share_holder_content)
    LinearLayout llShareHolderContent;

    @BindView(R.id.iv_principle_members_arrow)
    ImageView ivPrincipleMembersArrow;
    @BindView(R.id.ll_principle_members)
    LinearLayout llPrincipleMembers;
    @BindView(R.id.ll_principle_members_content)
    LinearLayout llPrincipleMembersContent;
    @BindView(R.id.iv_investments_abroad_arrow)
    ImageView ivInvestmentsAbroadArrow;
    @BindView(R.id.ll_investments_abroad)
    LinearLayout llInvestmentsAbroad;
    /**
     * Despite its name, this field is the row container inside the investments section. The
     * llInvestmentsAbroad field above is the section header and wrapper that gets hidden or
     * clicked.
     */
    @BindView(R.id.ll_investments_content)
    LinearLayout llInvestmentAbroad;

    @BindView(R.id.tv_change_record_number)
    TextView tvChangeRecordNumber;
    @BindView(R.id.iv_change_record_arrow)
    ImageView ivChangeRecordArrow;
    @BindView(R.id.ll_change_record)
    LinearLayout llChangeRecord;
    @BindView(R.id.ll_change_record_content)
    LinearLayout llChangeRecordContent;
    @BindView(R.id.tv_investments_abroad_number)
    TextView tvInvestmentsAbroadNumber;
    @BindView(R.id.tv_principle_members)
    TextView tvPrincipleMembers;
    /**
     * Set in onActivityCreated. bindView casts it to Activity to get a LayoutInflater, so bindView
     * must not run before this is assigned.
     */
    private Context context;
    /**
     * Expanded-state flags, one per collapsible section. They start true, so the first click on a
     * header collapses its section. The same applies to the four flags below.
     */
    private boolean businessInformation=true;
    private boolean principleMember=true;
    private boolean shareHolders=true;
    private boolean affiliatedAgencies=true;
    private boolean changeRecord=true;
    /**
     * Null when no arguments or no "data" entry were supplied. In that case bindView leaves every
     * view as the layout defines it.
     */
    private GTCompanyInfo companyInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's own root layout parameters are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_company_info, null);
        // Binds the @BindView fields and the @OnClick handler to views inside this inflated tree.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onActivityCreated, because bindView reads companyInfo.
        gerParams();
    }

    private void gerParams() {
        if (getArguments() != null) {
            // The cast throws ClassCastException if "data" holds another type. A missing key
            // returns null and leaves companyInfo null.
            companyInfo = (GTCompanyInfo) getArguments().get("data");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The fragment view already exists at this point, so the getView() call inside bindView
        // returns a non-null view.
        bindView();

    }

    private void bindView() {
        if (companyInfo!=null){
            // Used to inflate one row layout per list item in the sections below.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // Each scalar field follows the same rule: TextUtils.isEmpty treats null and "" alike,
            // and both show "-". For example, a credit_code of "" displays as "-".
            if (!TextUtils.isEmpty(companyInfo.credit_code)){
                tvUnifiedSocialCreditCode.setText(companyInfo.credit_code);
            }else {
                tvUnifiedSocialCreditCode.setText("-");
            }
            if(!TextUtils.isEmpty(companyInfo.set_up_time)){
                tvEstablishmentDate.setText(companyInfo.set_up_time);
            }else {
                tvEstablishmentDate.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.business_term)){
                tvBusinessTerm.setText(companyInfo.business_term);
            }else {
                tvBusinessTerm.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.registration_authority)){
                tvRegistrationAuthority.setText(companyInfo.registration_authority);
            }else {
                tvRegistrationAuthority.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.date_issue)){
                tvApprovalDate.setText(companyInfo.date_issue);
            }else {
                tvApprovalDate.setText("-");
            }
            if(!TextUtils.isEmpty(companyInfo.industry_involved)){
                tvIndustryInvolved.setText(companyInfo.industry_involved);
            }else {
                tvIndustryInvolved.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.name_old)){
                tvFormerName.setText(companyInfo.name_old);
            }else {
                tvFormerName.setText("-");
            }
            if(!TextUtils.isEmpty(companyInfo.registration_number)){
                tvRegistrationId.setText(companyInfo.registration_number);
            }else {
                tvRegistrationId.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.organization_code)){
                tvInstitutionalFrameworkCode.setText(companyInfo.organization_code);
            }else {
                tvInstitutionalFrameworkCode.setText("-");
            }
            if(!TextUtils.isEmpty(companyInfo.operating_state)){
                tvManagementState.setText(companyInfo.operating_state);
            }else {
                tvManagementState.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.ctype)){
                tvCompanyType.setText(companyInfo.ctype);
            }else {
                tvCompanyType.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.legal_representative)){
                tvInfoLegalPerson.setText(companyInfo.legal_representative);
            }else {
                tvInfoLegalPerson.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.registered_capital)){
                tvRegisteredCapital.setText(companyInfo.registered_capital);
            }else {
                tvRegisteredCapital.setText("-");
            }
            if (!TextUtils.isEmpty(companyInfo.business_scope)){
                // Only business_scope is trimmed before display. A value made only of spaces
                // passes the isEmpty check and ends up as blank text, not "-".
                tvBusinessScope.setText(companyInfo.business_scope.trim());
            }else {
                tvBusinessScope.setText("-");
            }
            // A null or empty list hides the whole shareholder block, including its header.
            if(companyInfo.shareholders != null && companyInfo.shareholders.size() > 0){
                llShareholderInformationContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps rows from duplicating if bindView runs again on the same
                // view tree.
                llShareHolderContent.removeAllViews();
                for (GTCompanyInfo.GTCompanyShareholders item : companyInfo.shareholders) {
                    // Each row is inflated without a parent and then attached with addView.
                    // shar_name has no "-" fallback, unlike the capital and ratio fields.
                    View view = inflater.inflate(R.layout.item_shareholder, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView subscribedCapital = (TextView) view.findViewById(R.id.tv_subscribed_capital);
                    TextView shareholdingRatio = (TextView) view.findViewById(R.id.tv_shareholding_ratio);
                    tvName.setText(item.shar_name);
                    subscribedCapital.setText(TextUtils.isEmpty(item.investment) ? "-" :item.investment);
                    shareholdingRatio.setText(TextUtils.isEmpty(item.investment_rate) ? "-" :item.investment_rate);
                    llShareHolderContent.addView(view);
                }
                // The header count is the list size as a string. For example, three shareholders
                // show "3".
                tvShareholderNumber.setText(companyInfo.shareholders.size()+"");
            }else {
                llShareholderInformationContainer.setVisibility(View.GONE);
            }

            // Principal members follow the same pattern as shareholders. Name and job are set as
            // they are, with no "-" fallback.
            if(companyInfo.people != null && companyInfo.people.size() > 0){
                llPrincipleMembers.setVisibility(View.VISIBLE);
                llPrincipleMembersContent.removeAllViews();
                for (GTCompanyInfo.GTCompanyPerson item : companyInfo.people) {
                    View view = inflater.inflate(R.layout.item_principle_members, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvPosition = (TextView) view.findViewById(R.id.tv_position);
                    tvName.setText(item.pname);
                    tvPosition.setText(item.job);
                    llPrincipleMembersContent.addView(view);
                }
                tvPrincipleMembers.setText(companyInfo.people.size()+"");
            }else {
                llPrincipleMembers.setVisibility(View.GONE);
            }
            // Each change record fills five cells. The changed item's name appears twice, once
            // with a before marker and once with an after marker on a second line, next to the old
            // and new values.
            if(companyInfo.change != null && companyInfo.change.size() > 0){
                llChangeRecord.setVisibility(View.VISIBLE);
                llChangeRecordContent.removeAllViews();
                for (GTCompanyInfo.GTCompanyChange item : companyInfo.change) {
                    View view = inflater.inflate(R.layout.item_change_record, null);
                    TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
                    TextView tvChangeItemBefore = (TextView) view.findViewById(R.id.tv_change_item_before);
                    TextView tvChangeContentBefore = (TextView) view.findViewById(R.id.tv_change_content_before);
                    TextView tvChangeItemAfter = (TextView) view.findViewById(R.id.tv_change_item_after);
                    TextView tvChangeContentAfter = (TextView) view.findViewById(R.id.tv_change_content_after);
                    tvDate.setText(item.time_change);
                    // The marker is appended after a line break. If content_change is null, string
                    // concatenation prints "null" before it.
                    tvChangeItemBefore.setText(item.content_change+"\n（变更前）");
                    tvChangeContentBefore.setText(item.before_change);
                    tvChangeItemAfter.setText(item.content_change+"\n（变更后）");
                    tvChangeContentAfter.setText(item.after_change);
                    llChangeRecordContent.addView(view);
                }
                tvChangeRecordNumber.setText(companyInfo.change.size()+"");
            }else {
                llChangeRecord.setVisibility(View.GONE);
            }
            // Outward investments use the shared rule of "-" for empty name, state, legal person
            // and amount.
            if(companyInfo.investment != null && companyInfo.investment.size() > 0){
                llInvestmentsAbroad.setVisibility(View.VISIBLE);
                llInvestmentAbroad.removeAllViews();
                for (GTCompanyInfo.GTCompanyInvestments item : companyInfo.investment) {
                    View view = inflater.inflate(R.layout.item_investments_abroad, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView statues = (TextView) view.findViewById(R.id.company_status);
                    TextView legalPerson = (TextView) view.findViewById(R.id.tv_info_legal_person);
                    TextView tvRegisteredCapital = (TextView) view.findViewById(R.id.tv_registered_capital);
                    TextView tvInvestmentAmout = (TextView) view.findViewById(R.id.tv_investment_amount);
                    tvName.setText(TextUtils.isEmpty(item.cname) ? "-" :item.cname);
                    statues.setText(TextUtils.isEmpty(item.state) ? "-" :item.state);
                    legalPerson.setText(TextUtils.isEmpty(item.legp) ? "-" :item.legp);
                    // Registered capital in investment rows is always "-"; no field of the item is
                    // read for it.
                    tvRegisteredCapital.setText("-");
                    tvInvestmentAmout.setText(TextUtils.isEmpty(item.investment) ? "-" :item.investment);
                    llInvestmentAbroad.addView(view);
                }
                tvInvestmentsAbroadNumber.setText(companyInfo.investment.size()+"");
            }else {
                llInvestmentsAbroad.setVisibility(View.GONE);
            }
            // There is no else branch, so when report is null or empty, tv_year_report keeps
            // whatever visibility the layout gives it.
            if (companyInfo.report != null && companyInfo.report.size() > 0) {
                View yearReport = getView().findViewById(R.id.tv_year_report);
                yearReport.setVisibility(View.VISIBLE);
                yearReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole report list goes to CompanyYearReportActivity under the extra
                        // key "report". Its element type decides which putExtra overload is used.
                        startActivity(new Intent(context, CompanyYearReportActivity.class).putExtra("report", companyInfo.report));
                    }
                });
            }
        }
    }


    /**
     * ButterKnife routes clicks on the five section headers here. Every header toggles only its
     * own content area and arrow.
     */
    @OnClick({R.id.ll_business_information, R.id.ll_shareholder_information_container, R.id.ll_principle_members, R.id.ll_investments_abroad, R.id.ll_change_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_business_information:
                // Flipping the flag before testing it means true after the flip shows the content
                // with an up arrow, and false hides it with a down arrow. The other cases follow
                // the same pattern.
                businessInformation=!businessInformation;
                if (businessInformation) {
                    llBusinessInformationForFold.setVisibility(View.VISIBLE);
                    ivBusinessInformationArrow.setImageResource(R.drawable.arrow_up_blue);
                } else {
                    llBusinessInformationForFold.setVisibility(View.GONE);
                    ivBusinessInformationArrow.setImageResource(R.drawable.arrow_down_blue);
                }
                break;
            // For shareholders only llShareHolderContent is hidden. The clickable container stays
            // visible so the section can be reopened.
            case R.id.ll_shareholder_information_container:
                shareHolders=!shareHolders;
                if (shareHolders){
                    llShareHolderContent.setVisibility(View.VISIBLE);
                    ivShareholderInformationArrow.setImageResource(R.drawable.arrow_up_blue);
                }else {
                    llShareHolderContent.setVisibility(View.GONE);
                    ivShareholderInformationArrow.setImageResource(R.drawable.arrow_down_blue);
                }
                break;
            case R.id.ll_principle_members:
                principleMember=!principleMember;
                if (principleMember){
                    ivPrincipleMembersArrow.setImageResource(R.drawable.arrow_up_blue);
                    llPrincipleMembersContent.setVisibility(View.VISIBLE);
                }else {
                    ivPrincipleMembersArrow.setImageResource(R.drawable.arrow_down_blue);
                    llPrincipleMembersContent.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_investments_abroad:
                affiliatedAgencies=!affiliatedAgencies;
                if (affiliatedAgencies){
                    ivInvestmentsAbroadArrow.setImageResource(R.drawable.arrow_up_blue);
                    llInvestmentAbroad.setVisibility(View.VISIBLE);
                }else {
                    ivInvestmentsAbroadArrow.setImageResource(R.drawable.arrow_down_blue);
                    llInvestmentAbroad.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_change_record:
                changeRecord=!changeRecord;
                if (changeRecord){
                    ivChangeRecordArrow.setImageResource(R.drawable.arrow_up_blue);
                    llChangeRecordContent.setVisibility(View.VISIBLE);
                }else {
                    ivChangeRecordArrow.setImageResource(R.drawable.arrow_down_blue);
                    llChangeRecordContent.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // The Handler is bound to the calling thread's Looper. endRefreshing runs 1000 ms later
        // without any data reload.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no more data will be loaded.
        return false;
    }
}
