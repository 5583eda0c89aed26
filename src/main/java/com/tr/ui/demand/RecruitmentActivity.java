/*
 * Lets a user fill in, edit or resubmit a recruitment demand and upload it as JSON. The demand
 * covers job title, function, salary, company, degree, experience, work location, validity window,
 * award and contacts. initView binds the views and reads the intent extras; when a detail bean is
 * passed, setValidDate and editItem copy its values into the form. Pickers started from onClick
 * report back through onActivityResult. The save menu item validates the form, builds the payload
 * in makeDemandJson and sends it through NetWorkUtils, and the reply arrives in onReceive or
 * onFile. The selection fields (job skill items, degree, experience, salary, area, date strings)
 * are the state shared by the prefill, the picker results and the JSON builder.
 */
package com.tr.ui.demand;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.AmountData;
import com.tr.model.demand.AreaDetailData;
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandAmount;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.IndustryData;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.demand.TypeData;
import com.tr.model.home.AreaData;
import com.tr.model.home.CategoryItem;
import com.tr.model.model.FindAmount;
import com.tr.model.model.RecruitMentCreateBean;
import com.tr.model.model.RecruitmentModel;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JDemandBaseActivity;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.demand.MyView.CustomFieldView;
import com.tr.ui.demand.util.DemandSharUtil;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.text.ParseException;
import java.util.List;

/**
 * Acts as its own network listener, so the reply to the create or update call comes back to
 * onReceive or onFile on this instance.
 */
