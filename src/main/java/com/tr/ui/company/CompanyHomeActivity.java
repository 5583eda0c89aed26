/*
 * Shows one company's home page: a header with logo, name, phone, address, status and legal
 * person, a row of evaluation tags, and a three-page pager for business info, comments and
 * approvals. onCreate reads a numeric id from the intent and requests the company data. The reply
 * comes back through bindData, which stores companyInfo and companyId, builds the pager once with
 * bindView and then loads the tags with getTag. Most later actions (collect, approve, comment, add
 * tag, report, share) need companyId or companyInfo from that first reply, and several show a "try
 * again later" toast when it has not arrived yet. Results arrive either through bindData, keyed by
 * a numeric tag, or through Rx subscribers registered with addSubscribe.
 */
package com.tr.ui.company;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.api.UserReqUtil;
import com.tr.model.api.DataBox;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.user.GTCompanyInfo;
import com.tr.model.user.OrganizationMini;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.company.datalistener.AddCommentsListener;
import com.tr.ui.company.datalistener.ApproveCountListener;
import com.tr.ui.company.datalistener.CommentsAmountChangeListener;
import com.tr.ui.company.fragment.CompanyApproveFragment;
import com.tr.ui.company.fragment.CompanyCommentsFragment;
import com.tr.ui.company.fragment.CompanyInfoFragment;
import com.tr.ui.company.model.ApproveAndBrowserResponse;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.GTIndustry;
import com.tr.ui.organization.model.Area;
import com.tr.ui.organization.model.Collect;
import com.tr.ui.organization.model.GTControlListItem;
import com.tr.ui.organization.model.GTUserTemplateModuleInfo;
import com.tr.ui.organization.model.Org_de_id;
import com.tr.ui.organization.model.evaluate.AddEvaluateResponse;
import com.tr.ui.organization.model.evaluate.CustomerEvaluate;
import com.tr.ui.organization.model.evaluate.Tag;
import com.tr.ui.organization.model.param.ClientDetailsParams;
import com.tr.ui.organization.model.param.CustomerClientParams;
import com.tr.ui.people.home.NewCommentActivity;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.widgets.AddEvaluationEditDialog;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.CustomViewPager;
import com.tr.ui.widgets.DoubleTextViewTagLayout;
import com.tr.ui.widgets.KnoTagGroupView;
import com.utils.common.Util;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * Acts as the IBindData sink for tag-keyed request results, and as the listener the comments and
 * approve fragments use to report counts for the tab labels. It also serves as the refresh-layout
 * delegate and forwards pull-to-refresh and load-more to whichever pager page is current.
 */
