/*
 * Builds the form for creating or editing a project-finding or outsourcing entry, as either a
 * demand or a service, and submits it as JSON. Intent extras read in setTitle set the page title,
 * the type code that getPidFromType returns, and whether a NewDemandDetailBean is present; when
 * one is present, editItem and setValidDate refill the inherited form fields. Chooser pages for
 * dates, industry, custom fields and permission report back through onActivityResult into fields
 * such as biginDateStr, endDateStr and the two CategoryItem values. When saved, the form is
 * checked, makeDemandJson gathers everything into an OutsourcingServiceCreateBean, sendDemandData
 * creates or updates, and onReceive stores association nodes and then returns a result, shares the
 * entry or opens its detail page.
 */
package com.tr.ui.home;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.AreaDetailData;
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.IndustryData;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.home.AreaData;
import com.tr.model.home.CategoryItem;
import com.tr.model.model.FindAmount;
import com.tr.model.model.OutsourcingModel;
import com.tr.model.model.OutsourcingServiceCreateBean;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JDemandBaseActivity;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.demand.ChooseValidDateActivity;
import com.tr.ui.demand.MyView.CustomFieldView;
import com.tr.ui.demand.util.DemandSharUtil;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.tr.ui.widgets.MessageDialog;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.text.ParseException;
import java.util.List;

/**
 * 创建外包找项目的页面
 */
public class OutsourcingDemandActivity extends JDemandBaseActivity implements MyReceiveDataListener {

    private LinearLayout valid_date;
    private TextView titleTv;
    /**
     * The save menu item, assigned in onCreateOptionsMenu; onActivityResult changes its title
     * after a permission change, so the menu must exist by then.
     */
    private MenuItem item;
    private int type =1;//类型1项目 2 外包
    private int firstType =1;//1 需求 2 服务
    /**
     * Read from the "demand_type" extra and sent as the id when editing; after a create succeeds,
     * onReceive replaces it with the id the server returns.
     */
    private String demandId = "";
    /**
     * True when a detail bean was passed in; together with isSave it decides between create and
     * update in sendDemandData and in onReceive.
     */
    private boolean isDemandEdit = false;
    private TextView date_tv;
    /**
     * Reusable containers that makeDemandJson fills and puts into areaData; a level that is
     * skipped there keeps whatever values it already held.
     */
    private AreaDetailData mCountryData = new AreaDetailData();
    private AreaDetailData mProvinceData = new AreaDetailData();
    private AreaDetailData mCityData = new AreaDetailData();
    private AreaDetailData mDistrictData = new AreaDetailData();
    private DemandArea areaData = new DemandArea();
    private IndustryData industryData = new IndustryData();
    /**
     * Industry and category parts sent in industryData; makeDemandJson fills them only when the
     * matching CategoryItem is non-null.
     */
    private AreaDetailData industryDetailData = new AreaDetailData();
    private AreaDetailData categoryDetailData = new AreaDetailData();
    /**
     * Kept from the detail bean while editing, so a blank amount field on save keeps the loaded
     * amount instead of sending zero.
     */
    private FindAmount amount;

    // 编辑时所需要用到的行业
    private CategoryItem categoryIndustry1, categoryIndustry2;
    private NewDemandDetailBean detailBean;
    private static final int CREAETE_PROJECT_DEMAND_ACTION = 0x459;//创建项目或服务的请求码

