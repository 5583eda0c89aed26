/*
 * Builds and submits a medical demand form whose title is either 找医生 or 医疗咨询, either blank for a
 * new demand or prefilled from a NewDemandDetailBean passed in the intent. onCreate reads the
 * intent extras in setTitle, then initView wires the form and, when a bean is present, editItem
 * copies the bean's values into the widgets and the base-class lists. Tapping the save menu item
 * validates the fields, makeDemandJson turns the widgets and shared fields into a
 * MedicalCreateBean JSON string, and sendDemandData posts it. onReceive then stores the relation
 * nodes, shares the demand, returns a result or opens the detail page, and finishes. firstType and
 * type feed getPidFromType, whose value is used for the demand type, the department picker,
 * sharing and navigation. biginDateStr and endDateStr carry the validity range between
 * setValidDate, the date picker result and the JSON.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.demand.TypeData;
import com.tr.model.home.AreaData;
import com.tr.model.home.CategoryItem;
import com.tr.model.model.FindAmount;
import com.tr.model.model.MedicalCreateBean;
import com.tr.model.model.MedicalModel;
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
 * 功能：发布医疗的需求
 *
 */
public class FindDoctorDemandActivity extends JDemandBaseActivity implements MyReceiveDataListener {

    /**
     * Action code passed to both createDemand and updateDemand, so onReceive relies on
     * isDemandEdit and isSave rather than on this value to tell a create from an update.
     */
    private static final int CREAETE_MEDICAL_DEMAND_ACTION = 1109;
    /**
     * Overwritten in setTitle from the "demand_or_service_type" extra; Bundle.getInt gives 0 when
     * the extra is absent, and getPidFromType treats 0 like any other value that is not 1.
     */
    private int firstType = 1;
    /**
     * Read from the "doctor_type" extra; 1 selects the 找医生 title and the first pid of each pair in
     * getPidFromType, any other value selects 医疗咨询.
     */
    private int type = 1;
    /**
     * Filled from the "demand_type" extra and sent as demand.id; after a successful create it is
     * replaced by the id string returned in onReceive.
     */
    private String demandId = "";//创建需求返回的demandId;
    private TextView titleTv;
    /**
     * Null until editItem rebuilds it from the bean or the department picker returns one;
     * makeDemandJson copies it into typeData only when it is non-null.
     */
    private CategoryItem department;
    /**
     * Reused across saves, so when department is null it keeps whatever it last held (empty on
     * first use).
     */
    private TypeData typeData = new TypeData();
    /**
     * These four area holders are only written in makeDemandJson for levels that are set and not
     * "全部", so an unset level is sent as an empty AreaDetailData.
     */
    private AreaDetailData mCountryData = new AreaDetailData();
    private AreaDetailData mProvinceData = new AreaDetailData();
    private AreaDetailData mCityData = new AreaDetailData();
    private AreaDetailData mDistrictData = new AreaDetailData();
    private DemandArea areaData = new DemandArea();
    /**
     * True when the caller opens an existing bean as a draft; together with a bean it forces
     * createOrSave and sends the data to the create endpoint instead of update.
     */
    private boolean isSave = false;//是否是保存
    /**
     * A non-null bean means edit mode: editItem fills the form and showSyncCheck is turned off.
     */
    private NewDemandDetailBean detailBean;//需要编辑的需求的数据
    private boolean isDemandEdit = false;//是否是编辑
    /**
     * When true, a successful create hands the new id back to the caller as "requirementId"
     * instead of opening the detail page.
     */
    private boolean isRelated = false;
    /**
     * Taken from the bean when editing so its existing fields are kept; otherwise created in
     * makeDemandJson.
     */
    private FindAmount amount;//价格
    public RelativeLayout rl_demand_include_department;//所在科室
    public TextView tv_demand_include_department;//所在科室

    private TextView date_tv;

