/*
 * Runs the organization authentication screen in one of two modes, chosen by the
 * "OrgAuthenticationType" extra. In creation mode it collects the organization type, full name,
 * either a unified social credit code or an organization code plus registration number, and a
 * legal representative. It checks these fields, then hands the filled OrganAuthBean to
 * OrgAuthenticationPicActivity and waits for a result. In every other case, a missing extra
 * included, it loads the saved authentication for "org_id" over Retrofit/RxJava and shows it
 * read-only, with photos loaded by Glide. organAuthBean is the shared state: the radio listener,
 * the submit handler and onActivityResult write it, and the details view reads it.
 */
package com.tr.ui.organization.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.bean.OrganAuthBean;
import com.tr.ui.organization2.bean.OrganAuthDetailsBean;
import com.utils.common.EUtil;
import com.utils.http.EAPIConsts;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

public class OrgAuthenticationActivity extends JBaseActivity {
    /**
     * Chooses the mode; onCreate and onDestroy both compare against CereateAuthen, so any other
     * value, or null, is treated as the details mode.
     */
    public enum OrgAuthenticationType {
        // 创建中的认证
        CereateAuthen,
        // 认证详情
        AuthenDetails,
    }
    @BindView(R.id.group_state)
    RadioGroup groupState;
    @BindView(R.id.org_authentication_pic)
    ImageView orgAuthenticationPic;
    @BindView(R.id.org_name_tv)
    EditText orgNameTv;
    @BindView(R.id.org_type_title_tv)
    TextView orgTypeTitleTv;
    @BindView(R.id.org_type_tv)
    TextView orgTypeTv;
    @BindView(R.id.org_credit_code_tv)
    EditText orgCreditCodeTv;
    @BindView(R.id.org_institutional_code_tv)
    EditText orgInstitutionalCodeTv;
    @BindView(R.id.org_institutional_code_pic)
    ImageView orgInstitutionalCodePic;
    @BindView(R.id.org_registration_number_tv)
    EditText orgRegistrationNumberTv;
    @BindView(R.id.org_legal_representative_tv)
    EditText orgLegalRepresentativeTv;
    @BindView(R.id.org_back_of_ID_card_pic)
    ImageView orgBackOfIDCardPic;
    @BindView(R.id.org_Front_of_ID_card_pic)
    ImageView orgFrontOfIDCardPic;
    @BindView(R.id.org_registration_number_pic)
    ImageView orgRegistrationNumberPic;
    @BindView(R.id.org_credit_code)
    LinearLayout orgCreditCode;
    @BindView(R.id.org_registration_number)
    LinearLayout orgRegistrationNumber;
    @BindView(R.id.org_institutional_code)
    LinearLayout orgInstitutionalCode;
    @BindView(R.id.org_legal_representative)
    LinearLayout orgLegalRepresentative;
    @BindView(R.id.layout_pic)
    View orgAuthenticationPicActivity;
    @BindView(R.id.org_credit_code_change)
    TextView orgCreditCode_change;
    @BindView(R.id.org_registration_number_change)
    TextView orgRegistrationNumberChange;
    @BindView(R.id.org_institutional_code_change)
    TextView orgInstitutionalCodeChange;
    @BindView(R.id.org_Front_of_ID_card_change)
    TextView orgFrontOfIDCardChange;
    @BindView(R.id.org_back_of_ID_card_change)
    TextView orgBackOfIDCardChange;
    @BindView(R.id.org_credit_code_pic_change)
    TextView orgCreditCodePicChange;
    @BindView(R.id.org_credit_code_layout)
    LinearLayout orgCreditCodeLayout;
    @BindView(R.id.org_credit_code_change_layout)
    LinearLayout orgCreditCodeChangeLayout;
    @BindView(R.id.org_registration_number_layout)
    LinearLayout orgRegistrationNumberLayout;
    @BindView(R.id.org_institutional_code_layout)
    LinearLayout orgInstitutionalCodeLayout;
    @BindView(R.id.org_institutional_code_change_layout)
    LinearLayout orgInstitutionalCodeChangeLayout;
    @BindView(R.id.org_Front_of_ID_card_layout)
    LinearLayout orgFrontOfIDCardLayout;
    @BindView(R.id.org_back_of_ID_card_layout)
    LinearLayout orgBackOfIDCardLayout;
    @BindView(R.id.layout_pic_authen)
    RelativeLayout layoutPicAuthen;
    @BindView(R.id.enterTv)
    TextView enterTv;
    @BindView(R.id.enterfinishTv)
    TextView enterfinishTv;
    @BindView(R.id.clean_org_name_iv)
    ImageView cleanOrgNameIv;