    // 是否为已保存的需求
    private boolean isSave = false;
    // 是否为关联需求
    private boolean isRelated = false;
    // 开始时间 结束时间
    private String biginDateStr = "";
    /**
     * Both hold text in yyyy-MM-dd form or are empty. An empty value means that end is open, and
     * two empty values mean long-term validity; makeDemandJson turns each into an epoch value, or
     * 0 when empty.
     */
    private String endDateStr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outsourcing_demand_layout);
        // setTitle writes into titleTv, which initJabActionBar assigns, so that method has to run
        // before this call. The intent also needs extras, or getExtras() returns null.
        setTitle();
        initView();
    }

    /**
     * 从上个页面传来的参数
     * 判断是创建项目 还是服务
     */
    private void setTitle() {
        // Both default to 0 when the extra is missing, and then getPidFromType returns -1.
        type = getIntent().getExtras().getInt("project_type");
        firstType = getIntent().getExtras().getInt("demand_or_service_type");
        if(type ==1){
            titleTv.setText("找项目");
        }else{
            titleTv.setText("外包");
        }
        isSave = getIntent().getExtras().getBoolean("save_demand");
        isRelated = getIntent().getExtras().getBoolean("guanlian", false);
        demandId = getIntent().getExtras().getString("demand_type");
        // When this bean is present, initView treats the page as an edit of an existing entry.
        detailBean = (NewDemandDetailBean) this.getIntent().getExtras().getSerializable("demand_detail_bean");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        date_tv = (TextView) findViewById(R.id.date_tv);
        valid_date = (LinearLayout) findViewById(R.id.valid_date);
        initFourDetailLayout();
        initContentLayout();
        // setValidDate reads detailBean directly, so it can run before the edit-mode branch below.
        setValidDate();
        setOnItemClick(findViewById(R.id.relevanceLl));
        setOnItemClick(findViewById(R.id.treeLl));
        setOnItemClick(findViewById(R.id.labelLl));
        setOnItemClick(findViewById(R.id.jurisdictionLl));
        setOnItemClick(valid_date);
        initIndustryLayout();
        initAreaLayout();
        initTitleLyaout();
        initPriceLayout();
        initContactsLayout();
        initPhoneNumberLayout();
        CustomFieldView  customFieldView = (CustomFieldView) findViewById(R.id.custom_field_view);
        customFieldView.setListener(new CustomFieldView.ItemClickListener() {

            @Override
            public void itemClick(CustomBean data, int index) {
                // Opens the custom field editor for one item. The index travels with the data so
                // the returned result can replace the same entry.
                Intent intent = new Intent(context, CustomFieldActivity.class);
                intent.putExtra("custom_data", data);
                intent.putExtra("index", index);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CUSTOM_ACTIVITY);
            }
        });
        // Editing hides the sync option and refills the form. A new entry shows the sync option
        // and uses create/save mode.
        if(detailBean!=null){
            isDemandEdit = true;
            showSyncCheck =false;
            editItem();
        }else{
            createOrSave = true;
            showSyncCheck = true;
        }
        // A saved draft with a detail bean is still sent through create, which matches the isSave
        // test in sendDemandData.
        if(isSave&&detailBean!=null){
            createOrSave = true;
        }
        createOrSave(createOrSave);
    }
    /**
     * 设置有效时间
     */
    private void setValidDate() {
        try {
            if(detailBean!=null){
                long startTime = 0, endTime = 0;
                if (!TextUtils.isEmpty(detailBean.startTime)) {
                    // Long.parseLong throws NumberFormatException on non-numeric text, and the
                    // catch below only handles ParseException from TimeUtil.
                    startTime = Long.parseLong(detailBean.startTime);
                }
                if (!TextUtils.isEmpty(detailBean.endTime)) {
                    endTime = Long.parseLong(detailBean.endTime);
                }
                // Times are epoch values in which 0 means unset. A pair of positive times where
                // the end is before the start matches no branch, so the strings stay empty and
                // date_tv keeps its layout text.
                if (startTime > 0 && endTime > 0 && endTime >= startTime) {
                    biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
                    endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
                    date_tv.setText(biginDateStr + "至" + endDateStr );
                } else if (startTime > 0 && endTime == 0) {
                    biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
                    endDateStr ="";
                    date_tv.setText(biginDateStr + "开始");
                }else if (startTime == 0 && endTime == 0) {
                    date_tv.setText("长期有效");
                    biginDateStr ="";
                    endDateStr ="";
                }else if (startTime == 0 && endTime > 0) {
                    biginDateStr = "";
                    endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
                    date_tv.setText(endDateStr + "截止");
                }
            }else{
                // With no detail bean, both strings stay empty, which onClick reads as long-term
                // validity.
                date_tv.setText("长期有效");
                endDateStr ="";
                biginDateStr ="";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置部分该页面独有的布局填充
     */
    private void editItem() {
        // The custom field list is replaced only when the bean has entries; an empty or null list
        // leaves the layout's default items in place.
        if(detailBean.userDefi!=null&&detailBean.userDefi.size()>0){
            customlayout.removeAllViews();
            for(CustomBean customBean:detailBean.userDefi){
                customlayout.addItem(customBean);
            }
        }
        et_demand_include_title.setText(detailBean.title);
        mContent = detailBean.note;
        if (mContent != null && !TextUtils.isEmpty(mContent)) {
            tv_public_demand_content.setText(StringUtils.parseHtmlContent(mContent));
        }
        if(!TextUtils.isEmpty(detailBean.contact)){
            et_demand_include_contact.setText(detailBean.contact);
        }else{
            et_demand_include_contact.setHint("从个人信息获取");
        }
        if(!TextUtils.isEmpty(detailBean.phone)){
            et_demand_include_phone_number.setText(detailBean.phone);
        }else{
            et_demand_include_phone_number.setHint("填写手机号");
        }
        // An amount of 0 or less is not shown, and the amount field stays empty.
        if (detailBean.amount != null && detailBean.amount.amount > 0) {
            et_demand_include_money.setText("" + detailBean.amount.amount);
            tv_demand_include_price_unit.setText(detailBean.amount.unitName);
            amount = detailBean.amount;
        }
        // 回显地址
        if (detailBean.area != null) {
            DemandArea area = detailBean.area;// 中国，陕西，西安，区
            String areaDes = "";
            // country is always replaced. Each id string must parse as an integer, or
            // Integer.parseInt throws.
            country = new AreaData();
            if (area.country != null && !TextUtils.isEmpty(area.country.id)) {
                country.id = Integer.parseInt(area.country.id);
                country.cname = area.country.name;
                areaDes = country.cname;
            }
            if (area.province != null && !TextUtils.isEmpty(area.province.id)) {
                province = new AreaData();
                province.id = Integer.parseInt(area.province.id);
                province.cname = area.province.name;
                // If the country has no name, the description is cleared here, and only the city
                // and district names can be added to it.
                if(TextUtils.isEmpty(country.cname)) {
                    areaDes = "";
                } else {
                    areaDes = country.cname + province.cname;
                }
            } else {
                province = new AreaData();
            }
            if (area.city != null && !TextUtils.isEmpty(area.city.id)) {
                city = new AreaData();
                city.id = Integer.parseInt(area.city.id);
                city.cname = area.city.name;
                // The name "全部" marks a whole-level choice. It is left out of the text, and
                // makeDemandJson also leaves it out of the request.
                if (city.cname.equals("全部")) {
                } else {
                    areaDes = areaDes + city.cname;
                }
            } else {
                // A missing city becomes a "全部" placeholder that carries the province id. For
                // example, a country and province with no city show as the country name followed
                // by the province name, and the city is sent as unset.
                city = new AreaData();
                city.id = province.id;
                city.cname = "全部";

            }
            if (area.district != null && !TextUtils
                    .isEmpty(area.district.id)) {
                town = new AreaData();
                town.id = Integer.parseInt(area.district.id);
                town.cname = area.district.name;
                if (town.cname.equals("全部")) {
                } else {
                    areaDes = areaDes + town.cname;
                }
            } else {
                // A missing district becomes a "全部" placeholder that takes the city id, which may
                // itself be the province id copied above.
                town = new AreaData();
                town.id = city.id;
                town.cname = "全部";
            }

            if (!TextUtils.isEmpty(areaDes)) {
                tv_demand_include_area.setText(areaDes);
            }
        }
        // 回显行业
        if (detailBean.industry != null) {
            IndustryData industry = detailBean.industry;
            if (industry.industry != null && !TextUtils.isEmpty(industry.industry.id)) {
                categoryIndustry1 = new CategoryItem();
                categoryIndustry1.id = Integer.parseInt(industry.industry.id);
                categoryIndustry1.name = industry.industry.name;
                if(industry.catagory!=null&&!TextUtils.isEmpty(industry.catagory.id)) {
                    categoryIndustry2 = new CategoryItem();
                    categoryIndustry2.id = Integer.parseInt(industry.catagory.id);
                    categoryIndustry2.name = industry.catagory.name;
                } else {
                    // With no second-level category, the second item reuses the industry id and is
                    // named "全部", so the industry text shows that name.
                    categoryIndustry2 = new CategoryItem();
                    categoryIndustry2.id = Integer.parseInt(industry.industry.id);
                    categoryIndustry2.name = "全部";
                }
                if (categoryIndustry2 != null) {
                    tv_demand_include_industry.setText(categoryIndustry2.getName());
                }
            }
        }
        // A saved draft restores only associations and tags. Permission and directory categories
        // are restored only for a published entry in the else branch.
        if (isSave) {
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                // Blank user ids are filled with the owner id before the list is copied into
                // assoDataList, so the copied entries carry the filled ids.
                checkUserId(detailBean.assoList);
                assoDataList.addAll(detailBean.assoList);
                editAssoPeople(detailBean.assoList, "2");// 添加人脉
                editAssoOrganization(detailBean.assoList, "3");// 添加机构
                editAssoDemandEvent(detailBean.assoList, "1");// 添加需求事件
                editAssoKnowledge(detailBean.assoList, "4");// 添加知识
            }
            if (detailBean.tags != null && detailBean.tags.size() > 0) {
                eidtTags(detailBean.tags);
            }
        } else {
            permissiondata = detailBean.permission;
            setPermissionText();
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                checkUserId(detailBean.assoList);
                assoDataList.addAll(detailBean.assoList);
                editAssoPeople(detailBean.assoList, "2");// 添加人脉
                editAssoOrganization(detailBean.assoList, "3");// 添加机构
                editAssoDemandEvent(detailBean.assoList, "1");// 添加需求事件
                editAssoKnowledge(detailBean.assoList, "4");// 添加知识
            }
            eidtTags(detailBean.tags);
            // 回显分类
            editDirs(detailBean.categoryIds);
        }
    }

    // 关联缺少用户id时补上需求所有者id
    public void checkUserId(List<AssoNewData> assoDataList) {
        // Changes the passed entries in place and needs detailBean to be non-null, because it
        // reads ownerId from it.
        for (AssoNewData assoData : assoDataList) {
            String userId = assoData.getUserId();
            if (TextUtils.isEmpty(userId)) {
                assoData.setUserId((detailBean.ownerId));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the shared rows first; this switch adds only the date and
        // industry rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.valid_date:
                Intent intent = new Intent(context, ChooseValidDateActivity.class);
                intent.putExtra("initStartTime", biginDateStr);
                intent.putExtra("initEndTime", endDateStr);
                // The date chooser opens in long-term mode only when both dates are empty.
                boolean isLongValid = false;
                if (TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)) {
                    isLongValid = true;
                }
                intent.putExtra("isLongValid", isLongValid);
                startActivityForResult(intent, REQUEST_CODE_VALID_DATE);
                break;
            case R.id.rl_demand_include_industry:
                // The current pair is passed in so the industry list can start from the present
                // choice.
                ENavigate.startIndustryListActivityFroResult(this, 1407, categoryIndustry1, categoryIndustry2);
                break;
        }
    }

    /**
     * 页面返回时的监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class gets every result first. This method acts only on RESULT_OK, so a
        // cancelled chooser leaves all fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        //判断是哪个页面返回回来的
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VALID_DATE: {
                    boolean isLongValid = data.getBooleanExtra("isLongValid", false);
                    if (isLongValid) {
                        // In long-term mode the returned strings are still stored; makeDemandJson
                        // converts whichever of them are non-empty.
                        biginDateStr = data.getStringExtra("fromTime");
                        endDateStr = data.getStringExtra("endTime");
                        date_tv.setText("长期有效");
                    } else {
                        biginDateStr =data.getStringExtra("fromTime");
                        endDateStr = data.getStringExtra("endTime");
                        // If both returned strings are empty outside long-term mode, no branch
                        // matches and date_tv keeps its previous text.
                        if (!TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(biginDateStr + "至" + endDateStr);
                        } else if (!TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(biginDateStr + "开始");
                        }else if (TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(endDateStr+ "截止");
                        }
                    }
                }break;
                case REQUEST_CODE_INDUSTRY_LIST:
                    categoryIndustry1 = (CategoryItem) data.getExtras().getSerializable("category");
                    categoryIndustry2 = (CategoryItem) data.getExtras().getSerializable("category2");
                    // The second-level name is preferred; the first level is shown only when no
                    // second level came back.
                    if (categoryIndustry2 != null) {
                        tv_demand_include_industry.setText(categoryIndustry2.getName());
                    } else if (categoryIndustry1 != null) {
                        tv_demand_include_industry.setText(categoryIndustry1.getName());
                    }
                      break;
                case REQUEST_CODE_NEW_PERMISSION:
                    // The menu item title changes with the sync-to-zone flag.
                    if (syncToZone) {
                        item.setTitle("完成并分享");
                    } else {
                        item.setTitle("完成");
                    }
                    setPermissionText();
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void getVoiceContent(String content) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        item = menu.findItem(R.id.save_demand);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true except default, which returns the base class's answer.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.save_demand://完成
                // The checks run in order and stop at the first failure: title, then the
                // description held in mContent, then contact and phone.
                if (TextUtils.isEmpty(et_demand_include_title.getText().toString().trim())) {
                    showToast("标题不能为空");
                    break;
                }
                if (TextUtils.isEmpty(mContent)) {
                    showToast("描述不能为空");
                    break;
                }

                    if (!checkBothContactAndPhone()) {
                        // Both fields are checked separately, so when both are blank the user gets
                        // two toasts.
                        if (TextUtils.isEmpty(et_demand_include_contact.getText().toString())) {

                            showToast("请输入联系人");
                        }
                        if (TextUtils.isEmpty(et_demand_include_phone_number.getText().toString())) {
                            showToast("请输入电话号码");
                        }
                        break;
                    }

                    // The JSON is built before the request starts, so what is sent is the form as
                    // it stood when the button was pressed.
                    String json = makeDemandJson();
                    showLoadingDialog();
                    sendDemandData(json);
                break;
            case android.R.id.home:
                exit();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }

    @Override
    public void onBackPressed() {
        //点击手机后退键也数据询问提示
        exit();
    }

    /**
     * 将创建的数据 提交
     */
    private void sendDemandData(String json) {
        showLoadingDialog();
        // This activity is passed as the listener, so the result comes to onReceive and a failure
        // comes to onFile.
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        // Create and update share one request code, so onReceive tells them apart by the same
        // isDemandEdit and isSave test used here.
        if (!isDemandEdit || isSave) {// 不是编辑状态 或 保存状态(也是没有DemandId的状态,所以是新建需求)
            netWorkUtils.createDemand(json, this, CREAETE_PROJECT_DEMAND_ACTION);
        } else { // 编辑需求

            netWorkUtils.updateDemand(json, this, CREAETE_PROJECT_DEMAND_ACTION);

        }

    }

    /**
     * 创建Json
     */
    private String makeDemandJson() {
        Gson gson = new Gson();
        OutsourcingServiceCreateBean bean = new OutsourcingServiceCreateBean();
        OutsourcingModel demand = new OutsourcingModel();
        List<CustomBean> customBeen = getCustomField();

        if (categoryIndustry1 != null) {
            industryDetailData.id = categoryIndustry1.getId() + "";
            industryDetailData.name = categoryIndustry1.getName();
        }

        if (categoryIndustry2 != null) {
            categoryDetailData.id = categoryIndustry2.getId() + "";
            categoryDetailData.name = categoryIndustry2.getName();
        }

        // Both parts are always set. When a CategoryItem is null, its part keeps the values from
        // an earlier call or the defaults of a fresh object.
        industryData.industry = industryDetailData;
        industryData.catagory = categoryDetailData;
        // 0 means an open end, the same rule setValidDate uses when reading.
        demand.endTime = 0;
        demand.startTime = 0;
        // biginDateStr endDateStr
        try {
            if (!TextUtils.isEmpty(biginDateStr)) {
                demand.startTime = TimeUtil.stringToLong(biginDateStr, "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(endDateStr)) {
                demand.endTime = TimeUtil.stringToLong(endDateStr, "yyyy-MM-dd");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (amount == null) {
            amount = new FindAmount();
        }

        // An empty amount field keeps the previous amount: the one loaded in editItem, or a new
        // FindAmount. A decimal is cut to its whole part: "12.5" is sent as 12.
        String money = et_demand_include_money.getText().toString();
        if (!TextUtils.isEmpty(money)) {
            amount.amount = (long) Double.parseDouble(money);
        }
        // An empty unit label defaults both unit fields to "元".
        if (TextUtils.isEmpty(tv_demand_include_price_unit.getText().toString())) {
            amount.unit = "元";
            amount.unitName = "元";
        } else {
            amount.unit = tv_demand_include_price_unit.getText().toString();
            amount.unitName = tv_demand_include_price_unit.getText().toString();
        }

        // A default Permission is created if none was chosen or loaded, so the request always
        // contains a permission object.
        if (permissiondata == null) {
            permissiondata = new Permission();
        }
        if (country != null) {
            mCountryData.id = country.getId() + "";
            mCountryData.name = country.getCname();
        }
        if (province != null) {
            mProvinceData.id = province.getId() + "";
            mProvinceData.name = province.getCname();
        }
        // Whole-level placeholders from editItem are skipped, so for example a city named "全部" is
        // left unset in the request.
        if (city != null && !city.getCname().equals("全部")) {
            mCityData.id = city.getId() + "";
            mCityData.name = city.getCname();
        }
        if (town != null && !town.getCname().equals("全部")) {
            mDistrictData.id = town.getId() + "";
            mDistrictData.name = town.getCname();
        }

        areaData.country = mCountryData;
        areaData.province = mProvinceData;
        areaData.city = mCityData;
        areaData.district = mDistrictData;
        demand.area = areaData;
        demand.industry = industryData;
        demand.title = et_demand_include_title.getText().toString();
        demand.note = mContent;
        demand.phone = et_demand_include_phone_number.getText().toString();
        demand.contact = et_demand_include_contact.getText().toString();
        // The type code depends on both intent extras; see getPidFromType.
        demand.demandType = getPidFromType();
        demand.ownerId = App.getUserID();
        demand.ownerName = App.getUserName();
        // isDemandEdit is also true for a saved draft, so a draft sent through create still
        // carries its demandId.
        if (isDemandEdit) {
            demand.id = demandId;
        } else {
            demand.id = "";
        }


        demand.createTime = "";
        demand.amount = amount;
        // The category and tag lists go both inside the demand and at the top level of the bean.
        demand.categoryIds = catalogDataList;
        demand.tags = tagsDataList;
        demand.publicFlag = publicFlag;
        demand.userDefi = customBeen;
        bean.demand = demand;
        bean.updateDynamic = updateDynamic;
        bean.permission = permissiondata;
        bean.asso = assoDataList;
        bean.categoryIds = catalogDataList;
        bean.tags = tagsDataList;
        String json = gson.toJson(bean);
        Log.i("王小明", "创建的 json = " + json);

        return json;

    }
    //找项目或服务的类型
    private int getPidFromType() {
        // Maps the two extras to a fixed code: demand with type 1 gives 421, demand with any other
        // type gives 422, a service with type 1 gives 615, and a service with any other type gives
        // 616. For example, firstType 2 and type 2 give 616; a firstType of 0 or less gives -1.
        int pid = -1;
        if (firstType > 0) {
            if (firstType == 1) {//需求
                if (type == 1) {
                    pid = 421;
                } else {
                    pid = 422;
                }
            } else {//服务
                if (type == 1) {
                    pid = 615;
                } else {
                    pid = 616;
                }
            }
        }
        return pid;
    }

    //设置actionBar的样式以及标题
    @Override
    public void initJabActionBar() {
        // The title is shown through a custom view. setTitle gives the default title a single
        // space, so only titleTv shows a title.
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);

        View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears only the horizontal gravity bits and then sets center-horizontal, which keeps any
        // vertical gravity already set.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);
        mActionBar.setTitle(" ");
        titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);

    }
    private void exit() {
        // The dialog asks whether to discard the edit. Confirming finishes the page; cancelling
        // leaves it open with the form unchanged.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setContent("是否放弃当前编辑内容?");
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String object) {
                messageDialog.dismiss();
                OutsourcingDemandActivity.this.finish();
            }
            @Override
            public void onCancel(String object) {
            }
        });
        messageDialog.show();
    }
    @Override
    public void onCategoryCliked() {

    }

    @Override
    public void onDepartmentClicked() {

    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        dismissLoadingDialog();
        // data is cast to String here, so every response passed in must carry a String.
        Log.i("王小明", (String) data);
        // The code "10001" is treated as failure: a toast is shown, the page stays open and
        // nothing is stored.
        if (code.equals("10001")) {
            showToast("编辑失败");
            return;
        }
        if (action == CREAETE_PROJECT_DEMAND_ACTION) {// 新建找项目需求
            // 编辑需求
            if (isDemandEdit && !isSave) {
                setResult(RESULT_OK);
                RelateSharedPreferences.sharedPreferencesK(OutsourcingDemandActivity.this, App.getUserID() + "glp4", contactsNode);
                RelateSharedPreferences.sharedPreferencesK(OutsourcingDemandActivity.this, App.getUserID() + "glo4", organizationNode);
                RelateSharedPreferences.sharedPreferencesKK(OutsourcingDemandActivity.this, App.getUserID() + "glk4", knowledgeNode);
                RelateSharedPreferences.sharedPreferencesKR(OutsourcingDemandActivity.this, App.getUserID() + "glr4", eventNode);
                Intent intent = new Intent();
                intent.setAction("jsonhu_refresh_demand_detail");
                sendBroadcast(intent);
                finish();
            } else {// 新建找项目或者服务或外包或服务
                // For a create, the response data is the new id, which the share, the result and
                // the detail navigation below all use.
                demandId = (String) data;
                RelateSharedPreferences.sharedPreferencesK(OutsourcingDemandActivity.this, App.getUserID() + "glp4", contactsNode);
                RelateSharedPreferences.sharedPreferencesK(OutsourcingDemandActivity.this, App.getUserID() + "glo4", organizationNode);
                RelateSharedPreferences.sharedPreferencesKK(OutsourcingDemandActivity.this, App.getUserID() + "glk4", knowledgeNode);
                RelateSharedPreferences.sharedPreferencesKR(OutsourcingDemandActivity.this, App.getUserID() + "glr4", eventNode);
                if (syncToZone) {
                    DemandSharUtil.shareDemand(et_demand_include_title.getText().toString().trim(), tv_public_demand_content.getText().toString().trim(), getPidFromType() + "", demandId, OutsourcingDemandActivity.this);
                } else {
                    if(isRelated){
                        Intent intent = new Intent();
                        // For a related entry the id goes back to the caller as a long, so the
                        // returned id must be numeric or Long.parseLong throws.
                        intent.putExtra("requirementId",Long.parseLong(demandId));
                        setResult(RESULT_OK,intent);
                    } else {
                        toDetail();
                        setResult(RESULT_OK);
                    }
                }
                // After a create the page closes in every case, including when it shares or opens
                // the detail page.
                finish();
            }
        }
    }

    @Override
    public void onFile(int action, Object data) {
        // The same "创建失败" toast is shown for a failed create and a failed update.
        dismissLoadingDialog();
        showToast("创建失败");
    }

    // 跳转到需求详情
    protected void toDetail() {
        // A null id and an empty id each get their own toast; only a non-empty id opens the detail
        // page, together with the type code.
        if (demandId == null) {
            showToast("没有demandid");
            return;
        }

        if (!TextUtils.isEmpty(demandId)) {
            ENavigate.startNewDemandDetailActivity(this,
                    getPidFromType() + "", demandId);
        } else {
            showToast("demandId is Empty");
        }
    }
}
