/*
 * Collects an organization's certification pictures, shows them, uploads newly picked ones and
 * submits the whole set to the organization API. The screen starts from an OrganAuthBean passed in
 * the intent. Whether organCreditCode is empty decides which variant shows: the single unified
 * social credit picture, or the institutional code plus business license pair. The two ID card
 * sections are handled the same way in both variants. Picking a picture starts a picker with a
 * per-section request code; onActivityResult writes the picked local path into the bean and starts
 * a FileUploader, and the upload callbacks swap that local path for the uploaded address through
 * replacePath. Submitting checks the same split of required pictures, sends the bean, and on
 * success broadcasts a close action that this activity also listens for.
 */
package com.tr.ui.organization.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tr.App;
import com.tr.R;
import com.tr.model.obj.DynamicPicturePath;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.demand.util.FileUploader;
import com.tr.ui.flow.ImageBrowserActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.bean.DeleteResponse;
import com.tr.ui.organization2.bean.OrganAuthBean;
import com.tr.ui.user.modified.LoginActivity;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

/**
 * Acts as its own upload listener: the FileUploader started in upload reports back through the
 * OnFileUploadListenerEx methods below, and only onSuccessForJTFile and onError change state.
 */
public class OrgAuthenticationPicActivity extends JBaseActivity implements FileUploader.OnFileUploadListenerEx {

    /** 统一社会信用代码 */
    public final static int requestOrgCreditCode = 1501;
    /** 法人身份证正面 */
    public final static int requestorgFrontOfIDcard = 1502;
    /** 法人身份证反面 */
    public final static int requestorgBackOfIDCard = 1503;
    /** 组织机构代码 */
    public final static int requestorgOrgInstitutionalCode = 1504;
    /** 工商营业执照 */
    public final static int requestorgOrgRegistrationNumber = 1505;
    /** 统一社会信用代码 */
    private ArrayList<JTFile> orgCreditCode = new ArrayList<>();
    /**
     * Path strings for the credit code section. They are seeded in readParams from the bean,
     * replaced as a whole by the picker result, and turned into DynamicPicturePath entries when
     * the preview picture is tapped. The JTFile list above is what the picker receives and returns
     * for the same section.
     */
    private ArrayList<String> orgCreditCodeLocal = new ArrayList<>();
    /** 组织机构代码 */
    private ArrayList<JTFile> orgInstitutionalCode = new ArrayList<>();
    /**
     * Same pairing as the credit code lists, for the institutional code section, whose picker
     * result goes to organCreditCodePath.
     */
    private ArrayList<String> orgInstitutionalCodeLocal = new ArrayList<>();
    /** 工商营业执照 */
    private ArrayList<JTFile> OrgRegistrationNumber = new ArrayList<>();
    /**
     * Same pairing for the business license section, whose picker result goes to
     * businessLicensePath.
     */
    private ArrayList<String> OrgRegistrationNumberLocal = new ArrayList<>();
    /** 法人身份证正面 */
    private ArrayList<JTFile> orgFrontOfIDcard = new ArrayList<>();
    /**
     * Same pairing for the front ID card side, whose picker result goes to corpCardPositivePath.
     */
    private ArrayList<String> orgFrontOfIDcardLocal = new ArrayList<>();
    /** 法人身份证反面 */
    private ArrayList<JTFile> orgBackOfIDCard = new ArrayList<>();
    /**
     * Same pairing for the back ID card side, whose picker result goes to corpCardNegativePath.
     */
    private ArrayList<String> orgBackOfIDCardLocal = new ArrayList<>();