    /**
     * Set to 1 through 6 by the radio listener, following the button order; only the value 1 is
     * read, in the submit handler.
     */
    int org_type = 1;
    // 组织id
    long org_id;
    /**
     * onCreate overwrites this default with the intent extra, which may be null.
     */
    OrgAuthenticationType orgAuthenticationType = OrgAuthenticationType.CereateAuthen;
    // 组织是否是注册组织
    boolean OrgIsCreate = false;
    @BindView(R.id.radio_show_org)
    RadioButton radioShowOrg;
    @BindView(R.id.radio_show_government_or_institutions)
    RadioButton radioShowGovernmentOrInstitutions;
    @BindView(R.id.radio_show_org_education)
    RadioButton radioShowOrgEducation;
    @BindView(R.id.radio_show_org_medical_care)
    RadioButton radioShowOrgMedicalCare;
    @BindView(R.id.radio_show_media)
    RadioButton radioShowMedia;
    @BindView(R.id.radio_show_other)
    RadioButton radioShowOther;
    @BindView(R.id.org_ID_card_layout)
    LinearLayout org_ID_card_layout;
    /**
     * Created empty in creation mode, replaced by the server's copy in details mode, and replaced
     * again by the bean returned from the picture screen.
     */
    OrganAuthBean organAuthBean;
    /**
     * Request code that lets onActivityResult recognise the reply from
     * OrgAuthenticationPicActivity.
     */
    public static final int Reqestion_pic = 1505;
    @Override
    public void initJabActionBar() {
        // Sets a left-aligned custom action bar titled with the basic-information string and shows
        // the home icon.
        HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "基本信息", false, null, false, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.org_authentication_activity);
        // Views must be bound before any @BindView field below is touched; otherwise the
        // visibility and layout calls would hit null fields.
        ButterKnife.bind(this);
        orgAuthenticationType = (OrgAuthenticationType) getIntent().getSerializableExtra("OrgAuthenticationType");
        // Defaults to 0 when the caller passes no id, and 0 is then used as organId.
        org_id = getIntent().getLongExtra("org_id",0);
        OrgIsCreate = getIntent().getBooleanExtra("OrgIsCreate",false);
        if (orgAuthenticationType == OrgAuthenticationType.CereateAuthen) {
            // Only the organization id is known at this point; the submit handler fills in the
            // other fields.
            organAuthBean = new OrganAuthBean();
            organAuthBean.organId = org_id;
            // Photos are not collected on this screen in creation mode, so the photo section is
            // hidden and only the social credit code row is shown at first.
            orgAuthenticationPicActivity.setVisibility(View.GONE);
            orgCreditCode.setVisibility(View.VISIBLE);
            orgRegistrationNumber.setVisibility(View.GONE);
            orgInstitutionalCode.setVisibility(View.GONE);
            // Gives the legal representative row a bottom margin of EUtil.dip2px(this, 80), set in
            // code.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orgLegalRepresentative.getLayoutParams();
            params.setMargins(0,0,0,EUtil.dip2px(this,80));
            orgLegalRepresentative.setLayoutParams(params);
            // Fires only when the checked button changes. If the user never changes it, org_type
            // keeps 1 and organType is set at submit time instead.
            groupState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_show_org:
                            org_type = 1;
                            // The stored type is the button's visible label text, not a code, so
                            // changing the label strings changes what is submitted.
                            organAuthBean.organType = radioShowOrg.getText().toString();
                            break;
                        case R.id.radio_show_government_or_institutions:
                            org_type = 2;
                            organAuthBean.organType = radioShowGovernmentOrInstitutions.getText().toString();
                            break;
                        case R.id.radio_show_org_education:
                            org_type = 3;
                            organAuthBean.organType = radioShowOrgEducation.getText().toString();
                            break;
                        case R.id.radio_show_org_medical_care:
                            org_type = 4;
                            organAuthBean.organType =  radioShowOrgMedicalCare.getText().toString();
                            break;
                        case R.id.radio_show_media:
                            org_type = 5;
                            organAuthBean.organType = radioShowMedia.getText().toString();
                            break;
                        case R.id.radio_show_other:
                            org_type = 6;
                            organAuthBean.organType = radioShowOther.getText().toString();
                            break;
                    }
                }
            });
            // Registered only in this branch. onDestroy uses the same mode test so it never
            // unregisters a receiver that was never registered, which Android would reject with an
            // IllegalArgumentException.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("close_auth_organization_activity");
            registerReceiver(receiver, intentFilter);
        } else {
            // Details mode: the loading dialog stays up until onError or onNext dismisses it.
            showLoadingDialog();
            HashMap<String, Long> map = new HashMap<>();
            // The request body is a single "organId" entry holding the id from the intent.
            map.put("organId", org_id);
            Subscription myOrganizationSubscription = RetrofitHelper.getOrganizationApi().getOrganAuthDetails(map)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse<OrganAuthDetailsBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network failure leaves the screen open with whatever the layout
                            // shows; the bad-response paths below close it instead.
                            showToast("获取组织认证信息失败");
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(BaseResponse<OrganAuthDetailsBean> deleteResponseBaseResponse) {
                            dismissLoadingDialog();
                            // Success requires a notification whose code parses to 0. A missing
                            // notification or any other code takes the failure path and finishes
                            // the activity.
                            if (deleteResponseBaseResponse.getNotification() != null && Long.parseLong(deleteResponseBaseResponse.getNotification().getNotifCode()) == 0) {
                                organAuthBean = deleteResponseBaseResponse.getResponseData().organAuth;
                                if (organAuthBean != null){
                                    // The details view is built only when the response actually
                                    // carries an organAuth object.
                                    inintAuthenticationDetailsView();
                                }else{
                                    showToast("获取组织认证信息失败");
                                    dismissLoadingDialog();
                                    finish();
                                }

                            } else {
                                showToast("获取组织认证信息失败");
                                dismissLoadingDialog();
                                finish();
                            }
                        }
                    });
            // Handed to the base class so it can manage the subscription together with the
            // activity's other ones.
            addSubscribe(myOrganizationSubscription);
        }
        super.onCreate(savedInstanceState);

    }

    /**
     * 已经认证的详情界面
     */
    private void inintAuthenticationDetailsView(){
        // Gives the photo area side margins of 15dp each, converted with EUtil.dip2px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutPicAuthen.getLayoutParams();
        params.setMargins(EUtil.dip2px(this,15),0,EUtil.dip2px(this,15),0);
        layoutPicAuthen.setLayoutParams(params);
        // The ID-card group is hidden as a whole; the front and back card images below are still
        // set up inside it.
        org_ID_card_layout.setVisibility(View.GONE);
        // Every filled field becomes read-only through setEnabled(false) and setFocusable(false).
        // Empty fields keep their layout state, but the submit buttons are hidden later, so
        // nothing can be sent from this mode.
        if (!EUtil.isEmpty(organAuthBean.organType)){
            orgTypeTitleTv.setText("组织类型");
            orgTypeTv.setVisibility(View.VISIBLE);
            // Once a type is known, the radio choices are swapped for a plain label.
            groupState.setVisibility(View.GONE);
            orgTypeTv.setText(organAuthBean.organType);
        }
        if (!EUtil.isEmpty(organAuthBean.organAllName)){
            orgNameTv.setEnabled(false);
            orgNameTv.setFocusable(false);
            cleanOrgNameIv.setVisibility(View.GONE);
            orgNameTv.setText(organAuthBean.organAllName);
        }
        // A saved social credit code hides both alternative code rows. Without one, the
        // organization code and registration number rows are shown instead, each locked only if it
        // has a value.
        if (!EUtil.isEmpty(organAuthBean.socialCreditCode)){
            orgCreditCode_change.setVisibility(View.GONE);
            orgInstitutionalCode.setVisibility(View.GONE);
            orgRegistrationNumber.setVisibility(View.GONE);
            orgCreditCodeTv.setEnabled(false);
            orgCreditCodeTv.setFocusable(false);
            orgCreditCodeTv.setText(organAuthBean.socialCreditCode);
        }else{
            orgCreditCode.setVisibility(View.GONE);
            orgInstitutionalCode.setVisibility(View.VISIBLE);
            orgRegistrationNumber.setVisibility(View.VISIBLE);
            if (!EUtil.isEmpty(organAuthBean.organCreditCode)){
                orgInstitutionalCodeTv.setEnabled(false);
                orgInstitutionalCodeTv.setFocusable(false);
                orgInstitutionalCodeTv.setText(organAuthBean.organCreditCode);
            }
            if (!EUtil.isEmpty(organAuthBean.businessRegistNumber)){
                orgRegistrationNumberTv.setEnabled(false);
                orgRegistrationNumberTv.setFocusable(false);
                orgRegistrationNumberTv.setText(organAuthBean.businessRegistNumber);
            }
        }
        if (!EUtil.isEmpty(organAuthBean.legalPerson)){
            orgLegalRepresentativeTv.setEnabled(false);
            orgLegalRepresentativeTv.setFocusable(false);
            orgLegalRepresentativeTv.setText(organAuthBean.legalPerson);
        }
        // 照片
        orgAuthenticationPicActivity.setVisibility(View.VISIBLE);
        enterTv.setVisibility(View.GONE);
        enterfinishTv.setVisibility(View.GONE);
        // The photo branch tests organCreditCode, while the text branch above tests
        // socialCreditCode. With both codes empty, the credit code photo slot is shown.
        if (EUtil.isEmpty(organAuthBean.organCreditCode)){
            // 没有组织机构代码时显示统一社会信用代码照片
            orgCreditCodeChangeLayout.setVisibility(View.VISIBLE);
            orgInstitutionalCodeChangeLayout.setVisibility(View.GONE);
            if (!EUtil.isEmpty(organAuthBean.socialCreditCodePath)){
                orgCreditCodePicChange.setVisibility(View.GONE);
                orgCreditCodeLayout.setVisibility(View.GONE);
                orgAuthenticationPic.setVisibility(View.VISIBLE);
                // Server paths that already start with "http" are used as is; others are appended
                // to EAPIConsts.getWebUrl(). For example, "/a.jpg" becomes getWebUrl() + "/a.jpg".
                String path;
                if (organAuthBean.socialCreditCodePath.startsWith("http")){
                    path = organAuthBean.socialCreditCodePath;
                }else{
                    path = EAPIConsts.getWebUrl() + organAuthBean.socialCreditCodePath;
                }
                // The same drawable serves as placeholder and error image, so a failed load looks
                // the same as one still in progress.
                Glide.with(this)
                        .load(path)
                        .placeholder(R.drawable.hy_chat_right_pic)
                        .error(R.drawable.hy_chat_right_pic)
                        .into(orgAuthenticationPic);
            }
        }else{
            // 有组织机构代码时显示营业执照和组织机构代码照片
            orgCreditCodeChangeLayout.setVisibility(View.GONE);
            orgInstitutionalCodeChangeLayout.setVisibility(View.GONE);
            if (!EUtil.isEmpty(organAuthBean.businessLicensePath)){
                orgRegistrationNumberChange.setVisibility(View.GONE);
                orgRegistrationNumberLayout.setVisibility(View.GONE);
                orgRegistrationNumberPic.setVisibility(View.VISIBLE);
                String path;
                if (organAuthBean.businessLicensePath.startsWith("http")){
                    path = organAuthBean.businessLicensePath;
                }else{
                    path = EAPIConsts.getWebUrl() + organAuthBean.businessLicensePath;
                }
                Glide.with(this)
                        .load(path)
                        .placeholder(R.drawable.hy_chat_right_pic)
                        .error(R.drawable.hy_chat_right_pic)
                        .into(orgRegistrationNumberPic);
            }
            if (!EUtil.isEmpty(organAuthBean.organCreditCodePath)){
                orgInstitutionalCodeChange.setVisibility(View.GONE);
                orgInstitutionalCodeLayout.setVisibility(View.GONE);
                orgInstitutionalCodePic.setVisibility(View.VISIBLE);
                String path;
                if (organAuthBean.organCreditCodePath.startsWith("http")){
                    path = organAuthBean.organCreditCodePath;
                }else{
                    path = EAPIConsts.getWebUrl() + organAuthBean.organCreditCodePath;
                }
                Glide.with(this)
                        .load(path)
                        .placeholder(R.drawable.hy_chat_right_pic)
                        .error(R.drawable.hy_chat_right_pic)
                        .into(orgInstitutionalCodePic);
            }
        }
        // The legal person's ID-card front and back are shown in both branches, each only when its
        // own path is present. The "change" link and the upload layout are hidden so only the
        // image remains.
        if (!EUtil.isEmpty(organAuthBean.corpCardPositivePath)){
            orgFrontOfIDCardChange.setVisibility(View.GONE);
            orgFrontOfIDCardLayout.setVisibility(View.GONE);
            orgFrontOfIDCardPic.setVisibility(View.VISIBLE);
            String path;
            if (organAuthBean.corpCardPositivePath.startsWith("http")){
                path = organAuthBean.corpCardPositivePath;
            }else{
                path = EAPIConsts.getWebUrl() + organAuthBean.corpCardPositivePath;
            }
            Glide.with(this)
                    .load(path)
                    .placeholder(R.drawable.hy_chat_right_pic)
                    .error(R.drawable.hy_chat_right_pic)
                    .into(orgFrontOfIDCardPic);
        }
        if (!EUtil.isEmpty(organAuthBean.corpCardNegativePath)){
            orgBackOfIDCardChange.setVisibility(View.GONE);
            orgBackOfIDCardLayout.setVisibility(View.GONE);
            orgBackOfIDCardPic.setVisibility(View.VISIBLE);
            String path;
            if (organAuthBean.corpCardNegativePath.startsWith("http")){
                path = organAuthBean.corpCardNegativePath;
            }else{
                path = EAPIConsts.getWebUrl() + organAuthBean.corpCardNegativePath;
            }
            Glide.with(this)
                    .load(path)
                    .placeholder(R.drawable.hy_chat_right_pic)
                    .error(R.drawable.hy_chat_right_pic)
                    .into(orgBackOfIDCardPic);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration condition in onCreate, because the receiver exists as a
        // registration only in creation mode.
        if (orgAuthenticationType == OrgAuthenticationType.CereateAuthen) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * One handler serves three views: the link that switches code type, the submit button and the
     * button that clears the name.
     */
    @OnClick({R.id.org_credit_code_change, R.id.enterTv, R.id.clean_org_name_iv})
    void orgCreditCodeChange(View view) {
        switch (view.getId()) {
            case R.id.org_credit_code_change:
                // Switches to the organization code plus registration number form. No code shown
                // here switches back, and the submit handler decides which form is in use from
                // this visibility.
                orgCreditCode.setVisibility(View.GONE);
                orgRegistrationNumber.setVisibility(View.VISIBLE);
                orgInstitutionalCode.setVisibility(View.VISIBLE);
                break;
            case R.id.enterTv:
                // The full name is checked first in both forms, so an empty name is reported
                // before any code field.
                if (EUtil.isEmpty(orgNameTv.getText().toString())){
                    showToast("企业全称必须填写");
                    return ;
                }
                // The hidden credit code row means the older two-code form is in use. Its fields
                // are checked in order: organization code, registration number, then legal
                // representative. Only the first missing one is reported.
                if (orgCreditCode.getVisibility() == View.GONE){
                    if (EUtil.isEmpty(orgInstitutionalCodeTv.getText().toString())){
                        showToast("组织机构代码必须填写");
                        return ;
                    }else if (EUtil.isEmpty(orgRegistrationNumberTv.getText().toString())){
                        showToast("工商执照注册号必须填写");
                        return ;
                    }else if (EUtil.isEmpty(orgLegalRepresentativeTv.getText().toString())){
                        showToast("法定代表人或企业负责人姓名必须填写");
                        return ;
                    }
                    organAuthBean.businessRegistNumber =  orgRegistrationNumberTv.getText().toString();
                    organAuthBean.organCreditCode = orgInstitutionalCodeTv.getText().toString();
                    organAuthBean.legalPerson =  orgLegalRepresentativeTv.getText().toString();
                    // Clears any social credit code so that only the two-code identification is
                    // sent.
                    organAuthBean.socialCreditCode = "";
                }else {
                    if (EUtil.isEmpty(orgCreditCodeTv.getText().toString())) {
                        showToast("统一社会代码必须填写");
                        return;
                    }else if (EUtil.isEmpty(orgLegalRepresentativeTv.getText().toString())){
                        showToast("法定代表人或企业负责人姓名必须填写");
                        return ;
                    }
                    // In this form only the credit code and legal person are written. Values
                    // already held in organCreditCode or businessRegistNumber are left as they
                    // are.
                    organAuthBean.socialCreditCode = orgCreditCodeTv.getText().toString();
                    organAuthBean.legalPerson =  orgLegalRepresentativeTv.getText().toString();
                }
                // When org_type is still 1, organType is overwritten with the fixed enterprise
                // label, whatever the radio text says.
                if (org_type == 1){
                    organAuthBean.organType = "企业";
                }
                organAuthBean.organAllName = orgNameTv.getText().toString();
                Intent intent = new Intent(this,OrgAuthenticationPicActivity.class);
                // The bean goes out under "OrganAuthBean" and must come back under
                // "OrganAuthBeanDetails" for onActivityResult to pick it up.
                intent.putExtra("OrganAuthBean",organAuthBean);
                intent.putExtra("OrgIsCreate",OrgIsCreate);
                startActivityForResult(intent,Reqestion_pic);
                break;
            case R.id.clean_org_name_iv:
                // Only the name field is cleared; the bean keeps its old name until the next
                // submit.
                orgNameTv.setText("");
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any non-null reply for this request code replaces the bean,
        // so a later submit starts from the returned copy.
        if (requestCode == Reqestion_pic && data!=null){
            organAuthBean = (OrganAuthBean)data.getSerializableExtra("OrganAuthBeanDetails");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * A broadcast with the action "close_auth_organization_activity" ends this screen; it is
     * received only while the creation-mode registration is active.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到关闭广播后关闭认证页面
            OrgAuthenticationActivity.this.finish();
        }
    };
}