public class CompanyHomeActivity extends JBaseFragmentActivity implements IBindData, CommentsAmountChangeListener,BGARefreshLayout.BGARefreshLayoutDelegate,ApproveCountListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null before that
     * call and are released by unbinder in onDestroy.
     */
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.tag_edit_TV)
    TextView tagEditTV;
    @BindView(R.id.portrait)
    CircleImageView portrait;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.company_status)
    TextView companyStatus;
    @BindView(R.id.legal_person)
    TextView legalPerson;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.line_business_info)
    View lineBusinessInfo;
    @BindView(R.id.tv_business_info)
    TextView tvBusinessInfo;
    @BindView(R.id.line_comments)
    View lineComments;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.iv_approve)
    ImageView ivApprove;
    @BindView(R.id.line_approve)
    View lineApprove;
    @BindView(R.id.tv_approve)
    TextView tvApprove;

    /**
     * Returned by ButterKnife.bind in onCreate and used in onDestroy to release the injected
     * views.
     */
    private Unbinder unbinder;
    /**
     * Stays null until the first successful company reply in bindData, which sets it from
     * companyInfo.customerId. Handlers that need a number parse it back with Long.parseLong or
     * Long.valueOf.
     */
    private String companyId;

    /**
     * Request code for NewCommentActivity. onActivityResult matches it to notify the comments page
     * of a new comment.
     */
    public static final int REQUEST_CODE_NEW_COMMENT = 7701;
    /**
     * Starts from the intent extra "approve" and is then replaced by the server's upvote flag
     * after each approve request. It picks the liked or unliked icon and decides which feedback
     * value addApprove sends.
     */
    private boolean isApprove;
    /**
     * Company data from the last company reply. It is null until then, and doMoreOperation, share
     * and showCallDialog check it before use.
     */
    private GTCompanyInfo companyInfo;
    private CompanyInfoFragment companyInfoFragment;
    private CompanyCommentsFragment companyCommentsFragment;
    private CompanyApproveFragment companyApproveFragment;
    /**
     * Created empty in init and filled with exactly three pages by bindView. bindData uses its
     * emptiness to build the pager only once, and MyPagerAdapter reads pages from it by position.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Collection state from the last company reply. It sets the popup's collect label, the request
     * type sent on collect, and which toast the collect result shows.
     */
    private int isCollect = 0;
    /**
     * Intent extra "showComments". When true, bindView opens on the comments page and scrolls the
     * refresh layout to y.
     */
    private boolean showComments;
    /**
     * Vertical position of llLeft, read once after the first layout pass in init. bindView uses it
     * to scroll the refresh layout when the page opens on comments.
     */
    private int y;

    /**
     * Binding must come before init, because init touches the injected views. The request is sent
     * after init so that fragments and userCommentLists already exist when bindData runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_home);
        unbinder = ButterKnife.bind(this);
        // This local long exists only to send the first request, and 0 is used when the extra is
        // missing. The companyId field stays null until bindData fills it from the reply.
        long companyId = getIntent().getLongExtra("companyId", 0);
        isApprove = getIntent().getBooleanExtra("approve", false);
        showComments = getIntent().getBooleanExtra("showComments", false);
        init();
        // The result returns through bindData. The loading dialog shown next is closed by the
        // subscriber callbacks of getTag, which runs after a successful reply.
        UserReqUtil.findBigDataByCustomerId(this, this, companyId, null);
        showLoadingDialog();
    }

    /**
     * Sets the header to its initial state, with the business-info tab highlighted to match pager
     * page 0, and sets the approve icon from the intent flag until the server answers.
     */
    private void init() {
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Posted so the position is read after layout. Before layout, getY would still report 0.
        llLeft.post(new Runnable() {
            @Override
            public void run() {
                y = (int) llLeft.getY();
            }
        });
        // An empty list is created here so checkTagCommentPerson and hasEvaluationTag can run
        // before any tags have loaded.
        userCommentLists = new ArrayList<CustomerEvaluate>();
        fragments = new ArrayList<>();
        lineBusinessInfo.setVisibility(View.VISIBLE);
        tvBusinessInfo.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_selected));
        lineApprove.setVisibility(View.INVISIBLE);
        lineComments.setVisibility(View.INVISIBLE);
        if (isApprove) {
            ivApprove.setImageResource(R.drawable.feed_liked);
        } else {
            ivApprove.setImageResource(R.drawable.feed_like);
        }
    }

    @Override
    public void initJabActionBar() {
        // Sets a simple action bar with the page title; the last argument is passed as true.
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "企业主页",
                true);
    }

    /**
     * Inflates the menu whose more and share items are handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_company, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items open a popup or share flow and then still pass the item on to the superclass.
        switch (item.getItemId()) {
            case R.id.more:
                doMoreOperation();
                break;
            case R.id.share:
                share();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /** 点击更多 **/
    private void doMoreOperation() {
        // The popup's actions all read companyInfo or companyId, so the menu waits for the first
        // company reply.
        if (companyInfo == null) {
            showToast("请稍后再试");
        } else{
            // Overriding dismiss puts the window brightness back to full, so every way of closing
            // the popup undoes the dimming: an item click, cancel, an outside touch or back.
            final PopupWindow popupWindow = new PopupWindow(context) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    Util.darkenWindow(CompanyHomeActivity.this, 1);
                }
            };
            View view = this.getLayoutInflater().inflate(
                    R.layout.company_more_operation, null);
            // Focusable and outside-touchable with a transparent background drawable, so taps
            // outside the popup and the back key close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setContentView(view);
            // Dims the activity to half brightness while the popup is open. The dismiss override
            // restores it to 1.
            Util.darkenWindow(this, 0.5f);
            popupWindow.showAtLocation((View) findViewById(R.id.refresh_layout),
                    Gravity.BOTTOM, 0, 0);

            TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
            TextView tvCollection = (TextView) view.findViewById(R.id.tv_collection);
            // The label follows the collected state of the last company reply: 1 shows the cancel
            // text, any other value shows the plain collect text.
            if (isCollect == 1) {
                tvCollection.setText("取消收藏");
            } else {
                tvCollection.setText("收藏");
            }
            TextView tvDocking = (TextView) view.findViewById(R.id.tv_docking);
            TextView tvChange2Affair = (TextView) view.findViewById(R.id.tv_change2affair);
            TextView tvReport = (TextView) view.findViewById(R.id.tv_report);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // parseLong throws when companyId is still null or not numeric. The catch
                        // turns that into an id-error toast, and the popup is dismissed either
                        // way.
                        ENavigate.startOrgReportActivity(context, Long.parseLong(companyId));
                    } catch (Exception e) {
                        showToast("企业id错误");
                    }
                    popupWindow.dismiss();
                }
            });

            view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts MainActivity from this page's context.
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                }
            });
            tvCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Type "2" is sent when the company is already collected (isCollect 1) and
                        // "1" otherwise. The request carries tag 6077, so its result returns to
                        // bindData case 6077.
                        Collect collect = new Collect();
                        if (isCollect == 1) {
                            collect.type = "2";
                        } else {
                            collect.type = "1";
                        }
                        collect.customerIds = new ArrayList<Long>();
                        // The same parse failure as the report item is caught here and shown as an
                        // id-error toast.
                        collect.customerIds.add(Long.parseLong(companyId));
                        OrganizationReqUtil.doRequestWebAPI(context, CompanyHomeActivity.this, collect, null, 6077);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("企业id错误");
                    }
                    popupWindow.dismiss();
                }
            });
            tvDocking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a PeopleDetails whose person holds the company's logo as portrait,
                    // its customerId as id, and its full name as the last name. The joint-resource
                    // screen is started with type 3 and these details.
                    popupWindow.dismiss();
                    Org_de_id org_de_id = new Org_de_id();
                    org_de_id.id = companyInfo.customerId;
                    String logo = companyInfo.picLogo;
                    String name = companyInfo.name;

                    PeopleDetails peopleDetails = new PeopleDetails();
                    peopleDetails.people = new Person();
                    peopleDetails.people.portrait = logo;
                    peopleDetails.people.id = companyInfo.customerId;
                    PersonName personName = new PersonName();
                    personName.lastname = name;
                    peopleDetails.people.getPeopleNameList().add(personName);
                    ENavigate.startJointResourceActivity(CompanyHomeActivity.this, null, 3,peopleDetails);
                    popupWindow.dismiss();
                }
            });
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Repeats the companyInfo check so this handler does not depend on the check
                    // at the top of doMoreOperation.
                    if (companyInfo == null) {
                        return;
                    }
                    // Turns the loaded company into the form expected by the create-client screen.
                    // It adds five modules in order: base info, business info, shareholders,
                    // principal members and outside investments.
                    CustomerClientParams params = new CustomerClientParams();

                    params.customer = new ClientDetailsParams();
                    params.customer.customerId = companyInfo.customerId;
                    params.customer.picLogo = companyInfo.picLogo;
                    params.customer.name = companyInfo.name;
                    params.customer.moudles = new ArrayList<GTUserTemplateModuleInfo>();

                    //基本信息
                    GTUserTemplateModuleInfo baseInfo = new GTUserTemplateModuleInfo();
                    // Base module with four controls: full name (sent empty), region, industry and
                    // short name.
                    baseInfo.moudleId = 1L;
                    baseInfo.name = "name";
                    baseInfo.controlList = new ArrayList<GTControlListItem>();

                    GTControlListItem name = new GTControlListItem();
                    name.name = "name";
                    name.desc = "全称";
                    name.isMust = true;
                    name.type = "multiple";
                    name.setValue("");
                    baseInfo.controlList.add(name);

                    GTControlListItem area = new GTControlListItem();
                    area.name = "district";
                    area.desc = "地区";
                    area.isMust = true;
                    area.type = "region";
                    // The region control takes province, city and county straight from
                    // companyInfo, empty or not.
                    Area are = new Area();
                    are.province = companyInfo.province;
                    are.city = companyInfo.city;
                    are.county = companyInfo.county;
                    area.setValue(are);
                    baseInfo.controlList.add(area);

                    GTControlListItem industry = new GTControlListItem();
                    industry.name = "industry";
                    industry.desc = "行业";
                    industry.isMust = true;
                    industry.type = "industry";
                    GTIndustry industrys = new GTIndustry();
                    // Joins both industry levels with a dash when both are present, for example
                    // "A" and "B" give "A-B". With only one present, that one is used alone. With
                    // neither, industry stays unset.
                    if (!TextUtils.isEmpty(companyInfo.firstIndustry) && !TextUtils.isEmpty(companyInfo.secondIndustry)) {
                        industrys.industry = companyInfo.firstIndustry+ "-" + companyInfo.secondIndustry;
                    } else if (!TextUtils.isEmpty(companyInfo.firstIndustry)) {
                        industrys.industry = companyInfo.firstIndustry;
                    } else if (!TextUtils.isEmpty(companyInfo.secondIndustry)) {
                        industrys.industry = companyInfo.secondIndustry;
                    }
                    industry.setValue(industrys);
                    baseInfo.controlList.add(industry);
                    GTControlListItem shortName = new GTControlListItem();
                    shortName.name = "shortName";
                    shortName.desc = "简称";
                    shortName.isMust = true;
                    shortName.type = "multiple";
                    // The short-name control is filled with the company's full name.
                    shortName.setValue(companyInfo.name);
                    baseInfo.controlList.add(shortName);
                    params.customer.moudles.add(baseInfo);

                    //工商信息
                    GTUserTemplateModuleInfo businessInfo = new GTUserTemplateModuleInfo();
                    // Business module: each control below shows the matching companyInfo field, or
                    // "-" when the field is null or empty.
                    businessInfo.desc = getString(R.string.business_information);
                    businessInfo.name = "customerModule";
                    businessInfo.id = "customerModule";
                    businessInfo.type = "single";
                    businessInfo.level = 3L;
                    businessInfo.isVisible = "1";
                    businessInfo.controlList = new ArrayList<GTControlListItem>();

                    GTControlListItem creditCode = new GTControlListItem();
                    creditCode.desc = getString(R.string.unified_social_credit_code);
                    creditCode.isMust = true;
                    creditCode.name = "name";
                    creditCode.type = "multiple";
                    creditCode.maxlength = 50;
                    if (!TextUtils.isEmpty(companyInfo.credit_code)) {
                        creditCode.setValue(companyInfo.credit_code);
                    }else {
                        creditCode.setValue("-");
                    }
                    businessInfo.controlList.add(creditCode);

                    GTControlListItem registrationId = new GTControlListItem();
                    registrationId.desc = getString(R.string.registration_id);
                    registrationId.isMust = true;
                    registrationId.name = "name";
                    registrationId.type = "multiple";
                    registrationId.maxlength = 50;
                    if (!TextUtils.isEmpty(companyInfo.registration_number)) {
                        registrationId.setValue(companyInfo.registration_number);
                    }else {
                        registrationId.setValue("-");
                    }
                    businessInfo.controlList.add(registrationId);

                    GTControlListItem organizationCode = new GTControlListItem();
                    organizationCode.isMust = true;
                    organizationCode.name = "name";
                    organizationCode.type = "multiple";
                    organizationCode.maxlength = 50;
                    organizationCode.desc = getString(R.string.institutional_framework_id);
                    if (!TextUtils.isEmpty(companyInfo.organization_code)) {
                        organizationCode.setValue(companyInfo.organization_code);
                    }else {
                        organizationCode.setValue("-");
                    }

                    businessInfo.controlList.add(organizationCode);

                    GTControlListItem companyType = new GTControlListItem();
                    companyType.isMust = true;
                    companyType.name = "name";
                    companyType.type = "multiple";
                    companyType.maxlength = 50;
                    companyType.desc = getString(R.string.company_type);
                    if (!TextUtils.isEmpty(companyInfo.ctype)) {
                        companyType.setValue(companyInfo.ctype);
                    }else {
                        companyType.setValue("-");
                    }

                    businessInfo.controlList.add(companyType);

                    GTControlListItem operatingState = new GTControlListItem();
                    operatingState.isMust = true;
                    operatingState.name = "name";
                    operatingState.type = "multiple";
                    operatingState.maxlength = 50;
                    operatingState.desc = getString(R.string.management_state);
                    if (!TextUtils.isEmpty(companyInfo.operating_state)) {
                        operatingState.setValue(companyInfo.operating_state);
                    }else {
                        operatingState.setValue("-");
                    }
                    businessInfo.controlList.add(operatingState);

                    GTControlListItem legalRepresentative = new GTControlListItem();
                    legalRepresentative.isMust = true;
                    legalRepresentative.name = "name";
                    legalRepresentative.maxlength = 50;
                    legalRepresentative.type = "multiple";
                    legalRepresentative.desc = getString(R.string.legal_person);
                    if (!TextUtils.isEmpty(companyInfo.legal_representative)) {
                        legalRepresentative.setValue(companyInfo.legal_representative);
                    }else {
                        legalRepresentative.setValue("-");
                    }

                    businessInfo.controlList.add(legalRepresentative);

                    GTControlListItem registeredCapital = new GTControlListItem();
                    registeredCapital.isMust = true;
                    registeredCapital.name = "name";
                    registeredCapital.maxlength = 50;
                    registeredCapital.type = "multiple";
                    registeredCapital.desc = getString(R.string.registered_capital);
                    if (!TextUtils.isEmpty(companyInfo.registered_capital)) {
                        registeredCapital.setValue(companyInfo.registered_capital);
                    }else {
                        registeredCapital.setValue("-");
                    }
                    businessInfo.controlList.add(registeredCapital);

                    GTControlListItem setUpTime = new GTControlListItem();
                    setUpTime.isMust = true;
                    setUpTime.name = "name";
                    setUpTime.type = "multiple";
                    setUpTime.maxlength = 50;
                    setUpTime.desc = getString(R.string.establishment_date);
                    if (!TextUtils.isEmpty(companyInfo.set_up_time)) {
                        setUpTime.setValue(companyInfo.set_up_time);
                    }else {
                        setUpTime.setValue("-");
                    }
                    businessInfo.controlList.add(setUpTime);

                    GTControlListItem businessTerm = new GTControlListItem();
                    businessTerm.isMust = true;
                    businessTerm.name = "name";
                    businessTerm.maxlength = 50;
                    businessTerm.type = "multiple";
                    businessTerm.desc = getString(R.string.business_term);
                    if (!TextUtils.isEmpty(companyInfo.business_term)) {
                        businessTerm.setValue(companyInfo.business_term);
                    }else {
                        businessTerm.setValue("-");
                    }

                    businessInfo.controlList.add(businessTerm);

                    GTControlListItem registrationAuthority = new GTControlListItem();
                    registrationAuthority.isMust = true;
                    registrationAuthority.name = "name";
                    registrationAuthority.maxlength = 50;
                    registrationAuthority.type = "multiple";
                    registrationAuthority.desc = getString(R.string.registration_authority);
                    if (!TextUtils.isEmpty(companyInfo.registration_authority)) {
                        registrationAuthority.setValue(companyInfo.registration_authority);
                    }else {
                        registrationAuthority.setValue("-");
                    }

                    businessInfo.controlList.add(registrationAuthority);

                    GTControlListItem dateIssue = new GTControlListItem();
                    dateIssue.isMust = true;
                    dateIssue.name = "name";
                    dateIssue.maxlength = 50;
                    dateIssue.type = "multiple";
                    dateIssue.desc = getString(R.string.approval_date);
                    if (!TextUtils.isEmpty(companyInfo.date_issue)) {
                        dateIssue.setValue(companyInfo.date_issue);
                    } else {
                        dateIssue.setValue("-");
                    }
                    businessInfo.controlList.add(dateIssue);

                    GTControlListItem nameOld = new GTControlListItem();
                    nameOld.isMust = true;
                    nameOld.name = "name";
                    nameOld.type = "multiple";
                    nameOld.maxlength = 50;
                    nameOld.desc = getString(R.string.former_name);
                    if (!TextUtils.isEmpty(companyInfo.name_old)) {
                        nameOld.setValue(companyInfo.name_old);
                    }else {
                        nameOld.setValue("-");
                    }

                    businessInfo.controlList.add(nameOld);

                    GTControlListItem industryInvolved = new GTControlListItem();
                    industryInvolved.isMust = true;
                    industryInvolved.name = "name";
                    industryInvolved.type = "multiple";
                    industryInvolved.maxlength = 50;
                    industryInvolved.desc = getString(R.string.industry_involved);
                    if (!TextUtils.isEmpty(companyInfo.industry_involved)) {
                        industryInvolved.setValue(companyInfo.industry_involved);
                    }else {
                        industryInvolved.setValue("-");
                    }
                    businessInfo.controlList.add(industryInvolved);

                    GTControlListItem businessScope = new GTControlListItem();
                    businessScope.isMust = true;
                    businessScope.name = "name";
                    businessScope.maxlength = 50;
                    businessScope.type = "multiple";
                    businessScope.desc = getString(R.string.business_scope);
                    if (!TextUtils.isEmpty(companyInfo.business_scope)) {
                        // Only the business scope is trimmed before use; the other fields are
                        // passed as they are.
                        businessScope.setValue(companyInfo.business_scope.trim());
                    }else {
                        businessScope.setValue("-");
                    }
                    businessInfo.controlList.add(businessScope);
                    params.customer.moudles.add(businessInfo);

                    //股东信息
                    GTUserTemplateModuleInfo shareholderInfo = new GTUserTemplateModuleInfo();
                    shareholderInfo.desc = getString(R.string.shareholder_information);
                    shareholderInfo.name = "customerModule";
                    shareholderInfo.isVisible = "1";
                    shareholderInfo.type = "multiple";
                    shareholderInfo.id = "customerModule";
                    shareholderInfo.level = 3L;
                    shareholderInfo.controlList = new ArrayList<GTControlListItem>();
                    if (companyInfo.shareholders != null && companyInfo.shareholders.size() > 0) {

                        for (GTCompanyInfo.GTCompanyShareholders item : companyInfo.shareholders) {
                            GTControlListItem shareholder = new GTControlListItem();
                            shareholder.desc = getString(R.string.shareholders);
                            shareholder.isMust = true;
                            shareholder.maxlength = 50;
                            shareholder.name = "name";
                            shareholder.type = "multiple";
                            shareholder.setValue(item.shar_name);
                            shareholderInfo.controlList.add(shareholder);
                            GTControlListItem shareholdingRatio = new GTControlListItem();
                            shareholdingRatio.isMust = true;
                            shareholdingRatio.name = "name";
                            shareholdingRatio.type = "multiple";
                            shareholdingRatio.maxlength = 50;
                            shareholdingRatio.desc = getString(R.string.shareholding_ratio);
                            // An empty ratio or investment amount falls back to "-". The
                            // shareholder name is used as it is.
                            shareholdingRatio.setValue(TextUtils.isEmpty(item.investment_rate) ? "-" : item.investment_rate);
                            shareholderInfo.controlList.add(shareholdingRatio);
                            GTControlListItem subscribedCapital = new GTControlListItem();
                            subscribedCapital.isMust = true;
                            subscribedCapital.name = "name";
                            subscribedCapital.type = "multiple";
                            subscribedCapital.maxlength = 50;
                            subscribedCapital.desc = getString(R.string.subscribed_capital);
                            subscribedCapital.setValue(TextUtils.isEmpty(item.investment) ? "-" : item.investment);
                            shareholderInfo.controlList.add(subscribedCapital);
                        }

                    }
                    params.customer.moudles.add(shareholderInfo);

                    // 主要成员
                    GTUserTemplateModuleInfo principleMembers = new GTUserTemplateModuleInfo();
                    principleMembers.desc = getString(R.string.principle_members);
                    principleMembers.name = "customerModule";
                    principleMembers.id = "customerModule";
                    principleMembers.isVisible = "1";
                    principleMembers.type = "single";
                    principleMembers.level = 3L;
                    principleMembers.controlList = new ArrayList<GTControlListItem>();
                    if (companyInfo.people != null && companyInfo.people.size() > 0) {
                        for (GTCompanyInfo.GTCompanyPerson item : companyInfo.people) {
                            GTControlListItem principle = new GTControlListItem();
                            principle.isMust = true;
                            principle.name = "name";
                            principle.type = "multiple";
                            principle.desc = item.job;
                            principle.maxlength = 50;
                            principle.setValue(item.pname);
                            principleMembers.controlList.add(principle);
                        }


                    }
                    params.customer.moudles.add(principleMembers);

                    // 对外投资：
                    GTUserTemplateModuleInfo investment = new GTUserTemplateModuleInfo();
                    investment.desc = getString(R.string.investments_abroad);
                    investment.name = "customerModule";
                    investment.id = "customerModule";
                    investment.isVisible = "1";
                    investment.type = "multiple";
                    investment.level = 3L;
                    investment.controlList = new ArrayList<GTControlListItem>();
                    if (companyInfo.investment != null && companyInfo.investment.size() > 0) {
                        for (GTCompanyInfo.GTCompanyInvestments item : companyInfo.investment) {
                            GTControlListItem companyName = new GTControlListItem();
                            companyName.isMust = true;
                            companyName.name = "name";
                            companyName.type = "multiple";
                            companyName.desc = getString(R.string.company_name);
                            companyName.maxlength = 50;
                            companyName.setValue(item.cname);
                            investment.controlList.add(companyName);

                            GTControlListItem legalPerson = new GTControlListItem();
                            legalPerson.isMust = true;
                            legalPerson.name = "name";
                            legalPerson.maxlength = 50;
                            legalPerson.type = "multiple";
                            legalPerson.desc = getString(R.string.legal_person);
                            legalPerson.setValue(TextUtils.isEmpty(item.legp) ? "-" : item.legp);
                            investment.controlList.add(legalPerson);

                            GTControlListItem investmentsRegisteredCapital = new GTControlListItem();
                            investmentsRegisteredCapital.isMust = true;
                            investmentsRegisteredCapital.name = "name";
                            investmentsRegisteredCapital.maxlength = 50;
                            investmentsRegisteredCapital.type = "multiple";
                            investmentsRegisteredCapital.desc = getString(R.string.registered_capital);
                            investmentsRegisteredCapital.setValue("-");
                            investment.controlList.add(investmentsRegisteredCapital);

                            GTControlListItem investmentAmount = new GTControlListItem();
                            investmentAmount.isMust = true;
                            investmentAmount.name = "name";
                            investmentAmount.maxlength = 50;
                            investmentAmount.type = "multiple";
                            investmentAmount.desc = getString(R.string.investment_amount);
                            investmentAmount.setValue(TextUtils.isEmpty(item.investment) ? "-" : item.investment);
                            investment.controlList.add(investmentAmount);
                        }


                    }
                    params.customer.moudles.add(investment);
                    // Opens the create-client screen with mode 3 and the company's customerId.
                    ENavigate.startCreateClienteleActivity(CompanyHomeActivity.this, params, 3, params.customer.customerId, null);
                    popupWindow.dismiss();
                }
            });
            tvChange2Affair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the company as an enterprise OrganizationMini inside a single
                    // Connections entry on a ConnectionNode. This becomes the relation passed to
                    // the new-affair screen.
                    ConnectionNode inOrganizNode = new ConnectionNode();
                    ArrayList<Connections> listConnections = new ArrayList<Connections>();
                    OrganizationMini organizationMini = new OrganizationMini();
                    organizationMini.id = companyInfo.customerId + "";
                    organizationMini.logo = companyInfo.picLogo;
                    organizationMini.isOnline = false;
                    organizationMini.isEnterprise = true;
                    organizationMini.fullName = companyInfo.name;
                    organizationMini.shortName = companyInfo.name;
                    Connections connections = new Connections(organizationMini, true);
                    listConnections.add(connections);
                    inOrganizNode.setListConnections(listConnections);
                    inOrganizNode.setMemo("客户");
                    ENavigate.startNewAffarActivityByRelation(CompanyHomeActivity.this, null, inOrganizNode, null, null);
                    popupWindow.dismiss();
                }
            });

            // Only closes the popup; the dismiss override then restores the window brightness.
            view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

    }

    /**
     * 分享
     */
    private void share() {
        // Packs the company into a JTFile and opens the share popup. It needs companyInfo, so it
        // waits for the first company reply.
        if (companyInfo == null) {
            showToast("请稍后再试");
        } else {
            JTFile jtFile = new JTFile();
            jtFile.mTaskId =  "" + companyInfo.customerId;
            jtFile.fileName = companyInfo.name;
            jtFile.setmUrl(companyInfo.picLogo);
            // The company profile text goes into the file's suffix-name field, and the logo URL
            // into its url.
            jtFile.setmSuffixName(companyInfo.company_profile);
            jtFile.virtual = companyInfo.virtual + "";
            jtFile.mModuleType = 23;
            jtFile.mFileSize = 0L;
            jtFile.setmType(23);
            FrameWorkUtils.showSharePopupWindow2(this, jtFile);
        }
    }

    /**
     * 获取企业应用信息数据
     */
    @Override
    public void bindData(int tag, Object object) {
        // Receives results of requests made with this activity as the IBindData target, selected
        // by tag. Case 1064 carries the company DataBox, 6077 the collect result, and 6056 a map
        // with a FLAG boolean.
        switch (tag) {
            case 1064:
                // A null reply is treated as a deleted company. The toast is shown, and the
                // activity finishes 2000 ms later so the message can be read.
                if (object == null) {
                    showToast("企业已删除");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                }
                DataBox databox = (DataBox) object;
                companyInfo = (GTCompanyInfo) databox.parserObj;
                isCollect = databox.collect; /***是否被收藏。1：被收藏 0：未收藏***/
                // A reply without company data, or with a null name, is handled like a deleted
                // company.
                if (companyInfo == null || companyInfo.name == null) {
                    showToast("企业已删除");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                }
                // For example, customerId 42 becomes "42". bindView and later requests depend on
                // this being set first.
                companyId = companyInfo.customerId + "";
                // bindView builds the pager once, before getTag loads evaluation tags. getTag's
                // callbacks dismiss the loading dialog opened in onCreate.
                if (fragments.isEmpty()) {
                    bindView();
                }
                getTag();
                break;
            // isCollect still holds the state from before the request, so 0 means a collect was
            // attempted and 1 means a cancel. The toast is picked from that, together with the
            // boolean result.
            case 6077:
                if (object != null) {
                    boolean result = (Boolean) object;
                    if (isCollect == 0) {
                        if (result) {
                            ToastUtil.showToast(context, "收藏成功");
                        } else {
                            ToastUtil.showToast(context, "收藏失败");
                        }
                    } else if (isCollect == 1) {
                        if (result) {
                            ToastUtil.showToast(context, "取消收藏成功");
                        } else {
                            ToastUtil.showToast(context, "取消收藏失败");
                        }
                    }
                    try {
                        // Fetches the company again so isCollect and the popup label reflect the
                        // change. Because fragments is no longer empty, case 1064 then skips
                        // bindView and only reloads the tags.
                        UserReqUtil.findBigDataByCustomerId(this, CompanyHomeActivity.this, Long.parseLong(companyId), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 6056:
                // Closes the dialog opened by evaluationTagSetListener before the result is
                // handled.
                dismissLoadingDialog();
                if (object != null) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    Boolean isSuccess;
                    isSuccess = (Boolean) map.get("FLAG");
                    // On success, adds one to the count shown on the tag last clicked, for example
                    // 3 becomes 4. It also marks the tag checked, so a second click shows the
                    // "already agreed" toast and sends no new request.
                    if (isSuccess && selectUserCommentLayout != null) {
                        int i = selectUserCommentLayout.getNumber() + 1;
                        selectUserCommentLayout.setNumber(i + "");
                        selectUserCommentLayout.setChecked(true);
                        selectUserCommentLayout.changeBackground(true);
                    }
                }
                break;
        }
    }

    //评价逻辑
    private DoubleTextViewTagLayout evaluationNewTag;
    /**
     * Tags currently known for this company. bindTagView replaces the list, addEvaluate appends to
     * it, and hasEvaluationTag checks it for duplicates.
     */
    private ArrayList<CustomerEvaluate> userCommentLists;
    /**
     * The tag last clicked for agreement. Case 6056 in bindData updates its count and checked
     * state.
     */
    private DoubleTextViewTagLayout selectUserCommentLayout;
    /**
     * Text accepted from the evaluation dialog. addEvaluate's success callback uses it to build
     * the new tag.
     */
    private String evaluationContent;
    /**
     * Read from the tag reply. When false, adding or agreeing with evaluations shows the
     * not-allowed toast. It stays false until getTag has answered.
     */
    private boolean isEvaluated;

    @BindView(R.id.add_new_evaluation_gv)
    KnoTagGroupView tagGroupView;


    /**
     * 点击
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tag view's tag object holds its CustomerEvaluate, whose id is sent with the
            // agreement request.
            DoubleTextViewTagLayout evaluationTag = (DoubleTextViewTagLayout) v;
            if (evaluationTag.isChecked()) {
                Toast.makeText(context, "您已赞同该评价", Toast.LENGTH_SHORT).show();
            } else {
                // Stored before the request so the result handler knows which tag's count to
                // raise.
                selectUserCommentLayout = evaluationTag;
                OrganizationReqUtil.doFeedbackEvaluate(context, CompanyHomeActivity.this, Long.valueOf(companyId), ((CustomerEvaluate) evaluationTag.getTag()).id, true, "1", null);
            }
        }
    };

    /**
     * 获取服务器标签信息
     */
    private void getTag() {
        // Loads evaluation tags for this company with type 2 and isSelf false. It needs companyId
        // set, which bindData ensures before calling it.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", companyId);
        params.put("isSelf", false);
        params.put("type", 2);
        // The scheduler and result helpers from RxUtil wrap the call. The subscription is
        // registered with addSubscribe.
        Subscription subscription = RetrofitHelper.getEnterpriseApi().getTag(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<Tag>handleResult())
        .subscribe(new Subscriber<Tag>() {
            @Override
            public void onCompleted() {
                // onCompleted, onError and onNext all dismiss the loading dialog, so it closes
                // whether the reply succeeds, fails or is empty.
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Tag tag) {
                bindTagView(tag);
                dismissLoadingDialog();
            }
        });
        addSubscribe(subscription);
    }

    /**
     * Applies a tag reply: stores the permission flag and the list, and uses an empty list when
     * the reply has none.
     */
    private void bindTagView(Tag tag) {
        isEvaluated = tag.isIsEvaluated();
        userCommentLists = tag.getListUserComment();
        if (userCommentLists == null) {
            userCommentLists = new ArrayList<CustomerEvaluate>();
        }
        // When the new list is empty, the tag views already on screen are left as they are.
        if (userCommentLists != null && userCommentLists.size() > 0) {
            // Keeps the last two children and removes the tag views before them, so a reload does
            // not duplicate tags. For example, 7 children lose the first 5.
            if (tagGroupView.getChildCount() > 2) {
                tagGroupView.removeViews(0, tagGroupView.getChildCount() - 2);
            }
            tagGroupView.addTagViews(userCommentLists, listener, null, true, false);
        }
    }

    /**
     * Bound with the other views. init posts a runnable to it to read its position after layout.
     */
    @BindView(R.id.ll_left)
    public LinearLayout llLeft;

    /**
     * One handler for all the clickable header and tab views listed in the annotation, dispatched
     * by view id.
     */
    @OnClick({R.id.tv_check_comment_person, R.id.add_evaluation_Tv, R.id.tag_edit_TV, R.id.phone_num, R.id.ll_left, R.id.ll_middle, R.id.ll_end, R.id.ll_approve, R.id.ll_share, R.id.ll_add_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_comment_person:
                checkTagCommentPerson();
                break;
            case R.id.add_evaluation_Tv:
                // Adding an evaluation is only offered when the tag reply allowed it.
                if (isEvaluated) {
                    addNewEvaluation();
                } else {
                    ToastUtil.showToast(context, "对方设置了权限，非好友不能添加评价，赶快去添加好友吧");
                }
                break;
            case R.id.tag_edit_TV:
                // Opens the tag editing screen with type 2 and the company id.
                ENavigate.EditOrgRelationEvaluationTagActivity(context, 2, companyId);
                break;
            case R.id.phone_num:
                showCallDialog();
                break;
            case R.id.ll_left:
                switchTab(0);
                break;
            case R.id.ll_middle:
                switchTab(1);
                break;
            case R.id.ll_end:
                switchTab(2);
                break;
            case R.id.ll_approve:
                addApprove();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_add_comment:
                /** 点击评论企业 **/
                addComments();
                break;
        }
    }

    /**
     * Highlights one of the three tabs and moves the pager to it. For example, 1 shows only the
     * comments underline, colors the comments label as selected and the other two as unselected,
     * and shows page 1.
     */
    private void switchTab(int i){
        switch (i) {
            case 0:
                lineBusinessInfo.setVisibility(View.VISIBLE);
                lineApprove.setVisibility(View.INVISIBLE);
                lineComments.setVisibility(View.INVISIBLE);
                tvComments.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_unselected));
                tvApprove.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_unselected));
                tvBusinessInfo.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_selected));
                viewPager.setCurrentItem(0);
                break;
            case 1:
                lineBusinessInfo.setVisibility(View.INVISIBLE);
                lineApprove.setVisibility(View.INVISIBLE);
                lineComments.setVisibility(View.VISIBLE);
                tvComments.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_selected));
                tvApprove.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_unselected));
                tvBusinessInfo.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_unselected));
                viewPager.setCurrentItem(1);
                break;
            case 2:
                lineBusinessInfo.setVisibility(View.INVISIBLE);
                lineApprove.setVisibility(View.VISIBLE);
                lineComments.setVisibility(View.INVISIBLE);
                tvComments.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_unselected));
                tvApprove.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_selected));
                tvBusinessInfo.setTextColor(ContextCompat.getColor(this, R.color.company_home_tab_unselected));
                viewPager.setCurrentItem(2);
                break;
        }
    }
    /**
     * Toggles the approval for this company. For example, when isApprove is true the request sends
     * feedback false, which withdraws the approval; otherwise it sends true.
     */
    private void addApprove() {
        if (TextUtils.isEmpty(companyId)) {
            showToast("请稍后再试");
            return;
        }
        HashMap<String, Object> params = new HashMap();
        params.put("activeType", 1);
        // companyId is known to be non-empty here, and parseLong turns it back into a number for
        // the request.
        params.put("cid", Long.parseLong(companyId));
        //False代表取消支持
        if (isApprove) {
            params.put("feedback", false);
        } else {
            params.put("feedback", true);
        }
        params.put("type", 3);
        Subscription subscription = RetrofitHelper.getEnterpriseApi().approveAndBrowse(params)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribe(new Subscriber<ApproveAndBrowserResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(ApproveAndBrowserResponse approveAndBrowserResponse) {
                // The new state comes from the server's upvote flag rather than a local flip, and
                // the icon follows it. The approve page then reloads its list.
                if (approveAndBrowserResponse != null && approveAndBrowserResponse.isSuccess()) {
                    isApprove = approveAndBrowserResponse.isIsUpvote();
                    if (isApprove) {
                        ivApprove.setImageResource(R.drawable.feed_liked);
                    } else {
                        ivApprove.setImageResource(R.drawable.feed_like);
                    }
                    // companyApproveFragment exists here because bindView runs as soon as
                    // companyId is first set, which the guard at the top requires.
                    companyApproveFragment.getData();
                }
            }
        });
        addSubscribe(subscription);
    }

    /**
     * Set in bindView to the comments fragment, so a successful new comment can be forwarded to
     * it.
     */
    private AddCommentsListener addCommentsListener;

    /**
     * 评论企业
     */
    private void addComments() {
        // Opens the comment editor for this company. Its result comes back to onActivityResult
        // with REQUEST_CODE_NEW_COMMENT.
        if (TextUtils.isEmpty(companyId)) {
            showToast("请稍后再试");
        } else {
            Intent intent = new Intent(this, NewCommentActivity.class);
            intent.putExtra("targetId", Long.parseLong(companyId));
            startActivityForResult(intent, REQUEST_CODE_NEW_COMMENT);
        }
    }

    /**
     * With no company data or no phone number, it only shows a toast.
     */
    private void showCallDialog() {
        if (companyInfo == null || TextUtils.isEmpty(companyInfo.telephone)) {
            showToast("没有联系方式");
        } else {
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            Uri uri = Uri.parse("tel:" + companyInfo.telephone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    /**
     * 点击标签数字
     */
    private void checkTagCommentPerson() {
        // userCommentLists is created in init, and bindTagView never leaves it null.
        if (userCommentLists.size() < 1) {
            ToastUtil.showToast(context, "当前没有标签");
            return;
        }
        // Opens the full evaluation list for this company with type 2.
        ENavigate.startOrgRelationMoreEvaluationActivityForResult(context, 2, companyId);
    }

    /**
     * 点击标签右侧的加号,添加新标签
     */

    private void addNewEvaluation() {
        // Creates an empty tag layout with count "1" for the dialog to fill. It is kept in
        // evaluationNewTag so addEvaluate can tell that a new tag was started.
        evaluationNewTag = new DoubleTextViewTagLayout(context, "", "1", true);
        showEvaluationDialog(evaluationNewTag);
        evaluationTagSetListener(evaluationNewTag);//添加标签监听
    }

    /**
     * Builds the header and the three pages from companyInfo. It must run after companyId is set,
     * since the comments and approve pages get the id parsed from it.
     */
    private void bindView() {
        companyInfoFragment = new CompanyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", companyInfo);
        companyInfoFragment.setArguments(bundle);
        companyCommentsFragment = new CompanyCommentsFragment(this);
        // A second bundle carries targetId. The comments and approve pages are both given this
        // same bundle.
        bundle = new Bundle();
        bundle.putLong("targetId", Long.parseLong(companyId));
        companyCommentsFragment.setArguments(bundle);
        addCommentsListener = companyCommentsFragment;
        companyApproveFragment = new CompanyApproveFragment(this);
        companyApproveFragment.setArguments(bundle);
        fragments.add(companyInfoFragment);
        fragments.add(companyCommentsFragment);
        fragments.add(companyApproveFragment);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Swiping is turned off, so only the tab clicks change pages. The offscreen limit of 3
        // keeps all three pages alive, so the refresh callbacks and onResume can always reach
        // their fragments.
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab underline and colors in step with the page shown.
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When opening on comments, shows page 1 and scrolls the refresh layout by the recorded
        // offset y.
        if (showComments) {
            viewPager.setCurrentItem(1);
            refreshLayout.scrollTo(0, y);
        } else {
            viewPager.setCurrentItem(0);
        }

        // Hides the tag edit control unless companyId equals the current user's id.
        if (companyId != null && !companyId.equals(App.getUserID())) {
            tagEditTV.setVisibility(View.GONE);
        }
        // Shows the organization default head while the logo loads, or when it has no URL.
        ImageLoader.getInstance().displayImage(companyInfo.picLogo, portrait, LoadImage.mOrganizationDefaultHead);
        if (!TextUtils.isEmpty(companyInfo.name)) {
            companyName.setText(companyInfo.name);
        } else {
            companyName.setText("-");
        }
        if (!TextUtils.isEmpty(companyInfo.telephone)) {
            phoneNum.setText(companyInfo.telephone);
        } else {
            phoneNum.setText("-");
        }
        if (!TextUtils.isEmpty(companyInfo.address)) {
            address.setText(companyInfo.address);
        } else {
            address.setText("-");
        }
        // Maps the status text to an index and then to a color. For example, "在营" gives 4 and the
        // blue color, "注销" gives 1 and the action-bar color, and any unlisted text falls to the
        // default action-bar color. An empty status is shown as "-".
        String status = companyInfo.operating_state;
        if (!TextUtils.isEmpty(status)) {
            companyStatus.setText(status);
            int i = -1;
            switch (status) {
                case "迁出":
                    i = 0;
                    break;
                case "注销":
                    i = 1;
                    break;
                case "吊销":
                    i = 2;
                    break;
                case "在业":
                    i = 3;
                    break;
                case "在营":
                    i = 4;
                    break;
                case "存续":
                    i = 5;
                    break;
            }
            switch (i) {
                case 0:
                case 1:
                case 2:
                    companyStatus.setTextColor(ContextCompat.getColor(context, R.color.actionbar_color));
                    break;
                case 3:
                case 4:
                case 5:
                    companyStatus.setTextColor(ContextCompat.getColor(context, R.color.common_blue));
                    break;
                default:
                    companyStatus.setTextColor(ContextCompat.getColor(context, R.color.actionbar_color));
                    break;
            }
        } else {
            companyStatus.setText("-");
        }
        if (!TextUtils.isEmpty(companyInfo.legal_representative)) {
            legalPerson.setText(companyInfo.legal_representative);
        } else {
            legalPerson.setText("-");
        }
        if (!TextUtils.isEmpty(companyInfo.address)) {
            address.setText(companyInfo.address);
        } else {
            address.setText("-");
        }
    }


    /**
     * 设置标签监听
     * @param evaluationTag 标签
     */
    private void evaluationTagSetListener(DoubleTextViewTagLayout evaluationTag) {

        // Clicks on the new tag first check the permission flag, then either show the
        // already-agreed toast or send an agreement request and show the loading dialog.
        evaluationTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEvaluated) {
                    ToastUtil.showToast(context, "对方设置了权限，非好友不能添加评价，赶快去添加好友吧");
                } else {
                    // 赞同评价
                    DoubleTextViewTagLayout doubleTv = evaluationTag;
                    if (doubleTv.isChecked()) {
                        ToastUtil.showToast(context, "您已赞同该评价");
                    } else {
                        // The loading dialog opened here is closed by case 6056 in bindData.
                        selectUserCommentLayout = doubleTv;
                        OrganizationReqUtil.doFeedbackEvaluate(context, CompanyHomeActivity.this, Long.valueOf(companyId), ((CustomerEvaluate) doubleTv.getTag()).id, true, "1", null);
                        showLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * Scans the list for a comment equal to the given text, with an exact, case-sensitive match.
     * It stops at the first hit and returns false for an empty list.
     */
    private boolean hasEvaluationTag(ArrayList<CustomerEvaluate> userCommentlists, String content) {
        boolean ishad = false;
        for (int i = 0; i < userCommentlists.size(); i++) {
            if (userCommentlists.get(i).userComment.equals(content)) {
                ishad = true;
                break;
            }
        }
        return ishad;
    }

    /**
     * @param evaluationTag 评价
     */
    private void showEvaluationDialog(DoubleTextViewTagLayout evaluationTag) {
        // Opens the text dialog for the new tag. Null text is ignored. Text is written into the
        // tag layout before the checks, so the layout shows it even when rejected.
        new AddEvaluationEditDialog(this, evaluationTag, "", new AddEvaluationEditDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(View view, String content) {
                if (content!=null) {
                    if (view instanceof DoubleTextViewTagLayout) {
                        Log.v("TAG", "content==" + content);
                        evaluationContent = content;
                        DoubleTextViewTagLayout tagLayout = (DoubleTextViewTagLayout) view;
                        tagLayout.setContent(content);
                        // Text that is blank after trimming is dropped silently. A duplicate of an
                        // existing tag or text longer than 10 characters gives a toast; for
                        // example, 11 characters are rejected and 10 are accepted.
                        if (!tagLayout.getContentText().trim().isEmpty()) {
                            if (hasEvaluationTag(userCommentLists, content)) {
                                ToastUtil.showToast(context, "评价已存在");
                            } else {
                                if (content.length() > 10) {
                                    ToastUtil.showToast(context, "标签名称最多10个字");
                                } else {
                                    // The request is only sent once the company id is known.
                                    if (!TextUtils.isEmpty(companyId)) {
                                        addEvaluate(content);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).show();
    }



    //*****************添加标签的网络请求************************//
    private void addEvaluate(String comment) {
        // Sends the new tag text for this company with type 2. The loading dialog is closed by
        // each subscriber callback.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", companyId);
        params.put("comment", comment);
        params.put("type", 2);
        Subscription subscription = RetrofitHelper.getEnterpriseApi().addTag(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<AddEvaluateResponse>handleResult())
                .subscribe(new Subscriber<AddEvaluateResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(AddEvaluateResponse addEvaluateResponse) {
                        // On success, builds a CustomerEvaluate with count 1, the id from the
                        // response and the dialog text. It is added both to the view and to
                        // userCommentLists, so later duplicate checks see it. A failed response
                        // shows no toast.
                        if (addEvaluateResponse.isSuccess()) {
                            if (evaluationNewTag != null && !TextUtils.isEmpty(evaluationContent)) {
                                CustomerEvaluate customerEvaluate = new CustomerEvaluate();
                                customerEvaluate.userComment = evaluationContent;
                                customerEvaluate.count = 1L;
                                customerEvaluate.id = addEvaluateResponse.getId();
                                customerEvaluate.evaluateStatus = true;
                                tagGroupView.addTagView(customerEvaluate, listener, null, true, true);
                                userCommentLists.add(customerEvaluate);
                                ToastUtil.showToast(context, "添加成功");
                            } else {
                                ToastUtil.showToast(context, "添加失败");
                            }
                        }

                    }
                });
        addSubscribe(subscription);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes 4004 and 4005 reload the tags with the loading dialog,
        // whatever their result code.
        if (requestCode == 4004 || requestCode == 4005) {
            showLoadingDialog();
            getTag();
        } else if (requestCode == REQUEST_CODE_NEW_COMMENT) {
            // Only a result that carries "success" set to true makes the comments page take in the
            // new comment.
            if (data != null && data.hasExtra("success") && data.getBooleanExtra("success", false)) {
                if (addCommentsListener != null) {
                    addCommentsListener.newComment();
                }
            }
        }

        // The superclass receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings after the superclass teardown.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (companyApproveFragment != null) {
            companyApproveFragment.getData();
        }
        if (companyCommentsFragment != null) {
            companyCommentsFragment.getList();
        }
    }

    @Override
    public void Change(int count) {
        if (tvComments != null) {
            if (count > 0) {
                tvComments.setText("评论 " + count);
            } else {
                tvComments.setText("评论 ");
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        switch (viewPager.getCurrentItem()) {
            case 0:
                companyInfoFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 1:
                companyCommentsFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 2:
                companyApproveFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean flag = false;
        switch (viewPager.getCurrentItem()) {
            case 0:
                flag = companyInfoFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case 1:
                flag = companyCommentsFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case 2:
                flag = companyApproveFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
        }
        return flag;
    }

    @Override
    public void approveCount(int approveCount) {
        if (tvApprove != null) {
            if (approveCount > 0) {
                tvApprove.setText("赞 " + approveCount);
            } else {
                tvApprove.setText("赞 ");
            }
        }
    }


    /**
     * Serves pages straight from the activity's fragments list. With the list filled by bindView,
     * it has three pages, indexed like the tabs.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }
}