    /**
     * Each section has a change label, a placeholder layout and a picture. When a picture exists,
     * the label and picture are shown and the placeholder is hidden, both in inintView and after a
     * pick.
     */
    @BindView(R.id.org_credit_code_pic_change)
    TextView orgCreditCodeChange;
    @BindView(R.id.org_authentication_pic)
    ImageView orgAuthenticationPic;
    @BindView(R.id.org_registration_number_change)
    TextView orgRegistrationNumberChange;
    @BindView(R.id.org_registration_number_pic)
    ImageView orgRegistrationNumberPic;
    @BindView(R.id.org_institutional_code_change)
    TextView orgInstitutionalCodeChange;
    @BindView(R.id.org_institutional_code_pic)
    ImageView orgInstitutionalCodePic;
    @BindView(R.id.org_Front_of_ID_card_change)
    TextView orgFrontOfIDCardChange;
    @BindView(R.id.org_Front_of_ID_card_pic)
    ImageView orgFrontOfIDCardPic;
    @BindView(R.id.org_back_of_ID_card_change)
    TextView orgBackOfIDCardChange;
    @BindView(R.id.org_back_of_ID_card_pic)
    ImageView orgBackOfIDCardPic;
    @BindView(R.id.org_back_of_ID_card_layout)
    LinearLayout orgBackOfIDCardLayout;
    @BindView(R.id.enterfinishTv)
    TextView enterTv;
    @BindView(R.id.org_credit_code_layout)
    LinearLayout orgCreditCodeLayout;
    @BindView(R.id.org_registration_number_layout)
    LinearLayout orgRegistrationNumberLayout;
    @BindView(R.id.org_institutional_code_layout)
    LinearLayout orgInstitutionalCodeLayout;
    @BindView(R.id.org_Front_of_ID_card_layout)
    LinearLayout orgFrontOfIDCardLayout;
    /**
     * Containers for the two credit-code variants; inintView shows exactly one of them, depending
     * on organCreditCode.
     */
    @BindView(R.id.org_institutional_code_change_layout)
    LinearLayout orgInstitutionalCodeChangeLayout;
    @BindView(R.id.org_credit_code_change_layout)
    LinearLayout orgCreditCodeChangeLayout;