public class RecruitmentActivity
        extends JDemandBaseActivity
        implements MyReceiveDataListener
{
    /**
     * Action id passed to both updateDemand and createDemand, so both replies carry the same tag;
     * onReceive does not branch on it.
     */
    private static final int CREATE_RECRUITMENT_DEMAND_ACTION = 1109;
    // 职位名称
    private EditText et_job_name;
    // 职能
    private TextView tv_demand_include_job_skill;
    // 招募开始时间
    private TextView date_tv;
    // 有效期
    private LinearLayout valid_date;
    // 月薪范围
    private TextView tv_demand_include_salary_range;
    // 学历要求
    private TextView tv_demand_include_degree;
    // 经验要求
    private TextView tv_demand_include_experience;
    // 拟招募公司
    private EditText et_hire_company;

    /** 推荐奖励 */
    private EditText et_recommend_award;
    // 邮箱
    private EditText et_email;
    /**
     * Demand type written into every payload's demandType; the same value appears as the string
     * "419" when sharing and when opening the detail page.
     */
    private static final int mPid = 419;

    /**
     * Save menu item, kept so a permission result can retitle it; it stays null until
     * onCreateOptionsMenu has run.
     */
    private MenuItem item;
    // 亮点
    private EditText et_sale_point;

    /**
     * Existing demand from the intent; when it is non-null the form is prefilled, and the save
     * sends an update unless isSave is set.
     */
    private NewDemandDetailBean detailBean;

    /**
     * Selected industry; the second item holds its category, and a category named "全部" stands for
     * the whole industry and is left out of the payload.
     */
    private CategoryItem job_skill_item_1;
    private CategoryItem job_skill_item_2;

    /**
     * Reused as the payload's amount object; only a non-empty award box overwrites its amount, so
     * clearing the box still sends the prefilled value.
     */
    private FindAmount amount; // 推荐奖励

    /**
     * Salary range from the prefill or the picker; while it is null, an empty DemandAmount goes
     * into the payload.
     */
    private AmountData money; // 月薪范围

    /**
     * Title view inside the custom action bar, found in initJabActionBar; initView writes to it,
     * so initJabActionBar must have run by then.
     */
    private TextView titleTv;

    /**
     * Id sent in the payload; it starts as the "demand_type" extra and is replaced by the id
     * string returned from a create.
     */
    private String demandId = "";

    /**
     * Holders that makeDemandJson reuses on every call; nothing resets them, so values from an
     * earlier save stay when a later selection is null or "全部".
     */
    private IndustryData functionData = new IndustryData();
    private AreaDetailData industryDetailData = new AreaDetailData();
    private AreaDetailData categoryDetailData = new AreaDetailData();
    private AreaDetailData mCountryData = new AreaDetailData();
    private AreaDetailData mProvinceData = new AreaDetailData();
    private AreaDetailData mCityData = new AreaDetailData();
    private AreaDetailData mDistrictData = new AreaDetailData();
    private DemandArea areaData = new DemandArea();
    private TypeData degreeData = new TypeData();
    private TypeData workTimeData = new TypeData();

    /**
     * True when a detail bean was passed; together with isSave it chooses update or create in
     * sendDemandData and the reply path in onReceive.
     */
    private boolean isDemandEdit = false;

    /**
     * From the "save_demand" extra; marks a prefilled demand that is submitted as a new one, so
     * create is used and only its tags and associations are copied, not its permission or
     * directories.
     */
    private boolean isSave = false;

    /**
     * From the "guanlian" extra; after a create without sharing, the new id goes back to the
     * caller as "requirementId" instead of opening the detail page.
     */
    private boolean isRelated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruitment_demand_layout);
        // Runs right after the content view is set, because every findViewById in initView needs
        // that layout.
        initView();
    }

    // 学历要求详情
    private CategoryItem degree_item;

    // 经验要求详情
    private CategoryItem experience_item;

    private void initView()
    {
        titleTv.setText("招聘");
        // The launching intent must carry extras, since getExtras() is dereferenced directly for
        // each flag and for the bean.
        isSave = getIntent().getExtras().getBoolean("save_demand");
        date_tv = (TextView) findViewById(R.id.date_tv);
        isRelated = getIntent().getExtras().getBoolean("guanlian", false);
        demandId = getIntent().getExtras().getString("demand_type");
        detailBean = (NewDemandDetailBean) getIntent().getExtras().getSerializable("demand_detail_bean");
        et_job_name = (EditText) findViewById(R.id.et_demand_include_job_name);
        et_sale_point = (EditText) findViewById(R.id.et_demand_include_sale_point);
        et_email = (EditText) findViewById(R.id.et_demand_include_email);
        et_recommend_award = (EditText) findViewById(R.id.et_demand_include_recommend_award);
        // Prefills the email from the logged-in user; a prefilled demand's hireEmail later
        // overrides it in editItem.
        String email = App.getApp().getAppData().getUser().getmEmail();
        if (!TextUtils.isEmpty(email))
        {
            et_email.setText(email);
        }
        valid_date = (LinearLayout) findViewById(R.id.valid_date);

        // These init steps bind the views that setValidDate and editItem write to, so they must
        // come before both calls.
        initFourDetailLayout();

        initContentLayout();

        setOnItemClick(findViewById(R.id.relevanceLl));

        setOnItemClick(findViewById(R.id.treeLl));

        setOnItemClick(findViewById(R.id.labelLl));

        setOnItemClick(findViewById(R.id.jurisdictionLl));

        setOnItemClick(valid_date);

        initJobSkillLayout();

        initHireCompanyLayout();

        initSalaryRangeLayout();

        initDegreeLayout();

        initExperienceLayout();

        initContactsLayout();

        initPhoneNumberLayout();

        initWorkLoacationLayout();

        setValidDate();

        // Tapping a custom field opens its editor with the bean and its position, and asks for a
        // result under REQUEST_CODE_CUSTOM_ACTIVITY.
        CustomFieldView customFieldView = (CustomFieldView) this.findViewById(R.id.custom_field_view);
        customFieldView.setListener(new CustomFieldView.ItemClickListener()
        {

            @Override
            public void itemClick(CustomBean bean, int position)
            {
                Intent intent = new Intent(context, CustomFieldActivity.class);
                intent.putExtra("custom_data", bean);
                intent.putExtra("index", position);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CUSTOM_ACTIVITY);
            }
        });

        // With a bean, the form is an edit: the sync choice is hidden and the fields are filled
        // in. Without one, it is a fresh create with the sync choice shown.
        if (detailBean != null)
        {
            isDemandEdit = true;
            showSyncCheck = false;
            editItem();
        }
        else
        {
            createOrSave = true;
            showSyncCheck = true;
        }
        // A saved draft is also treated as a create, so createOrSave is forced true; a plain edit
        // keeps whatever value createOrSave already held.
        if (isSave && detailBean != null)
        {
            createOrSave = true;
        }
        createOrSave(createOrSave);
    }

    /**
     * Validity window as yyyy-MM-dd strings; an empty string means that end is open, and both
     * empty means long-term.
     */
    private String biginDateStr = "";
    private String endDateStr = "";

    /**
     * Turns the bean's millisecond start and end times into the date label and the two strings; a
     * missing or empty time counts as 0.
     */
    private void setValidDate()
    {
        try
        {
            if (detailBean != null)
            {
                long startDate = 0;
                long endDate = 0;
                if (!TextUtils.isEmpty(detailBean.startTime))
                    startDate = Long.parseLong(detailBean.startTime);
                if (!TextUtils.isEmpty(detailBean.endTime))
                    endDate = Long.parseLong(detailBean.endTime);
                // Both set with end after start gives "start至end"; start only gives "start开始";
                // neither gives "长期有效"; end only gives "end截止". Both set with end not after start
                // matches no branch, so the strings stay empty and the label is unchanged.
                if (startDate > 0 && endDate > 0 && endDate > startDate)
                {
                    biginDateStr = TimeUtil.longToString(startDate, "yyyy-MM-dd");
                    endDateStr = TimeUtil.longToString(endDate, "yyyy-MM-dd");
                    date_tv.setText(biginDateStr + "至" + endDateStr);
                }
                else if (startDate > 0 && endDate == 0)
                {
                    biginDateStr = TimeUtil.longToString(startDate, "yyyy-MM-dd");
                    endDateStr = "";
                    date_tv.setText(biginDateStr + "开始");
                }
                else if (startDate == 0 && endDate == 0)
                {
                    date_tv.setText("长期有效");
                    biginDateStr = "";
                    endDateStr = "";
                }
                else if (startDate == 0 && endDate > 0)
                {
                    endDateStr = TimeUtil.longToString(endDate, "yyyy-MM-dd");
                    biginDateStr = "";
                    date_tv.setText(endDateStr + "截止");
                }
            }
            else
            {
                date_tv.setText("长期有效");
                biginDateStr = "";
                endDateStr = "";
            }
        }
        catch (ParseException e)
        {
            // A ParseException while formatting is only printed, and the label keeps its previous
            // text.
            e.printStackTrace();
        }
    }

    /**
     * Copies each present field of detailBean into the views and into the selection fields that
     * makeDemandJson later reads; absent or empty values leave the view as it was.
     */
    private void editItem()
    {
        // 名字
        if (!TextUtils.isEmpty(detailBean.title))
        {
            et_job_name.setText(detailBean.title);
        }
        // Custom fields replace whatever customlayout held, but only when the bean has at least
        // one.
        if (detailBean.userDefi != null && detailBean.userDefi.size() > 0)
        {
            customlayout.removeAllViews();
            for (CustomBean bean : detailBean.userDefi)
            {
                customlayout.addItem(bean);
            }
        }
        if (!TextUtils.isEmpty(detailBean.note))
        {
            // mContent is the description that the save check requires; the view shows it after
            // parseHtmlContent.
            mContent = detailBean.note;
            if (mContent != null && !TextUtils.isEmpty(mContent))
            {
                tv_public_demand_content.setText(StringUtils.parseHtmlContent(mContent));
            }
        }
        // 亮点
        if (!TextUtils.isEmpty(detailBean.advantage))
        {
            et_sale_point.setText(detailBean.advantage);
        }
        // hire_email
        if (!TextUtils.isEmpty(detailBean.hireEmail))
        {
            et_email.setText(detailBean.hireEmail);
        }
        // 拟招募公司
        if (!TextUtils.isEmpty(detailBean.hireCompany))
        {
            et_hire_company.setText(detailBean.hireCompany);
        }
        // An empty contact or phone gets a hint instead of text, so the save check still sees an
        // empty box.
        if (!TextUtils.isEmpty(detailBean.contact))
            et_demand_include_contact.setText(detailBean.contact);
        else
            et_demand_include_contact.setHint("从个人信息获取");
        if (!TextUtils.isEmpty(detailBean.phone))
            et_demand_include_phone_number.setText(detailBean.phone);
        else
            et_demand_include_phone_number.setHint("填写手机号");
        // 工作地点
        if (detailBean.area != null)
        {
            // Rebuilds the area selection from the bean; ids arrive as strings and are parsed to
            // int, and the label is built by joining the names.
            DemandArea demandArea = detailBean.area;
            country = new AreaData();
            String address = "";
            if (demandArea.country != null && !TextUtils.isEmpty(demandArea.country.id))
            {
                country.id = Integer.parseInt(demandArea.country.id);
                country.cname = demandArea.country.name;
                address = country.cname;
            }
            if (demandArea.province != null && !TextUtils.isEmpty(demandArea.province.id))
            {
                province = new AreaData();
                province.id = Integer.parseInt(demandArea.province.id);
                province.cname = demandArea.province.name;
                // Example: country A and province B give "AB". A province with an empty country
                // name resets address to "", yet later city and district names are still appended.
                if (TextUtils.isEmpty(country.cname))
                {
                    address = "";
                }
                else
                {
                    address = country.cname + province.cname;
                }
            }
            else
                province = new AreaData();
            if (demandArea.city != null && !TextUtils.isEmpty(demandArea.city.id))
            {
                city = new AreaData();
                city.id = Integer.parseInt(demandArea.city.id);
                city.cname = demandArea.city.name;
                if (!city.cname.equals("全部"))
                    address += city.cname;
            }
            else
            {
                // A missing city becomes "全部" carrying the province id, and a missing district
                // becomes "全部" carrying the city id; makeDemandJson then drops these "全部" levels.
                city = new AreaData();
                city.id = province.id;
                city.cname = "全部";
            }
            if (demandArea.district != null && !TextUtils.isEmpty(demandArea.district.id))
            {
                town = new AreaData();
                town.id = Integer.parseInt(demandArea.district.id);
                town.cname = demandArea.district.name;
                if (!town.cname.equals("全部"))
                    address += town.cname;
            }
            else
            {// 默认全部
                town = new AreaData();
                town.id = city.id;
                town.cname = "全部";
            }
            if (!TextUtils.isEmpty(address))
                tv_demand_include_work_location.setText(address);
        }

        // 推荐奖励
        if (detailBean.amount != null && detailBean.amount.amount > 0)
        {
            // Only a positive award is shown and kept; zero or less leaves the box and amount
            // untouched.
            et_recommend_award.setText(detailBean.amount.amount + "");
            amount = detailBean.amount;
        }

        // 月薪范围
        if (detailBean.salaryRange != null)
        {
            DemandAmount demandAmount = detailBean.salaryRange;
            money = new AmountData();
            money.beginAmount = demandAmount.beginAmount;
            money.endAmount = demandAmount.endAmount;
            money.money_unit = demandAmount.rouble;
            money.endMoney_unit = demandAmount.endRouble;
            money.unit = demandAmount.unit;
            money.unitName = demandAmount.unitName;
            // The label is the unit, a dash, then getSalaryData(), the same format used for a
            // picker result.
            tv_demand_include_salary_range.setText(money.unit + "-" + money.getSalaryData());
        }

        // 职能
        if (detailBean.function != null)
        {
            AreaDetailData industry = detailBean.function.industry;
            AreaDetailData catagory = detailBean.function.catagory;
            if (industry != null && !TextUtils.isEmpty(industry.name) && !TextUtils.isEmpty(industry.id))
            {
                // With no usable category, the second item is "全部" with the industry id and the
                // label shows the industry name; otherwise the label shows the category name.
                job_skill_item_1 = new CategoryItem(industry.name, Integer.parseInt(industry.id));
                if (catagory != null && !TextUtils.isEmpty(catagory.name) && !TextUtils.isEmpty(catagory.id))
                {
                    tv_demand_include_job_skill.setText(catagory.name);
                    job_skill_item_2 = new CategoryItem(catagory.name, Integer.parseInt(catagory.id));
                }
                else
                {
                    job_skill_item_2 = new CategoryItem("全部", Integer.parseInt(industry.id));
                    tv_demand_include_job_skill.setText(industry.name);
                }
            }
        }

        // 学历
        if (detailBean.education != null)
        {
            TypeData education = detailBean.education;
            if (!TextUtils.isEmpty(education.id) && !TextUtils.isEmpty(education.name))
            {
                degree_item = new CategoryItem(education.name, Integer.parseInt(education.id));
                tv_demand_include_degree.setText(education.name);
            }
        }

        // 经验
        if (detailBean.workingTime != null)
        {
            TypeData workingTime = detailBean.workingTime;
            if (!TextUtils.isEmpty(workingTime.id) && !TextUtils.isEmpty(workingTime.name))
            {
                experience_item = new CategoryItem(workingTime.name, Integer.parseInt(workingTime.id));
                tv_demand_include_experience.setText(workingTime.name);
            }
        }

        // A draft copies only associations and tags; permission and directories are carried over
        // only on a plain edit.
        if (isSave)
        {
            if (detailBean.assoList != null && detailBean.assoList.size() > 0)
            {
                assoDataList.clear();
                assoDataList.addAll(detailBean.assoList);
                // Owner ids are filled in first, then the list is split by the type strings "2",
                // "3", "1" and "4" into the four association views.
                checkUserId(assoDataList);
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }
            if (detailBean.tags != null && detailBean.tags.size() > 0)
                eidtTags(detailBean.tags);
        }
        else
        {
            permissiondata = detailBean.permission;
            setPermissionText();

            if (detailBean.assoList != null && detailBean.assoList.size() > 0)
            {
                assoDataList.clear();
                assoDataList.addAll(detailBean.assoList);
                checkUserId(assoDataList);
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }
            // Unlike the draft branch, tags are passed here even when null or empty.
            eidtTags(detailBean.tags);
            editDirs(detailBean.categoryIds);
        }
    }

    /**
     * Fills an empty user id on each entry with the demand owner's id, changing the entries in
     * place; it needs detailBean to be set, as it is whenever editItem calls it.
     */
    public void checkUserId(List<AssoNewData> assoDataList)
    {
        for (AssoNewData assoNewData : assoDataList)
        {
            String userId = assoNewData.getUserId();
            if (TextUtils.isEmpty(userId))
            {
                assoNewData.setUserId(detailBean.ownerId);
            }
        }
    }

    /**
     * 拟招募公司
     */
    private void initHireCompanyLayout()
    {
        et_hire_company = (EditText) findViewById(R.id.et_demand_include_hire_company);
    }

    /**
     * 工作经验
     */
    private void initExperienceLayout()
    {
        // The row, not the label, takes the click; onClick maps the row id to the experience
        // picker.
        findViewById(R.id.rl_demand_include_experience).setOnClickListener(this);
        tv_demand_include_experience = (TextView) findViewById(R.id.tv_demand_include_experience);
    }

    /**
     * 学历要求
     */
    private void initDegreeLayout()
    {
        findViewById(R.id.rl_demand_include_degree).setOnClickListener(this);
        tv_demand_include_degree = (TextView) findViewById(R.id.tv_demand_include_degree);
    }

    /**
     * 月薪范围
     */
    private void initSalaryRangeLayout()
    {
        findViewById(R.id.rl_demand_include_salay_range).setOnClickListener(this);
        tv_demand_include_salary_range = (TextView) findViewById(R.id.tv_demand_include_salary_range);
    }

    /**
     * 职能
     */
    private void initJobSkillLayout()
    {
        // The row takes the click and onClick matches this same id to open the job skill picker.
        findViewById(R.id.rl_demand_include_recruitmeng).setOnClickListener(this);
        tv_demand_include_job_skill = (TextView) findViewById(R.id.tv_demand_include_job_skill);
    }

    /**
     * Voice input is ignored by this form.
     */
    @Override
    public void getVoiceContent(String voiceContent)
    {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        // Kept so onActivityResult can change the save title after a permission result.
        item = menu.findItem(R.id.save_demand);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case R.id.save_demand:
                // Checks run in order and only the first failing rule reports: required fields,
                // then description, then contact and phone.
                if (!allChecked())
                {
                    showToast("红点为必选项");
                }
                else if (TextUtils.isEmpty(mContent))
                {
                    showToast("请输入描述");
                }
                else if (!checkBothContactAndPhone())
                {
                    // If both boxes are empty, both checks fire and both toasts are shown.
                    if (TextUtils.isEmpty(et_demand_include_contact.getText().toString()))
                        showToast("请输入联系人");
                    if (TextUtils.isEmpty(et_demand_include_phone_number.getText().toString()))
                        showToast("请输入电话号码");
                }
                else
                {
                    // Only a fully valid form reaches the JSON build and upload.
                    String json = makeDemandJson();
                    showLoadingDialog();
                    sendDemandData(json);
                }
                break;
            default:
                break;
        }
        // Every item, save included, is also passed to the base handler.
        return super.onOptionsItemSelected(item);
    }

    private void sendDemandData(String json)
    {
        showLoadingDialog();
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        // A plain edit updates the existing demand; a fresh form or a saved draft is created. Both
        // replies return tagged with CREATE_RECRUITMENT_DEMAND_ACTION.
        if (isDemandEdit && !isSave)
        {// 编辑
            netWorkUtils.updateDemand(json, this, RecruitmentActivity.CREATE_RECRUITMENT_DEMAND_ACTION);
        }
        else
        {
            netWorkUtils.createDemand(json, this, RecruitmentActivity.CREATE_RECRUITMENT_DEMAND_ACTION);
        }

    }

    private String makeDemandJson()
    {
        // Builds the whole save payload from the current view text and selection fields, then
        // serializes it with Gson.
        RecruitMentCreateBean createBean = new RecruitMentCreateBean();

        List<CustomBean> customBeen = getCustomField();

        RecruitmentModel demand = new RecruitmentModel();
        demand.title = et_job_name.getText().toString().trim();
        demand.note = mContent;
        demand.phone = et_demand_include_phone_number.getText().toString();
        demand.contact = et_demand_include_contact.getText().toString();
        demand.ownerId = App.getUserID();
        demand.ownerName = App.getUserName();
        demand.id = demandId;
        demand.demandType = mPid;
        // Times default to 0 so an open end is sent as 0; each date string is parsed back to
        // milliseconds only when non-empty, and a ParseException leaves that time at 0.
        demand.createTime = "";
        demand.endTime = 0;
        demand.startTime = 0;
        try
        {
            if (!TextUtils.isEmpty(biginDateStr))
                demand.startTime = TimeUtil.stringToLong(biginDateStr, "yyyy-MM-dd");
            if (!TextUtils.isEmpty(endDateStr))
                demand.endTime = TimeUtil.stringToLong(endDateStr, "yyyy-MM-dd");
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // function 职能
        if (job_skill_item_1 != null)
        {
            industryDetailData.id = "" + job_skill_item_1.getId();
            industryDetailData.name = job_skill_item_1.getName();
        }
        // A "全部" category is skipped, so the payload then carries only the industry, while
        // categoryDetailData keeps any earlier values.
        if (job_skill_item_2 != null && !job_skill_item_2.name.equals("全部"))
        {
            categoryDetailData.id = "" + job_skill_item_2.getId();
            categoryDetailData.name = job_skill_item_2.getName();
        }
        functionData.industry = industryDetailData;
        functionData.catagory = categoryDetailData;
        demand.function = functionData;

        // 工作地点
        if (mCountryData != null)
        {
            // Country and province are always copied from the selection; city and town are skipped
            // when they are "全部", the same rule the category follows.
            mCountryData.id = "" + country.getId();
            mCountryData.name = country.getCname();
        }
        if (province != null)
        {
            mProvinceData.id = "" + province.getId();
            mProvinceData.name = province.getCname();
        }
        if (city != null && !city.getCname().equals("全部"))
        {
            mCityData.id = "" + city.getId();
            mCityData.name = city.getCname();
        }
        if (town != null && !town.getCname().equals("全部"))
        {
            mDistrictData.id = "" + town.getId();
            mDistrictData.name = town.getCname();
        }
        areaData.country = mCountryData;
        areaData.province = mProvinceData;
        areaData.city = mCityData;
        areaData.district = mDistrictData;
        demand.area = areaData;

        if (amount == null)
        {
            amount = new FindAmount();
        }

        // 推荐金额
        String cash = et_recommend_award.getText().toString();
        if (!TextUtils.isEmpty(cash))
        {
            // Example: box text "12.9" parses to 12.9 and is cast to long, giving 12.
            amount.amount = (long) Double.parseDouble(cash);
        }
        // amount 推荐奖励单位设置为 "元/人"
        amount.unit = "元/人";
        amount.unitName = "元/人";
        demand.amount = amount;
        // 月薪范围
        DemandAmount salaryRange = new DemandAmount();
        // Salary bounds are cast to int and the unit name is fixed to "元"; with no selection, the
        // empty DemandAmount is sent as is.
        if (money != null)
        {
            salaryRange.setBeginAmount((int) money.beginAmount);
            salaryRange.setEndAmount((int) money.endAmount);
            salaryRange.setUnit(money.unit);
            salaryRange.rouble = money.money_unit;
            salaryRange.endRouble = money.endMoney_unit;
            salaryRange.setUnitName("元");
        }
        demand.salaryRange = salaryRange;
        // 拟招募公司
        demand.hireCompany = et_hire_company.getText().toString();
        // 学历
        if (degree_item != null)
        {
            degreeData.id = "" + degree_item.id;
            degreeData.name = degree_item.name;
        }
        demand.education = degreeData;
        // 工作年限
        if (experience_item != null)
        {
            workTimeData.id = "" + experience_item.id;
            workTimeData.name = experience_item.name;
        }
        demand.workingTime = workTimeData;
        // 亮点
        demand.advantage = et_sale_point.getText().toString().trim();
        // 邮箱
        demand.hireEmail = et_email.getText().toString().trim();
        // publicFlag
        demand.publicFlag = publicFlag;

        demand.userDefi = customBeen;
        createBean.demand = demand;
        // 权限
        if (permissiondata == null)
        {
            // A missing permission becomes a new Permission that is also stored on the field, so
            // later saves reuse it.
            permissiondata = new Permission();
        }
        // The update flag, directories, tags and associations come from the shared lists and
        // fields that editItem and the relation screens fill.
        createBean.updateDynamic = updateDynamic;
        createBean.permission = permissiondata;
        createBean.categoryIds = catalogDataList;
        createBean.tags = tagsDataList;
        createBean.asso = assoDataList;
        Gson gson = new Gson();
        String json = gson.toJson(createBean);
        Log.i("王小明", "创建的 json = " + json);
        return json;
    }

    /**
     * 是否填写是所有必选项
     */
    private boolean allChecked()
    {
        // True only when all seven required views have non-empty text; picker labels get text only
        // from editItem or a picker result, so an untouched picker fails the check.
        return !TextUtils.isEmpty(et_job_name.getText().toString())
                && !TextUtils.isEmpty(tv_demand_include_job_skill.getText().toString())
                && !TextUtils.isEmpty(tv_demand_include_salary_range.getText().toString())
                && !TextUtils.isEmpty(et_hire_company.getText().toString())
                && !TextUtils.isEmpty(tv_demand_include_work_location.getText().toString())
                && !TextUtils.isEmpty(tv_demand_include_degree.getText().toString())
                && !TextUtils.isEmpty(tv_demand_include_experience.getText().toString());
    }

    @Override
    public void initJabActionBar()
    {
        ActionBar mActionBar = this.jabGetActionBar();

        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);

        View mCustomView = this.getLayoutInflater().inflate(R.layout.demand_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));

        // Re-applies the custom view with the horizontal bits of its gravity replaced by
        // CENTER_HORIZONTAL; for example, LEFT|CENTER_VERTICAL becomes
        // CENTER_HORIZONTAL|CENTER_VERTICAL.
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        mP.gravity = (mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);

        // A single space keeps the system title blank while title display stays enabled.
        mActionBar.setTitle(" ");

        titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
    }

    @Override
    public void onCategoryCliked()
    {

    }

    @Override
    public void onDepartmentClicked()
    {

    }

    @Override
    public void onClick(View v)
    {
        // The base handler runs first for every clicked view, before the cases below.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.valid_date:
                Intent intent = new Intent(context, ChooseValidDateActivity.class);
                intent.putExtra("initStartTime", biginDateStr);
                intent.putExtra("initEndTime", endDateStr);
                // The picker is told the window is long-term exactly when both date strings are
                // empty.
                boolean isLongValid = false;
                if (TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr))
                    isLongValid = true;
                intent.putExtra("isLongValid", isLongValid);
                startActivityForResult(intent, REQUEST_CODE_VALID_DATE);
                break;
            case R.id.rl_demand_include_degree:
                // Each picker receives the current selection, and its choice comes back through
                // onActivityResult.
                ENavigate.startDegreListActivityForResult(this, 647, degree_item);
                break;
            case R.id.rl_demand_include_experience:
                ENavigate.startWorkExperienceListForResult(this, 652,
                        experience_item);
                break;
            case R.id.rl_demand_include_recruitmeng:
                ENavigate.startJobSkillListActivityForResult(this, 658, job_skill_item_1,
                        job_skill_item_2);
                break;
            case R.id.rl_demand_include_salay_range:
                // Started with request code 50001, which onActivityResult handles as the salary
                // result.
                ENavigate.startSalaryRangeActivity(this, 50001, money, 1);
                break;
            case R.id.rl_demand_include_work_location:
                ENavigate.startAreaListActivityForResult(this, province, city, town);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The base handler sees every result, including cancelled ones and codes not matched
        // below.
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_JOBSKILL_LIST:
                    // Both items are replaced, even when the picker returns null for them.
                    job_skill_item_1 = (CategoryItem) data.getExtras().getSerializable("category");
                    job_skill_item_2 = (CategoryItem) data.getExtras().getSerializable("category2");

                    if (job_skill_item_2 != null)
                    {
                        if (job_skill_item_2.getName() != null && job_skill_item_1.getName() != null)
                        {
                            // Example: category "全部" under industry X shows X; any other category
                            // name is shown as is.
                            String jobSkillName = job_skill_item_2.getName().equals("全部") ? job_skill_item_1.getName()
                                    : job_skill_item_2.getName();
                            tv_demand_include_job_skill.setText(jobSkillName);
                        }
                    }
                    else if (job_skill_item_1 != null && job_skill_item_1.getName() != null)
                    {
                        tv_demand_include_job_skill.setText(job_skill_item_1.getName());
                    }
                    break;
                case REQUEST_CODE_DEGREE_LIST:
                    degree_item = (CategoryItem) data.getExtras().getSerializable("category");
                    if (degree_item != null)
                    {
                        tv_demand_include_degree.setText(degree_item.getName());
                    }
                    break;
                case REQUEST_CODE_EXPERIENCE_LIST:
                    experience_item = (CategoryItem) data.getExtras().getSerializable("category");
                    if (experience_item != null)
                    {
                        tv_demand_include_experience.setText(experience_item.getName());
                    }
                    break;
                case 50001:
                    // The label is updated only for a non-null range, but money is replaced either
                    // way.
                    money = (AmountData) data.getSerializableExtra("ChooseType");
                    if (money != null)
                    {
                        tv_demand_include_salary_range.setText(money.unit + "-" + money.getSalaryData());
                    }
                    break;
                case REQUEST_CODE_VALID_DATE:
                    // A long-term result still copies the returned strings, and makeDemandJson
                    // sends them as times when they are non-empty.
                    boolean isLongValid = data.getBooleanExtra("isLongValid", false);
                    if (isLongValid)
                    {
                        biginDateStr = data.getStringExtra("fromTime");
                        endDateStr = data.getStringExtra("endTime");
                        date_tv.setText("长期有效");
                        break;
                    }
                    biginDateStr = data.getStringExtra("fromTime");
                    endDateStr = data.getStringExtra("endTime");
                    // The labels follow setValidDate's format; two empty strings without the
                    // long-term flag leave the label unchanged.
                    if (!TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr))
                    {
                        date_tv.setText(biginDateStr + "至" + endDateStr);
                        break;
                    }
                    else if (!TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr))
                    {
                        date_tv.setText(biginDateStr + "开始");
                        break;
                    }
                    else if (TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr))
                    {
                        date_tv.setText(endDateStr + "截止");
                        break;
                    }
                    break;
                // The save title depends on syncToZone, and item must already exist from
                // onCreateOptionsMenu.
                case REQUEST_CODE_NEW_PERMISSION:
                    if (syncToZone)
                        item.setTitle("完成并分享");
                    else
                        item.setTitle("完成");
                    setPermissionText();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data)
    {
        // Every reply first closes the loading dialog.
        dismissLoadingDialog();
        Log.i("王小明", (String) data);
        // Only code "10001" counts as failure here; any other code takes the success path, where
        // data is cast to String.
        if (code.equals("10001"))
            showToast("编辑失败");
        else
        {
            // Only a true edit ends here; a demand created from a saved draft (isSave) goes on to
            // the share or detail step below.
            if (isDemandEdit && !isSave)
            {
                // A plain edit returns RESULT_OK, stores the four association node sets under keys
                // made from the user id and a fixed suffix, and broadcasts a detail refresh before
                // closing.
                setResult(Activity.RESULT_OK);
                RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp4",
                        contactsNode);
                RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo4",
                        organizationNode);
                RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk4",
                        knowledgeNode);
                RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr4",
                        eventNode);
                Intent intent = new Intent();
                intent.setAction("jsonhu_refresh_demand_detail");
                this.sendBroadcast(intent);
                finish();
                return;
            }
            // For a create, data is taken as the new demand's id and used for sharing, returning
            // or opening the detail page.
            demandId = (String) data;
            RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp4",
                    contactsNode);
            RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo4",
                    organizationNode);
            RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk4",
                    knowledgeNode);
            RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr4",
                    eventNode);
            // When sharing is chosen, the demand is shared and no result is set before finishing.
            if (syncToZone)
            {
                DemandSharUtil.shareDemand(et_job_name.getText().toString().trim(), tv_public_demand_content.getText()
                        .toString().trim(), "419", demandId, this);
            }
            else
            {
                if (isRelated)
                {
                    Intent intent = new Intent();
                    // The id is parsed as a long, so the returned data must be numeric text.
                    intent.putExtra("requirementId", Long.parseLong(demandId));
                    this.setResult(Activity.RESULT_OK, intent);
                }
                else
                {
                    // With no caller waiting for the id, the new demand's detail page is opened
                    // and RESULT_OK is set.
                    toDetail();
                    setResult(Activity.RESULT_OK);
                }

            }
            this.finish();
        }

    }

    @Override
    public void onFile(int dataSource, Object obj)
    {
        // This failure path shows the create-failed toast for edits too.
        dismissLoadingDialog();
        showToast("创建失败");
    }

    /**
     * 跳转到详情页面
     */
    protected void toDetail()
    {
        // A null id and an empty id get different toasts; only a non-empty id opens the detail
        // page with demand type "419".
        if (demandId == null)
        {
            showToast("没有demandid");
            return;
        }
        if (!TextUtils.isEmpty(demandId))
        {
            ENavigate.startNewDemandDetailActivity(RecruitmentActivity.this, "419",
                    demandId);
        }
        else
        {
            showToast("demandId is Empty");
        }
    }
}