    private LinearLayout valid_date;
    /**
     * Both strings use the "yyyy-MM-dd" pattern; an empty string means that side of the range is
     * open, and both empty means 长期有效.
     */
    private String biginDateStr="";
    private String endDateStr="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTitle writes to titleTv, which is only assigned in initJabActionBar, so the action
        // bar must be set up before this call.
        setContentView(R.layout.find_doctor_demand_layout);
        setTitle();
        initView();
    }

    private void setTitle() {
        // getExtras() must be non-null here, because every extra is read through it without a
        // check.
        firstType = getIntent().getExtras().getInt("demand_or_service_type");
        type = getIntent().getExtras().getInt("doctor_type");
        if(type == 1){
            titleTv.setText("找医生");
        }else{
            titleTv.setText("医疗咨询");
        }

        // getBoolean defaults to false, so a missing "save_demand" extra means a normal create or
        // edit.
        isSave = getIntent().getExtras().getBoolean("save_demand");
        isRelated = getIntent().getExtras().getBoolean("guanlian",false);
        demandId = getIntent().getExtras().getString("demand_type");
        detailBean = (NewDemandDetailBean) getIntent().getExtras().getSerializable("demand_detail_bean");
    }

    @Override
    public void getVoiceContent(String mVoice) {
    }

    /**
     * Builds every input section before editItem runs, because editItem writes into the title,
     * contact, phone, price, department and area views that the init*Layout calls look up.
     */
    private void initView() {

        initFourDetailLayout();//初始化标签，关联和树等4个条目

        date_tv= (TextView) findViewById(R.id.date_tv);
        valid_date= (LinearLayout) findViewById(R.id.valid_date);
        // Runs after date_tv is found and after setTitle has loaded detailBean, since it reads the
        // bean's start and end times.
        setValidDate();


        initContentLayout();//初始化内容

        setOnItemClick(findViewById(R.id.relevanceLl));
        setOnItemClick(findViewById(R.id.treeLl));
        setOnItemClick(findViewById(R.id.labelLl));
        setOnItemClick(findViewById(R.id.jurisdictionLl));
        // valid_date goes through the same click handler as the four detail rows and is handled in
        // onClick.
        setOnItemClick(valid_date);

        initPriceLayout();//价格
        initDepartMentLayout();//科室
        initAreaLayout();//执业地区
        initTitleLyaout();//标题
        initContactsLayout();//联系人
        initPhoneNumberLayout();//电话号码
        final CustomFieldView customFieldView = (CustomFieldView) findViewById(R.id.custom_field_view);
        // Each custom field row opens CustomFieldActivity with its own data and position.
        customFieldView.setListener(new CustomFieldView.ItemClickListener() {
            @Override
            public void itemClick(CustomBean param, int position) {
                // The result comes back under REQUEST_CODE_CUSTOM_ACTIVITY, and the index identifies
                // which custom field was edited.
                Intent intent = new Intent(context, CustomFieldActivity.class);
                intent.putExtra("custom_data", param);
                intent.putExtra("index", position);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CUSTOM_ACTIVITY);
            }
        });

        //编辑
        if (detailBean != null) {
            // Edit mode disables the sync-to-zone option; createOrSave is left as set by the base
            // class unless isSave overrides it below.
            isDemandEdit = true;
            showSyncCheck = false;
            editItem();
        } else {
            createOrSave = true;
            showSyncCheck = true;
        }

        // A saved draft that is reopened is treated as a new creation even though a bean is
        // present.
        if (isSave && detailBean != null) {
            createOrSave = true;
        }

        createOrSave(createOrSave);
    }



    /**
     * Converts the bean's millisecond timestamps into the two date strings and the label. Both set
     * with end after start gives "start至end"; only start gives "start开始"; neither gives 长期有效; only
     * end gives "end截止". When both are set but end is not after start, no branch matches: the
     * label keeps its layout text and both strings stay empty. A ParseException is only logged.
     */
    private void setValidDate() {

        try {
            if (detailBean !=null){
                long strat=0l;
                long end=0l;
                // An empty or missing startTime stays 0, which the branches below read as "no
                // start".
                if (!TextUtils.isEmpty(detailBean.startTime)){
                    strat=Long.parseLong(detailBean.startTime);
                }
                if (!TextUtils.isEmpty(detailBean.endTime)){
                    end=Long.parseLong(detailBean.endTime);
                }
                if (strat>0l&&end>0l&&end>strat){
                    biginDateStr= TimeUtil.longToString(strat,"yyyy-MM-dd");
                    endDateStr=TimeUtil.longToString(end,"yyyy-MM-dd");
                    date_tv.setText(biginDateStr+"至"+endDateStr);
                }else if (strat>0&&end==0){
                    biginDateStr= TimeUtil.longToString(strat,"yyyy-MM-dd");
                    endDateStr="";
                    date_tv.setText(biginDateStr+"开始");
                }else if (strat==0&&end==0){
                    date_tv.setText("长期有效");
                    biginDateStr="";
                    endDateStr="";
                }else if (strat==0&&end>0){
                    biginDateStr="";
                    endDateStr=TimeUtil.longToString(end,"yyyy-MM-dd");
                    date_tv.setText(endDateStr+"截止");
                }
            }else {
                date_tv.setText("长期有效");
                biginDateStr="";
                endDateStr="";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑
     */
    private void editItem() {
        // Copies the bean into the form; mContent keeps the raw HTML note that is sent back
        // unchanged, while the view shows the parsed rich text.
        et_demand_include_title.setText(detailBean.title);
        mContent = detailBean.note;

        if (mContent != null && !TextUtils.isEmpty(mContent)) {
            CharSequence charSequence = StringUtils.parseHtmlContent(mContent);
            tv_public_demand_content.setText(charSequence);
        }

        // updateDynamic is passed straight back in makeDemandJson.
        updateDynamic = detailBean.updateDynamic;

        // The default custom rows are replaced only when the bean carries at least one custom
        // field; an empty list keeps them.
        if(detailBean.userDefi!=null && detailBean.userDefi.size() >0){
            customlayout.removeAllViews();
            for(CustomBean bean :detailBean.userDefi ){
                customlayout.addItem(bean);
            }
        }

        // The department id arrives as a string and is parsed into the int id that CategoryItem
        // and the department picker use.
        if (detailBean.department != null && !TextUtils.isEmpty(detailBean.department.id)) {
            department = new CategoryItem();
            department.id = Integer.parseInt(detailBean.department.id);
            department.name = detailBean.department.name;
            tv_demand_include_department.setText(detailBean.department.name);

        }

        if (!TextUtils.isEmpty(detailBean.contact)) {
            et_demand_include_contact.setText(detailBean.contact);

        } else {
            // An empty contact or phone leaves the field blank with a hint, which later fails the
            // contact and phone check on save.
            et_demand_include_contact.setHint("从个人信息获取");
        }

        if (!TextUtils.isEmpty(detailBean.phone)) {
            et_demand_include_phone_number.setText(detailBean.phone);


        } else {
            et_demand_include_phone_number.setHint("填写手机号");
        }

        // A zero or missing amount leaves the price field empty and amount null, so makeDemandJson
        // falls back to a new FindAmount.
        if (detailBean.amount != null && detailBean.amount.amount > 0) {
            et_demand_include_money.setText(detailBean.amount.amount + "");
            tv_demand_include_price_unit.setText(detailBean.amount.unitName);
            amount = detailBean.amount;
        }

        // Rebuilds the base-class country, province, city and town objects and a display string.
        // With country A, province B, city "全部" and no district, areaDes becomes "AB", city keeps
        // "全部", and town becomes a "全部" placeholder carrying city's id.
        if (detailBean.area != null) {
            DemandArea area = detailBean.area;
            String areaDes = "";
            // country is always recreated, even without an id, so later country.cname checks do
            // not hit a null object.
            country = new AreaData();
            if (area.country != null &&
                    !TextUtils.isEmpty(area.country.id)) {
                country.id = Integer.parseInt(area.country.id);
                country.cname = area.country.name;
                areaDes = country.cname;
            }

            if (area.province != null &&

                    !TextUtils.isEmpty(area.province.id)) {
                province = new AreaData();
                province.id = Integer.parseInt(area.province.id);
                province.cname = area.province.name;
                // When the country has no name, the province name is dropped as well and areaDes
                // resets to empty.
                if (TextUtils.isEmpty(country.cname)) {
                    areaDes = "";
                } else {
                    areaDes = country.cname + province.cname;
                }

            } else {
                province = new AreaData();
            }

            if (area.city != null &&
                    !TextUtils.isEmpty(area.city.id)) {
                city = new AreaData();
                city.id = Integer.parseInt(area.city.id);
                city.cname = area.city.name;
                if (!city.cname.equals("全部")) {
                    areaDes += city.cname;
                }

            } else {
                // A missing city becomes a "全部" placeholder that inherits the province id;
                // makeDemandJson skips "全部" levels, so the placeholder is never sent.
                city = new AreaData();
                city.id = province.id;
                city.cname = "全部";
            }

            if (area.district != null &&
                    !TextUtils.isEmpty(area.district.id)) {
                town = new AreaData();
                town.id = Integer.parseInt(area.district.id);
                town.cname = area.district.name;
                if (!town.cname.equals("全部")) {
                    areaDes += town.cname;
                }

            } else {
                // Same placeholder rule for the district, inheriting the city id.
                town = new AreaData();
                town.id = city.id;
                town.cname = "全部";
            }

            if (!TextUtils.isEmpty(areaDes)) {
                tv_demand_include_area.setText(areaDes);


            }

        }

        // A reopened draft restores only relations and non-empty tags; permission and category
        // directories are restored only in the normal edit branch below.
        if (isSave) {
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                // userIds are filled in before the list is copied into assoDataList, so the sent
                // relations carry an owner.
                checkUserId(detailBean.assoList);
                assoDataList.addAll(detailBean.assoList);
                // The same relation list is passed four times, each time with a different type
                // string, so each call can pick out its own entries.
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }
            if (detailBean.tags != null && detailBean.tags.size() > 0) {
                eidtTags(detailBean.tags);
            }

        } else {
            permissiondata = detailBean.permission;
            Log.i("王晓东", "permission " + permissiondata);
            setPermissionText();
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                checkUserId(detailBean.assoList);
                assoDataList.addAll(detailBean.assoList);
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }

            // In the edit branch tags and directories are passed on even when null or empty.
            eidtTags(detailBean.tags);
            editDirs(detailBean.categoryIds);

        }


    }

    /**
     * 编辑时没有传递userId的数据处理
     *
     * @param assoDataList
     */
    public void checkUserId(List<AssoNewData> assoDataList) {

        // Changes the bean's relation objects in place, giving any entry with an empty userId the
        // demand owner's id.
        for (AssoNewData member : assoDataList) {
            String userId = member.getUserId();
            if (TextUtils.isEmpty(userId)) {
                member.setUserId(detailBean.ownerId);
            }
        }
    }

    /**
     * 初始化所在科室
     */
    public void initDepartMentLayout() {
        rl_demand_include_department = (RelativeLayout) findViewById(R.id.rl_demand_include_department);
        tv_demand_include_department = (TextView) findViewById(R.id.tv_demand_include_department);

        // The activity's onClick routes this row to onDepartmentClicked.
        rl_demand_include_department.setOnClickListener(this);
    }

    private MenuItem item;

    /**
     * 添加actionBar 右侧完成按钮
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        // Kept so onActivityResult can retitle the save button after the permission screen
        // returns.
        item = menu.findItem(R.id.save_demand);
        return true;
    }

    /**
     * 右侧点击完成后的回调
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checks run in order: trimmed title, description, then contact and phone. When that last
        // check fails, both of its toasts can show. The save item returns true whether or not
        // validation passes.
        boolean flag = false;
        switch (item.getItemId()) {
            case R.id.save_demand:
                if (TextUtils.isEmpty(et_demand_include_title.getText().toString().trim())) {
                    showToast("标题不能为空");
                } else if (TextUtils.isEmpty(mContent)) {
                    showToast("描述不能为空");
                } else if (!checkBothContactAndPhone()) {
                    if (TextUtils.isEmpty(et_demand_include_contact.getText().toString())) {
                        showToast("请输入联系人");
                    }
                    if (TextUtils.isEmpty(et_demand_include_phone_number.getText().toString())) {
                        showToast("请输入电话号码");
                    }

                } else {
                    // The JSON is built before the loading dialog appears, so a parse failure
                    // while building it happens before any request is sent.
                    String json = makeDemandJson();

                    //调用接口 返回数据后保存关联的人/树/机构/圈子,然后跳转到详情页面
                    showLoadingDialog();
                    sendDemandData(json);
                }

                flag = true;
                break;

        }

        // Any item other than save_demand falls through to the base class.
        return flag!=false?true: super.onOptionsItemSelected(item);
    }

    /**
     * 调用创建需求接口
     */
    private void sendDemandData(String json) {
        showLoadingDialog();
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        // A saved draft (isSave) goes through the create endpoint even though detailBean is
        // present. Only a true edit calls updateDemand. Both use the same action code, so
        // onReceive tells them apart by isDemandEdit and isSave.
        if (!isDemandEdit || isSave) {
            // The result of either call arrives in onReceive, or in onFile on failure.
            netWorkUtils.createDemand(json, this, CREAETE_MEDICAL_DEMAND_ACTION);
        } else {
            netWorkUtils.updateDemand(json, this, CREAETE_MEDICAL_DEMAND_ACTION);
        }
    }

    /**
     * 创建需求
     */
    private String makeDemandJson() {
        // Gathers the widgets and the shared fields into the request body; demand.id is demandId,
        // the empty string for a new demand, and endTime starts at 0, meaning no end date.
        MedicalCreateBean createBean = new MedicalCreateBean();
        List<CustomBean> customs = getCustomField();
        MedicalModel demand = new MedicalModel();
        demand.title = et_demand_include_title.getText().toString();
        demand.note = mContent;
        demand.phone = et_demand_include_phone_number.getText().toString();
        demand.contact = et_demand_include_contact.getText().toString();
        demand.demandType = getPidFromType();
        demand.ownerId = App.getUserID();
        demand.ownerName = App.getUserName();
        demand.id = demandId;
        demand.createTime="";
        demand.endTime=0l;

        try {
            // An empty date string leaves that time unset; "yyyy-MM-dd" text is turned into
            // milliseconds by TimeUtil.
            if (!TextUtils.isEmpty(biginDateStr)){
                demand.startTime = TimeUtil.stringToLong(biginDateStr,"yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(endDateStr)){
                demand.endTime = TimeUtil.stringToLong(endDateStr,"yyyy-MM-dd");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (department != null) {
            typeData.id = department.id+"";
            typeData.name = department.getName();
        }
        demand.department = typeData;
        if (amount == null) {
            amount = new FindAmount();
        }

        String money = et_demand_include_money.getText().toString();
        // The entered money is parsed as a double and truncated to a long, so "12.9" is sent as
        // 12.
        if (!TextUtils.isEmpty(money)) {
            amount.amount = (long) Double.parseDouble(money);
        }
        // An empty unit label defaults both unit and unitName to 元.
        if (TextUtils.isEmpty(tv_demand_include_price_unit.getText().toString())) {
            amount.unit = "元";
            amount.unitName = "元";
        } else {
            amount.unit = tv_demand_include_price_unit.getText().toString();
            amount.unitName = tv_demand_include_price_unit.getText().toString();

        }
        demand.amount = amount;
        // country, province, city and town are base-class fields set by editItem or the area
        // picker; a "全部" city or town is skipped, leaving that holder empty.
        if (country != null) {
            mCountryData.id = country.getId() + "";
            mCountryData.name = country.getCname();
        }
        if (province != null) {
            mProvinceData.id = province.getId() + "";
            mProvinceData.name = province.getCname();
        }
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
        demand.publicFlag = publicFlag;
        demand.userDefi = customs;

        createBean.demand = demand;

        // A default Permission is sent when none was loaded or chosen.
        if (permissiondata == null) {
            permissiondata = new Permission();
        }

        createBean.updateDynamic = updateDynamic;
        createBean.permission = permissiondata;
        // The category, tag and relation lists are base-class state filled by editItem or the
        // detail rows.
        createBean.categoryIds = catalogDataList;
        createBean.tags = tagsDataList;
        createBean.asso = assoDataList;

        Gson mGson = new Gson();
        String json = mGson.toJson(createBean);
        Log.i("王晓东", "创建的 json = " + json);

        return json;
    }

    /**
     * 设置一个ActionBar 支持这个界面的自定义View和右侧完成按钮
     */
    @Override
    public void initJabActionBar() {
        // Replaces the default title with a centered custom view that holds titleTv.
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar,null);
        mActionBar.setCustomView(mCustomView,new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears only the horizontal gravity bits and sets CENTER_HORIZONTAL, keeping any vertical
        // gravity from the inflated params.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView,mP);
        // A single space blanks the standard title so only the custom view's text shows.
        mActionBar.setTitle(" ");

        titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
    }

    /**
     * 点击科室跳转Listener
     */
    @Override
    public void onDepartmentClicked() {
        // Passes the current department so the picker can show the existing choice; the result
        // returns under REQUEST_CODE_DEPARTMENT_LIST.
        ENavigate.startDepartmentListActivityForResult(this, getPidFromType(), department);
    }

    /**
     * 根据传入的类型，来获取pid
     *
     * @return pid
     */
    public int getPidFromType() {
        // firstType 1 and type 1 give 377, firstType 1 with any other type gives 378, any other
        // firstType with type 1 gives 571, and otherwise 572.
        return firstType == 1
                ? type == 1 ? 377
                : 378
                : type == 1 ? 571
                : 572;
    }


    @Override
    public void onClick(View v) {
        // The base class handles the shared rows first; this switch adds the department and
        // validity-date rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_demand_include_department:
                onDepartmentClicked();
                break;
            case R.id.valid_date:
                Intent intent=new Intent(context,ChooseValidDateActivity.class);
                intent.putExtra("initStartTime",biginDateStr);
                intent.putExtra("initEndTime",endDateStr);
                // Long-term validity is reported to the picker only when both date strings are
                // empty.
                boolean isLongValid=false;
                if (TextUtils.isEmpty(biginDateStr)&&TextUtils.isEmpty(endDateStr)){
                    isLongValid=true;
                }
                intent.putExtra("isLongValid",isLongValid);
                startActivityForResult(intent,REQUEST_CODE_VALID_DATE);

                break;
        }
    }

    @Override
    public void onCategoryCliked() {

    }


    /**
     * 刷新页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous department, permission and dates stay in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DEPARTMENT_LIST:
                    // A returned null category clears department but leaves the old text on
                    // screen.
                    department = (CategoryItem) data.getExtras().getSerializable("category");
                    if (department != null) {
                        tv_demand_include_department.setText(department.getName());
                    }

                    break;
                case REQUEST_CODE_NEW_PERMISSION:
                    // syncToZone is set by the permission screen and decides whether the save
                    // button reads 完成并分享 or 完成.
                    if (syncToZone) {
                        item.setTitle("完成并分享");
                    } else {
                        item.setTitle("完成");
                    }
                    setPermissionText();
                    break;

                case REQUEST_CODE_VALID_DATE:
                    // Both branches store whatever dates were returned, but the long-term branch
                    // always shows 长期有效; in the other branch, two empty strings leave the label
                    // unchanged.
                    boolean isLongValid=data.getBooleanExtra("isLongValid",false);
                    if (isLongValid){
                        biginDateStr=data.getStringExtra("fromTime");
                        endDateStr=data.getStringExtra("endTime");
                        date_tv.setText("长期有效");
                    }else {
                        biginDateStr=data.getStringExtra("fromTime");
                        endDateStr=data.getStringExtra("endTime");
                        if (!TextUtils.isEmpty(biginDateStr)&&!TextUtils.isEmpty(endDateStr)){
                            date_tv.setText(biginDateStr+"至"+endDateStr);
                        }else if (!TextUtils.isEmpty(biginDateStr)&&TextUtils.isEmpty(endDateStr)){
                            date_tv.setText(biginDateStr+"开始");
                        }else if (TextUtils.isEmpty(biginDateStr)&&!TextUtils.isEmpty(endDateStr)){
                            date_tv.setText(endDateStr+"截止");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 创建需求回调接口
     *
     * @param action
     * @param json
     * @param result
     * @param response
     */
    @Override
    public void onReceive(final int action, String json, String result, Object response) {
        // response is cast to String for logging. A json value of "10001" shows the edit-failed
        // toast and keeps the screen open.
        dismissLoadingDialog();
        Log.i("王晓东", (String) response);
        if (json.equals("10001")) showToast("编辑失败");
        else {

            if (action == CREAETE_MEDICAL_DEMAND_ACTION) {//这里是创建成功回调
                // A true edit stores the four relation node sets under per-user keys, broadcasts a
                // detail-refresh action, and closes with RESULT_OK.
                if (isDemandEdit && !isSave) {
                    setResult(Activity.RESULT_OK);
                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp4", contactsNode);
                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo4", organizationNode);
                    RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk4", knowledgeNode);
                    RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr4", eventNode);

                    Intent i = new Intent();
                    i.setAction("jsonhu_refresh_demand_detail");
                    sendBroadcast(i);

                    finish();
                } else {
                    // For a create or a reopened draft, the response is the new demand id that
                    // sharing, the related result and toDetail all use.
                    demandId = (String) response;

                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp4", contactsNode);
                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo4", organizationNode);
                    RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk4", knowledgeNode);
                    RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr4", eventNode);

                    // Sharing replaces both the related result and the detail navigation; the
                    // activity finishes either way.
                    if (syncToZone) {//分享
                        DemandSharUtil.shareDemand(et_demand_include_title.getText().toString().trim(), tv_public_demand_content.getText().toString().trim(),
                                getPidFromType() + "", demandId, this);
                    } else {
                        if(isRelated) {
                            Intent intent = new Intent();
                            // The id string must parse as a long for the caller to receive it.
                            intent.putExtra("requirementId",Long.parseLong(demandId));
                            setResult(Activity.RESULT_OK, intent);
                        }else{
                            toDetail();
                            setResult(Activity.RESULT_OK);
                        }
                    }
                    finish();
                }
            }

        }

    }

    @Override
    public void onFile(int action, Object object) {
        // Any network failure shows the same create-failed toast, even for an update, and leaves
        // the form open for another try.
        dismissLoadingDialog();
        showToast("创建失败");
    }


    /**
     * 完成 进入demand详情页面
     */
    protected void toDetail() {

        // A null id and an empty id produce different toasts; only a non-empty id opens the detail
        // page with the current pid.
        if (demandId == null)
            showToast("没有demandid");
        else if (!TextUtils.isEmpty(demandId)){
            ENavigate.startNewDemandDetailActivity(this, getPidFromType() + "", demandId);
        }
        else
            showToast("demandId is Empty");
    }

}