    /**
     * Read from the OrgIsCreate extra and false when absent. On a successful submit it decides
     * between just finishing and the post-creation navigation.
     */
    private boolean orgIsCreate;
    /**
     * Shared by every step: readParams loads it, inintView and the submit check read it,
     * onActivityResult and replacePath overwrite its path fields, and exit returns it to the
     * caller.
     */
    OrganAuthBean organAuthBean;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "文件上传", false, null,
                false, true);
        // Shows the home icon so the up button reaches onOptionsItemSelected, where it goes
        // through exit.
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Order matters here: readParams must run before inintView, because inintView reads
     * organAuthBean. The caller must pass a non-null "OrganAuthBean" extra. readParams tolerates
     * null, but inintView and the submit handler dereference the bean without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind; otherwise the @BindView fields stay
        // unbound and inintView fails on its first setVisibility.
        setContentView(R.layout.org_authentication_pic_activity);
        ButterKnife.bind(this);
        // Listens for the close action, which this screen also broadcasts after a successful
        // submit, so every open instance of this screen finishes, this one included; the receiver
        // is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_auth_organization_activity");
        registerReceiver(receiver, intentFilter);
        readParams();
        inintView();
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the initial state from the bean's existing paths. Remote paths are loaded with Glide
     * directly, using the same drawable as placeholder and error image.
     */
    private void inintView(){
        // All change labels start hidden and are turned on only for sections that already have a
        // picture, so a blank section shows just its placeholder layout.
        orgCreditCodeChange.setVisibility(View.GONE);
        orgBackOfIDCardChange.setVisibility(View.GONE);
        orgFrontOfIDCardChange.setVisibility(View.GONE);
        orgInstitutionalCodeChange.setVisibility(View.GONE);
        orgRegistrationNumberChange.setVisibility(View.GONE);
        // An empty organCreditCode selects the unified social credit variant; otherwise the
        // institutional code and business license variant is shown. The submit check in
        // orgCreditCodeChange uses the same test, so the two must stay in step.
        if(EUtil.isEmpty(organAuthBean.organCreditCode)){
            orgCreditCodeChangeLayout.setVisibility(View.VISIBLE);
            orgInstitutionalCodeChangeLayout.setVisibility(View.GONE);

            // Example: with socialCreditCodePath set, the label and picture appear and the
            // tap-to-add layout disappears.
            if (!EUtil.isEmpty(organAuthBean.socialCreditCodePath)) {
                orgCreditCodeChange.setVisibility(View.VISIBLE);
                orgCreditCodeLayout.setVisibility(View.GONE);
                orgAuthenticationPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(organAuthBean.socialCreditCodePath).placeholder(R.drawable.hy_chat_right_pic)
                        .error(R.drawable.hy_chat_right_pic).into(orgAuthenticationPic);
            }
        }else {
            orgCreditCodeChangeLayout.setVisibility(View.GONE);
            orgInstitutionalCodeChangeLayout.setVisibility(View.VISIBLE);

            if (!EUtil.isEmpty(organAuthBean.businessLicensePath)) {
                orgRegistrationNumberChange.setVisibility(View.VISIBLE);
                orgRegistrationNumberLayout.setVisibility(View.GONE);
                orgRegistrationNumberPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(organAuthBean.businessLicensePath).placeholder(R.drawable.hy_chat_right_pic)
                        .error(R.drawable.hy_chat_right_pic).into(orgRegistrationNumberPic);
            }

            if (!EUtil.isEmpty(organAuthBean.organCreditCodePath)) {
                orgInstitutionalCodeChange.setVisibility(View.VISIBLE);
                orgInstitutionalCodeLayout.setVisibility(View.GONE);
                orgInstitutionalCodePic.setVisibility(View.VISIBLE);
                Glide.with(this).load(organAuthBean.organCreditCodePath).placeholder(R.drawable.hy_chat_right_pic)
                        .error(R.drawable.hy_chat_right_pic).into(orgInstitutionalCodePic);
            }
        }
        // The ID card sides are checked outside the branch, so they are prepared the same way in
        // both variants.
        if (!EUtil.isEmpty(organAuthBean.corpCardPositivePath)) {
            orgFrontOfIDCardChange.setVisibility(View.VISIBLE);
            orgFrontOfIDCardLayout.setVisibility(View.GONE);
            orgFrontOfIDCardPic.setVisibility(View.VISIBLE);
            Glide.with(this).load(organAuthBean.corpCardPositivePath).placeholder(R.drawable.hy_chat_right_pic)
                    .error(R.drawable.hy_chat_right_pic).into(orgFrontOfIDCardPic);
        }
        if (!EUtil.isEmpty(organAuthBean.corpCardNegativePath)) {
            orgBackOfIDCardChange.setVisibility(View.VISIBLE);
            orgBackOfIDCardLayout.setVisibility(View.GONE);
            orgBackOfIDCardPic.setVisibility(View.VISIBLE);
            Glide.with(this).load(organAuthBean.corpCardNegativePath).placeholder(R.drawable.hy_chat_right_pic)
                    .error(R.drawable.hy_chat_right_pic).into(orgBackOfIDCardPic);
        }
    }

    /**
     * Copies each non-empty bean path into its local list, so tapping an existing picture can open
     * the browser before anything new is picked.
     */
    private void readParams() {
        organAuthBean = (OrganAuthBean) getIntent().getSerializableExtra("OrganAuthBean");
        orgIsCreate = getIntent().getBooleanExtra("OrgIsCreate",false);
        if (organAuthBean != null){
            if (!EUtil.isEmpty(organAuthBean.socialCreditCodePath)) {
                orgCreditCodeLocal.add(organAuthBean.socialCreditCodePath);
            }
            if (!EUtil.isEmpty(organAuthBean.organCreditCodePath)) {
                orgInstitutionalCodeLocal.add(organAuthBean.organCreditCodePath);
            }
            if (!EUtil.isEmpty(organAuthBean.businessLicensePath)) {
                OrgRegistrationNumberLocal.add(organAuthBean.businessLicensePath);
            }
            if (!EUtil.isEmpty(organAuthBean.corpCardPositivePath)) {
                orgFrontOfIDcardLocal.add(organAuthBean.corpCardPositivePath);
            }
            if (!EUtil.isEmpty(organAuthBean.corpCardNegativePath)) {
                orgBackOfIDCardLocal.add(organAuthBean.corpCardNegativePath);
            }
        }
    }

    /**
     * One handler for every clickable view. Change labels and placeholder layouts open the picker
     * with the section's request code, pictures open the image browser over that section's local
     * list, and the finish label validates and submits.
     */
    @OnClick({R.id.org_credit_code_pic_change,R.id.org_credit_code_layout
            ,R.id.org_authentication_pic,R.id.org_registration_number_change
            ,R.id.org_registration_number_layout,R.id.org_registration_number_pic
            ,R.id.org_institutional_code_change,R.id.org_institutional_code_layout
            ,R.id.org_institutional_code_pic,R.id.org_Front_of_ID_card_change
            ,R.id.org_Front_of_ID_card_layout,R.id.org_Front_of_ID_card_pic
            ,R.id.org_back_of_ID_card_change,R.id.org_back_of_ID_card_layout
            ,R.id.org_back_of_ID_card_pic,R.id.enterfinishTv})
    public void orgCreditCodeChange(View view){
        switch (view.getId()){
            case R.id.org_credit_code_pic_change:
            case R.id.org_credit_code_layout:
                // The request code chosen here is how onActivityResult knows which bean field to
                // fill; the other arguments are passed to the picker unchanged.
                ENavigate.StartSelectPictureActivity(OrgAuthenticationPicActivity.this, requestOrgCreditCode, orgCreditCode,false,true,5);
                break;
            case R.id.org_authentication_pic:
                // Builds one DynamicPicturePath per stored path, so the browser shows whatever the
                // last pick or readParams put in the list. The other four picture cases repeat
                // this with their own lists.
                ArrayList<DynamicPicturePath> dpps = new ArrayList<>();
                for(String pic : orgCreditCodeLocal){
                    DynamicPicturePath dpPath=new DynamicPicturePath();
                    dpPath.setOrgUrl(pic);
                    dpps.add(dpPath);
                }
                Intent intent = new Intent(this, ImageBrowserActivity.class);
                intent.putExtra("DynamicPicturePaths", dpps);
                startActivity(intent);
                break;
            case R.id.org_institutional_code_change:
            case R.id.org_institutional_code_layout:
                ENavigate.StartSelectPictureActivity(OrgAuthenticationPicActivity.this, requestorgOrgInstitutionalCode, orgInstitutionalCode,false,true,5);
                break;
            case R.id.org_institutional_code_pic:
                ArrayList<DynamicPicturePath> dpps1 = new ArrayList<>();
                for(String pic : orgInstitutionalCodeLocal){
                    DynamicPicturePath dpPath=new DynamicPicturePath();
                    dpPath.setOrgUrl(pic);
                    dpps1.add(dpPath);
                }
                Intent intent1 = new Intent(this, ImageBrowserActivity.class);
                intent1.putExtra("DynamicPicturePaths", dpps1);
                startActivity(intent1);
                break;

            case R.id.org_registration_number_change:
            case R.id.org_registration_number_layout:
                ENavigate.StartSelectPictureActivity(OrgAuthenticationPicActivity.this, requestorgOrgRegistrationNumber, OrgRegistrationNumber,false,true,5);
                break;
            case R.id.org_registration_number_pic:
                ArrayList<DynamicPicturePath> dpps2 = new ArrayList<>();
                for(String pic : OrgRegistrationNumberLocal){
                    DynamicPicturePath dpPath=new DynamicPicturePath();
                    dpPath.setOrgUrl(pic);
                    dpps2.add(dpPath);
                }
                Intent intent3 = new Intent(this, ImageBrowserActivity.class);
                intent3.putExtra("DynamicPicturePaths", dpps2);
                startActivity(intent3);
                break;
            case R.id.org_Front_of_ID_card_change:
            case R.id.org_Front_of_ID_card_layout:
                ENavigate.StartSelectPictureActivity(OrgAuthenticationPicActivity.this, requestorgFrontOfIDcard, orgFrontOfIDcard,false,true,5);
                break;
            case R.id.org_Front_of_ID_card_pic:
                ArrayList<DynamicPicturePath> dpps3 = new ArrayList<>();
                for(String pic : orgFrontOfIDcardLocal){
                    DynamicPicturePath dpPath=new DynamicPicturePath();
                    dpPath.setOrgUrl(pic);
                    dpps3.add(dpPath);
                }
                Intent intent4 = new Intent(this, ImageBrowserActivity.class);
                intent4.putExtra("DynamicPicturePaths", dpps3);
                startActivity(intent4);
                break;
            case R.id.org_back_of_ID_card_change:
            case R.id.org_back_of_ID_card_layout:
                ENavigate.StartSelectPictureActivity(OrgAuthenticationPicActivity.this, requestorgBackOfIDCard, orgBackOfIDCard,false,true,5);
                break;
            case R.id.org_back_of_ID_card_pic:
                ArrayList<DynamicPicturePath> dpps4 = new ArrayList<>();
                for(String pic : orgBackOfIDCardLocal){
                    DynamicPicturePath dpPath=new DynamicPicturePath();
                    dpPath.setOrgUrl(pic);
                    dpps4.add(dpPath);
                }
                Intent intent5 = new Intent(this, ImageBrowserActivity.class);
                intent5.putExtra("DynamicPicturePaths", dpps4);
                startActivity(intent5);
                break;
            case R.id.enterfinishTv:
                // Required pictures follow the same split as inintView. With no organCreditCode,
                // only the social credit picture is needed; otherwise both the institutional code
                // and the business license pictures are needed. The first missing one shows a
                // toast and stops the submit.
                if(EUtil.isEmpty(organAuthBean.organCreditCode)){
                    if(EUtil.isEmpty(organAuthBean.socialCreditCodePath)){
                        showToast("统一社会信用营业执照不能为空");
                        return;
                    }
                }else {
                    if(EUtil.isEmpty(organAuthBean.organCreditCodePath)){
                        showToast("组织机构执照不能为空");
                        return;
                    }
                    if(EUtil.isEmpty(organAuthBean.businessLicensePath)){
                        showToast("工商营业执照不能为空");
                        return;
                    }
                }
                // Both ID card sides are required in either variant, checked front first.
                if(EUtil.isEmpty(organAuthBean.corpCardPositivePath)){
                    showToast("法人身份证正面不能为空");
                    return;
                }
                if(EUtil.isEmpty(organAuthBean.corpCardNegativePath)){
                    showToast("法人身份证背面不能为空");
                    return;
                }

                // The bean is sent as it stands. Each path is either the one it arrived with or
                // the address the picture picked for that section was uploaded to.
                Subscription myOrganizationSubscription = RetrofitHelper.getOrganizationApi()
                        .organAuth(organAuthBean)
                        .compose(RxUtil.<BaseResponse<DeleteResponse>>rxSchedulerHelper())
                        .subscribe(new Subscriber<BaseResponse<DeleteResponse>>() {
                            // Nothing to do on completion; all handling is in onNext and onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any request error only shows a toast. The screen stays open with
                                // the bean unchanged, so the user can submit again.
                                showToast("认证失败");
                            }

                            @Override
                            public void onNext(BaseResponse<DeleteResponse> deleteResponseBaseResponse) {
                                // A response whose data reports failure does nothing: no toast and
                                // no navigation.
                                if (deleteResponseBaseResponse.getResponseData().isSuccess()){
                                    Intent i = new Intent();
                                    // Sent before finishing. This activity's own receiver also
                                    // gets it, as do other screens registered for the same action.
                                    i.setAction("close_auth_organization_activity");
                                    sendBroadcast(i);
                                    if (orgIsCreate){
                                        // An empty session ID is treated as logged out.
                                        boolean isLogout = TextUtils.isEmpty(App.getApp().getAppData().getSessionID());
                                        if(!isLogout){
                                            // Logged in: open the new organization's home page,
                                            // then broadcast a close action for the creation
                                            // screens.
                                            ENavigate.startOrganizationHomePageActivity(context, organAuthBean.organId,organAuthBean.organAllName,0);
                                            Intent intent = new Intent();
                                            intent.setAction("close_create_organization_activity");
                                            sendBroadcast(intent);
                                        }else {
                                            // Logged out: finish every activity tracked by the
                                            // app, then go to login.
                                            App.getApp().finishAllActivity();
                                            Intent intent =new Intent(OrgAuthenticationPicActivity.this,LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }else {
                                        finish();
                                    }
                                }
                            }
                        });
                // Kept through the base activity's addSubscribe rather than held in a field.
                addSubscribe(myOrganizationSubscription);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data or extras, such as a dismissed picker, leave everything as it was.
        if (data != null && null != data.getExtras()) {
            // Only RESULT_OK results are used, and each request code maps to one section and one
            // bean field.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case requestOrgCreditCode:
                        //本地图片
                        orgCreditCodeLocal = data.getStringArrayListExtra("selectedPictureurl");
                        // A null or empty path list keeps the previous picture and bean value,
                        // although the local list field has already been replaced by the returned
                        // value.
                        if (orgCreditCodeLocal != null && orgCreditCodeLocal.size()>0){
                            // Only element 0 of either list is used, so a pick of several pictures
                            // keeps just the first.
                            orgCreditCode = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
                            // The local path goes into the bean before the upload starts.
                            // replacePath later finds this section by comparing the uploaded
                            // file's local path with this value, so the two must match.
                            organAuthBean.socialCreditCodePath = orgCreditCodeLocal.get(0);
                            upload(orgCreditCode.get(0));
                            orgCreditCodeChange.setVisibility(View.VISIBLE);
                            orgCreditCodeLayout.setVisibility(View.GONE);
                            orgAuthenticationPic.setVisibility(View.VISIBLE);
                            Glide.with(this).load("file://"+orgCreditCode.get(0).mLocalFilePath).placeholder(R.drawable.hy_chat_right_pic)
                                    .error(R.drawable.hy_chat_right_pic).into(orgAuthenticationPic);
                        }
                        break;
                    // Same flow as the credit code case, writing corpCardPositivePath.
                    case requestorgFrontOfIDcard:
                        orgFrontOfIDcardLocal = data.getStringArrayListExtra("selectedPictureurl");
                        if (orgFrontOfIDcardLocal != null && orgFrontOfIDcardLocal.size()>0){
                            orgFrontOfIDcard = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
                            organAuthBean.corpCardPositivePath = orgFrontOfIDcardLocal.get(0);
                            upload(orgFrontOfIDcard.get(0));
                            orgFrontOfIDCardChange.setVisibility(View.VISIBLE);
                            orgFrontOfIDCardLayout.setVisibility(View.GONE);
                            orgFrontOfIDCardPic.setVisibility(View.VISIBLE);
                            Glide.with(this).load("file://"+ orgFrontOfIDcard.get(0).mLocalFilePath).placeholder(R.drawable.hy_chat_right_pic)
                                    .error(R.drawable.hy_chat_right_pic).into(orgFrontOfIDCardPic);
                        }
                        break;
                    // Same flow, writing corpCardNegativePath.
                    case requestorgBackOfIDCard:
                        orgBackOfIDCardLocal = data.getStringArrayListExtra("selectedPictureurl");
                        if (orgBackOfIDCardLocal != null && orgBackOfIDCardLocal.size()>0){
                            orgBackOfIDCard = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
                            organAuthBean.corpCardNegativePath = orgBackOfIDCardLocal.get(0);
                            upload(orgBackOfIDCard.get(0));
                            orgBackOfIDCardChange.setVisibility(View.VISIBLE);
                            orgBackOfIDCardLayout.setVisibility(View.GONE);
                            orgBackOfIDCardPic.setVisibility(View.VISIBLE);
                            Glide.with(this).load("file://"+orgBackOfIDCard.get(0).mLocalFilePath).placeholder(R.drawable.hy_chat_right_pic)
                                    .error(R.drawable.hy_chat_right_pic).into(orgBackOfIDCardPic);
                        }
                        break;
                    // Same flow, writing organCreditCodePath, the field the institutional code
                    // section and its submit check use.
                    case requestorgOrgInstitutionalCode:
                        orgInstitutionalCodeLocal = data.getStringArrayListExtra("selectedPictureurl");
                        if (orgInstitutionalCodeLocal != null && orgInstitutionalCodeLocal.size()>0){
                            orgInstitutionalCode = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
                            organAuthBean.organCreditCodePath = orgInstitutionalCodeLocal.get(0);
                            upload(orgInstitutionalCode.get(0));
                            orgInstitutionalCodeChange.setVisibility(View.VISIBLE);
                            orgInstitutionalCodeLayout.setVisibility(View.GONE);
                            orgInstitutionalCodePic.setVisibility(View.VISIBLE);
                            Glide.with(this).load("file://"+orgInstitutionalCode.get(0).mLocalFilePath).placeholder(R.drawable.hy_chat_right_pic)
                                    .error(R.drawable.hy_chat_right_pic).into(orgInstitutionalCodePic);
                        }
                        break;
                    // Same flow, writing businessLicensePath.
                    case requestorgOrgRegistrationNumber:
                        OrgRegistrationNumberLocal = data.getStringArrayListExtra("selectedPictureurl");
                        if (OrgRegistrationNumberLocal != null && OrgRegistrationNumberLocal.size()>0){
                            OrgRegistrationNumber = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
                            organAuthBean.businessLicensePath = OrgRegistrationNumberLocal.get(0);
                            upload(OrgRegistrationNumber.get(0));
                            orgRegistrationNumberChange.setVisibility(View.VISIBLE);
                            orgRegistrationNumberLayout.setVisibility(View.GONE);
                            orgRegistrationNumberPic.setVisibility(View.VISIBLE);
                            Glide.with(this).load("file://"+OrgRegistrationNumber.get(0).mLocalFilePath).placeholder(R.drawable.hy_chat_right_pic)
                                    .error(R.drawable.hy_chat_right_pic).into(orgRegistrationNumberPic);
                        }
                        break;

                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /** 选中的图片上传后，bean 里它的本地路径换成上传后的地址；上传失败则清空，提交时按未选处理 */
    private void upload(JTFile picture) {
        // Sets the module type on the picture before it is handed to the uploader.
        picture.mModuleType = 15;
        // The loading dialog is closed only in onSuccessForJTFile or onError.
        showLoadingDialog();
        // The upload runs on its own, and this activity is the listener, so results come back
        // through the callbacks below.
        new FileUploader(picture, this).start();
    }

    /**
     * Finds the section by value, not by request code: every bean path equal to local takes url.
     * Example: if the front and back ID card fields both hold the same local path, one upload
     * result replaces both. A local path no longer in the bean, such as after another pick for the
     * same section, changes nothing.
     */
    private void replacePath(String local, String url) {
        if (local.equals(organAuthBean.socialCreditCodePath)) {
            organAuthBean.socialCreditCodePath = url;
        }
        if (local.equals(organAuthBean.organCreditCodePath)) {
            organAuthBean.organCreditCodePath = url;
        }
        if (local.equals(organAuthBean.businessLicensePath)) {
            organAuthBean.businessLicensePath = url;
        }
        if (local.equals(organAuthBean.corpCardPositivePath)) {
            organAuthBean.corpCardPositivePath = url;
        }
        if (local.equals(organAuthBean.corpCardNegativePath)) {
            organAuthBean.corpCardNegativePath = url;
        }
    }

    @Override
    public void onSuccessForJTFile(final JTFile jtFile) {
        // Dialog and bean changes are posted to the UI thread, so they run in order with the click
        // handler that reads the bean.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Prefers mUrl and falls back to url when mUrl is empty; reserved1 is used as the
                // local path to match.
                replacePath(jtFile.reserved1, TextUtils.isEmpty(jtFile.mUrl) ? jtFile.url : jtFile.mUrl);
            }
        });
    }

    @Override
    public void onError(long uid, int errorCode, String errorMessage, final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                showToast("上传失败");
                // The matching bean field is set to null, while the picture shown for that section
                // stays on screen.
                replacePath(filePath, null);
            }
        });
    }

    /**
     * The remaining listener callbacks are left empty: progress, cancellation and the uid-based
     * success are not used by this screen.
     */
    @Override
    public void onPrepared(long uid) {
    }

    @Override
    public void onStarted(long uid) {
    }

    @Override
    public void onUpdate(long uid, int progress) {
    }

    @Override
    public void onCanceled(long uid) {
    }

    @Override
    public void onSuccess(long uid, String url) {
    }

    /**
     * Finishes on any intent it receives; it is registered in onCreate for the close action only.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate; it is held in a field so the same
        // instance is removed.
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed(){
        // Back never finishes directly; it always goes through the confirmation dialog.
        exit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean y;
        // The home button is consumed here and also goes through exit; other items fall back to
        // the base class.
        if (item.getItemId() == android.R.id.home) {
            y = true;
            exit();
        }else{
            y = super.onOptionsItemSelected(item);
        }
        return y;
    }

    /**
     * Asks before leaving. Confirming finishes without a result. Cancelling also finishes, but
     * first returns the current bean as OrganAuthBeanDetails with RESULT_OK, including any paths
     * changed by picks or uploads.
     */
    private void exit() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setContent("将放弃已编辑内容?");
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {
                messageDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel(String content) {
                Intent i = new Intent();
                i.putExtra("OrganAuthBeanDetails", organAuthBean);
                setResult( RESULT_OK, i);
                finish();
            }
        });
        messageDialog.show();
    }
}
