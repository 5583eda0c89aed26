/*
 * An Android screen for creating a new investment or financing demand, or editing one, whether
 * already published or saved as a draft. Launch extras choose the mode and the title, and a
 * NewDemandDetailBean, when present, fills the form. Pickers for amount, validity dates, industry,
 * category, permission and files report back through onActivityResult, which updates member fields
 * and their labels. On save, the form state is checked, turned into a FinancialCreateBean and sent
 * as Gson JSON through NetWorkUtils. Network replies come back through onReceive and onFile, and
 * upload progress comes through the FileUploader callbacks, which keep a shared pending-upload
 * counter.
 */
package com.tr.ui.demand;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.tr.model.demand.DemandFile;
import com.tr.model.demand.FinancialModel;
import com.tr.model.demand.IndustryData;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.demand.TypeData;
import com.tr.model.home.AreaData;
import com.tr.model.home.CategoryItem;
import com.tr.model.model.FinancialCreateBean;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JDemandBaseActivity;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.demand.MyView.CustomFieldView;
import com.tr.ui.demand.util.DemandSharUtil;
import com.tr.ui.demand.util.FileUploader;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the listener for clicks, list items, file uploads and network replies, so all
 * asynchronous results return to methods of this activity; many views and fields it uses, such as
 * country, treeTv and assoDataList, come from JDemandBaseActivity.
 */
public class CreateFinanceDemandActivity extends JDemandBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FileUploader.OnFileUploadListenerEx,
        MyReceiveDataListener {
    private ScrollView demandScrollView;
    /**
     * Each label is copied into LimitsMap as both key and value by initLimitsMap.
     */
    public static String[] limits = {"介绍","类型", "行业", "区域", "金额", "关联"};
    private CategoryItem categoryItem1;
    private CategoryItem categoryItem2;
    private CategoryItem categoryIndustry1;
    private CategoryItem categoryIndustry2;
    /**
     * Read from the "invest_type" extra; together with firstType it picks the title text and the
     * category id returned by getPidFromType.
     */
    private int type;// 1:投资，2：融资
    /**
     * Overwritten in getParam; any value other than 1 takes the "find" branches in getParam and in
     * getPidFromType.
     */
    private int firstType = -1;
    /**
     * The save menu entry, stored in onCreateOptionsMenu; it stays null until the menu has been
     * created, and the permission result later changes its title.
     */
    private MenuItem item;
    /**
     * Null for a brand-new demand; otherwise it is the demand being edited, and initView calls
     * editItem to copy it into the form.
     */
    private NewDemandDetailBean detailBean;
    private TextView date_tv;
    private LinearLayout valid_date;
    /**
     * Null until an amount is loaded in editItem or picked; while it is null, makeDemandJson sends
     * demandAmount as null.
     */
    private AmountData money;

    private HashMap<String, String> LimitsMap = new HashMap<String, String>();// 控件显示

    private ArrayList<FileUploader> mListJtImgVideo = new ArrayList<FileUploader>();//上传图片
    /**
     * Counts the picture uploads started by the last picture pick; onSuccess decrements it on the
     * UI thread, and the loading dialog closes when it reaches zero.
     */
    private int mPendingUploads = 0;
    /**
     * When editing, editItem replaces this with the bean's own list object; makeDemandJson adds
     * mTaskId if the list is still empty, so a second save does not add it again.
     */
    private List<String> attachmentUrlsList = new ArrayList<String>();//附件

    /**
     * This holder and the ones below are reused across saves; makeDemandJson only overwrites the
     * ones whose source pick is set and not "全部", so any others keep their earlier contents.
     */
    private IndustryData industryData = new IndustryData();
    private DemandArea areaData = new DemandArea();
    /**
     * Sent unchanged as demand.createTime.
     */
    private String createTime = "";//创建时间

    private TypeData typeData = new TypeData();

    private AreaDetailData mCountryData = new AreaDetailData();
    private AreaDetailData mProvinceData = new AreaDetailData();
    private AreaDetailData mCityData = new AreaDetailData();
    private AreaDetailData mDistrictData = new AreaDetailData();

    private AreaDetailData industryDetailData = new AreaDetailData();
    private AreaDetailData categoryDetailData = new AreaDetailData();

    private TextView titleTv;
    private TextView demandAmount;
    /**
     * True when the screen is opened on a draft; a draft is always submitted through createDemand,
     * and its permission and directories are not loaded from the bean.
     */
    private boolean isSave = false; //从草稿箱进入的标识

    /**
     * Read from the "demand_type" extra and sent as demand.id; after a successful create it is
     * replaced by the id the server returns.
     */
    private String demandId = "";//demandtype

    public static enum DemandEnum {
        Default,
        Add,//为创建需求 默认为创建
        Edit,//编辑需求
        Callback,//回复需求
    }
    private boolean isDemandEdit = false;//是否为编辑需求
    /**
     * Read from the "guanlian" extra; after a successful create, onReceive then returns the new id
     * as "requirementId" instead of opening the detail screen.
     */
    private boolean isRelated = false;//是否为关联过来的

    /**
     * getParam must run before initView, because initView reads detailBean and isSave to choose
     * between create and edit mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_new);
        getParam();
        initView();
        initLimitsMap();
    }

    /**
     * Fills LimitsMap so that each label in limits maps to itself.
     */
    private void initLimitsMap() {
        for (int i = 0; i < limits.length; i++) {
            LimitsMap.put(limits[i], limits[i]);
        }
    }

    /**
     * The launching intent must carry extras, because getExtras() returns null otherwise and the
     * first call would throw; titleTv must already be bound by initJabActionBar, because it is set
     * here.
     */
    private void getParam() {
        type = getIntent().getExtras().getInt("invest_type");
        firstType = getIntent().getExtras().getInt("demand_or_service_type");//firstType=1:投资人/融资方 ;否则:找投资人找融资

        // Example: type 2 with firstType 0 gives "找融资". A type other than 1 or 2 leaves the title
        // unchanged.
        if (type == 1){
            if ( firstType == 1) {
                titleTv.setText("投资");
            }else{
                titleTv.setText("找投资");
            }
        }
        if (type == 2){
            if ( firstType == 1) {
                titleTv.setText("融资");
            }else{
                titleTv.setText("找融资");
            }
        }
        isSave = getIntent().getExtras().getBoolean("save_demand");//true:草稿箱
        demandId = getIntent().getExtras().getString("demand_type");
        detailBean = (NewDemandDetailBean) getIntent().getExtras().getSerializable("demand_detail_bean");//编辑某个需求
        isRelated = getIntent().getExtras().getBoolean("guanlian", false);
    }

    /**
     * Binds the form views and click targets, loads the validity label, then decides the mode: no
     * bean means a new demand with the sync check shown, and a bean means edit mode, where
     * editItem fills the fields.
     */
    private void initView(){
        demandScrollView = (ScrollView)findViewById(R.id.demandScrollView);
        date_tv = (TextView) findViewById(R.id.date_tv);
        View viewAmount = findViewById(R.id.demandAmountIC);
        valid_date = (LinearLayout) findViewById(R.id.valid_date);

        initFourDetailLayout();

        setOnItemClick(viewAmount);

        CustomFieldView customFieldView = (CustomFieldView) findViewById(R.id.custom_field_view);
        // A custom-field tap opens CustomFieldActivity with that bean and its index; the switch in
        // onActivityResult has no case for REQUEST_CODE_CUSTOM_ACTIVITY, so that result is left to
        // super.onActivityResult.
        customFieldView.setListener(new CustomFieldView.ItemClickListener() {
            @Override
            public void itemClick(CustomBean bean, int position) {
                Intent intent = new Intent(context, CustomFieldActivity.class);
                intent.putExtra("custom_data", bean);
                intent.putExtra("index", position);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CUSTOM_ACTIVITY);
            }
        });


        // The amount label is the edit text inside the included amount row, not a view of its own
        // in the layout.
        demandAmount = (TextView)viewAmount.findViewById(R.id.view_et_edit);

        treeTv.setTextColor(getResources().getColor(R.color.demand_text_gray));
        treeTv.setGravity(Gravity.RIGHT);
        LabelTv.setTextColor(getResources().getColor(R.color.demand_text_gray));
        LabelTv.setGravity(Gravity.RIGHT);

        // Must come after date_tv is bound and after getParam has set detailBean, because it reads
        // both.
        setValidDate();

        setItemText(viewAmount, "金额范围");
        initFourDetailLayout();
        initIndustryLayout();
        initCategoryLayout();
        initTitleLyaout();
        initContactsLayout();//联系人
        initPhoneNumberLayout();//电话号码
        initContentLayout();//描述
        initAreaLayout();//区域
        setOnItemClick(findViewById(R.id.relevanceLl));
        setOnItemClick(findViewById(R.id.treeLl));
        setOnItemClick(findViewById(R.id.labelLl));
        setOnItemClick(findViewById(R.id.jurisdictionLl));
        setOnItemClick(valid_date);

        // showSyncCheck and createOrSave are base-activity flags; editing hides the sync check,
        // and createOrSave keeps whatever value the base class holds.
        if (detailBean == null){
            isDemandEdit = false;
            showSyncCheck = true;
            createOrSave = true;
        }else {
            isDemandEdit = true;
            showSyncCheck = false;
            editItem();
        }
        // A draft that has a bean forces createOrSave to true, so editing a draft is presented
        // like creating.
        if (isSave){
            if (detailBean != null)
                createOrSave = true;
        }
        createOrSave(createOrSave);
    }

    /**
     * Both strings use the "yyyy-MM-dd" format, and an empty string means that bound is open; both
     * empty means "long-term valid" to ChooseValidDateActivity and to makeDemandJson.
     */
    private String biginDateStr = "";
    private String endDateStr = "";

    /**
     * Turns the bean's millisecond start and end strings into the two date strings and the label;
     * with no bean, the demand starts as long-term valid.
     */
    private void setValidDate() {
        try {
            if (detailBean != null) {
                long startTime = 0;
                long endTime = 0;
                // An empty or null time string counts as 0, which means no bound.
                if (!TextUtils.isEmpty(detailBean.startTime)) {
                    startTime = Long.parseLong(detailBean.startTime);
                }
                if (!TextUtils.isEmpty(detailBean.endTime)) {
                    endTime = Long.parseLong(detailBean.endTime);
                }
                // Four cases set the label: both dates, start only, neither (long-term), and end
                // only. If both are set but the end is before the start, no branch runs, and
                // the label and both strings keep their earlier values.
                if (startTime > 0 && endTime > 0 && endTime >= startTime) {
                    biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
                    endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
                    date_tv.setText(biginDateStr + "至" + endDateStr);
                } else if (startTime > 0 && endTime == 0) {
                    biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
                    endDateStr = "";
                    date_tv.setText(biginDateStr + "开始");
                } else if (startTime == 0 && endTime == 0) {
                    date_tv.setText("长期有效");
                    biginDateStr = "";
                    endDateStr = "";
                } else if (startTime == 0 && endTime > 0) {
                    endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
                    biginDateStr = "";
                    date_tv.setText(endDateStr + "截止");
                }
            }else{
                date_tv.setText("长期有效");
                biginDateStr = "";
                endDateStr = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies detailBean into the form: attachments, custom fields, title, note, area, industry,
     * type, contact, amount, and then associations, tags and directories depending on isSave. The
     * caller guarantees that detailBean is not null.
     */
    private void editItem(){
        List<String> multiUrlsList = detailBean.attachmentUrls;
        // The first attachment URL acts as the upload task id: the server lookup answers in
        // onReceive under FIND_FILE_BY_TASKID_ACTION and is shown by showPic, and mTaskId lets new
        // uploads join the same task.
        if (multiUrlsList != null && multiUrlsList.size() > 0){
            attachmentUrlsList = multiUrlsList;
            NetWorkUtils netWorkUtils = new NetWorkUtils(this);
            netWorkUtils.findFileByTaskId(multiUrlsList.get(0), this, FIND_FILE_BY_TASKID_ACTION);
            mTaskId = multiUrlsList.get(0);
        }
        //自定义
        if (detailBean.userDefi != null && detailBean.userDefi.size() > 0)
        {
            // Existing rows are cleared first so that the bean's custom fields replace the ones
            // shown instead of being added to them.
            customlayout.removeAllViews();
            for (CustomBean bean : detailBean.userDefi) {
                customlayout.addItem(bean);
            }
        }

        et_demand_include_title.setText(detailBean.title);

        // mContent keeps the raw note for the save check and the JSON, while the view shows the
        // text produced by parseHtmlContent.
        mContent = detailBean.note;
        if (!(mContent == null || TextUtils.isEmpty(mContent))){
            tv_public_demand_content.setText(StringUtils.parseHtmlContent(mContent));
        }

        // Rebuilds country, province, city and town from string ids, which Integer.parseInt must
        // be able to read. Example: country "A", province "B", city "C" and no district gives the
        // label "ABC", and town becomes "全部" with the city's id. If the country has no name, the
        // province step resets the label to empty before the city is added.
        if (detailBean.area != null) {
            DemandArea area = detailBean.area;
            String areaDes = "";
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
                if (TextUtils.isEmpty(country.cname)) {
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
                if (!city.cname.equals("全部")) {
                    areaDes = areaDes + city.cname;
                }
            } else {
                // A missing city becomes the "全部" placeholder with the province id, so
                // makeDemandJson leaves mCityData untouched and the label gets no city part.
                city = new AreaData();
                city.id = province.id;
                city.cname = "全部";
            }

            if (area.district != null && !TextUtils.isEmpty(area.district.id)) {
                town = new AreaData();
                town.id = Integer.parseInt(area.district.id);
                town.cname = area.district.name;
                if (!town.cname.equals("全部")) {
                    areaDes = areaDes + town.cname;
                }
            } else {
                town = new AreaData();
                town.id = city.id;
                town.cname = "全部";
            }
            if (!TextUtils.isEmpty(areaDes)) {
                tv_demand_include_area.setText(areaDes);
            }
        }

        // A missing category becomes "全部" with the industry id, and the label then shows the
        // industry name instead of the placeholder.
        if (detailBean.industry != null) {
            IndustryData industry = detailBean.industry;
            if (industry.industry != null && !TextUtils.isEmpty(industry.industry.id)) {
                categoryIndustry1 = new CategoryItem();
                categoryIndustry1.id = Integer.parseInt(industry.industry.id);
                categoryIndustry1.name = industry.industry.name;
                if (industry.catagory != null && !TextUtils.isEmpty(industry.catagory.id)){
                    categoryIndustry2 = new CategoryItem();
                    categoryIndustry2.id = Integer.parseInt(industry.catagory.id);
                    categoryIndustry2.name = industry.catagory.name;
                }else{
                    categoryIndustry2 = new CategoryItem();
                    categoryIndustry2.id = Integer.parseInt(industry.industry.id);
                    categoryIndustry2.name = "全部";
                }

                if (categoryIndustry2 != null) {
                    String displayName = (categoryIndustry2.getName().equals("全部")) ? categoryIndustry1.name : categoryIndustry2.getName();
                    tv_demand_include_industry.setText(displayName);
                } else if (categoryIndustry1 != null) {
                    tv_demand_include_industry.setText(categoryIndustry1.name);
                }

            }
        }

        // The type id is either "pid-cid" or a single id. "12-34" gives categoryItem1 id 12 and
        // categoryItem2 id 34 named after the type. "12-12" makes categoryItem2 "全部". "12" gives
        // both items id 12, with the second named "全部". makeDemandJson builds the same forms back.
        if (detailBean.type != null && !TextUtils.isEmpty(detailBean.type.id)) {
            String id = detailBean.type.id;
            categoryItem1 = new CategoryItem();
            if (id.contains("-")){
                final String[] ids = id.split("-");
                int pid = Integer.parseInt(ids[0]);
                int cid = Integer.parseInt(ids[1]);
                if (ids.length == 2){
                    categoryItem2 = new CategoryItem();
                    categoryItem2.setId(Integer.parseInt(ids[1]));
                    if (cid == pid){
                        categoryItem2.setName("全部");
                        tv_demand_include_category.setText(categoryItem1.getName());
                    }else {
                        categoryItem2.setName(detailBean.type.name);
                        tv_demand_include_category.setText(categoryItem2.getName());
                    }
                    categoryItem1.setId(pid);
                }
            }else{
                final int cid = Integer.parseInt(id);
                categoryItem1.setId(cid);
                categoryItem1.setName(detailBean.type.name);
                categoryItem2 = new CategoryItem();
                categoryItem2.setName("全部");
                categoryItem2.setId(categoryItem1.getId());
                tv_demand_include_category.setText(categoryItem1.getName());
            }
        }

        // When the bean has no contact, only a hint is set, so the field stays empty and the save
        // check still asks for it.
        if (!TextUtils.isEmpty(detailBean.contact)) {
            et_demand_include_contact.setText(detailBean.contact);
        } else {
            et_demand_include_contact.setHint("从个人信息获取");
        }
        if (!TextUtils.isEmpty(detailBean.phone)) {
            et_demand_include_phone_number.setText(detailBean.phone);
        } else {
            et_demand_include_phone_number.setHint("填写手机号");
        }

        // The amount is loaded only when either bound is positive; it is copied into an AmountData
        // so that the amount picker and makeDemandJson work on the same object, and the label
        // shows the unit, "-", and getNewAmountData().
        if (detailBean.demandAmount != null && (detailBean.demandAmount.beginAmount > 0 || detailBean.demandAmount.endAmount > 0)) {
            money = new AmountData();
            DemandAmount amount = detailBean.demandAmount;
            money.beginAmount = amount.beginAmount;
            money.endAmount = amount.endAmount;
            money.money_unit = amount.rouble;
            money.endMoney_unit = amount.endRouble;
            money.unit = amount.unit;
            money.unitName = amount.unitName;
            demandAmount.setText(money.unit + "-" + money.getNewAmountData());
        }

        // A non-draft edit restores permission, associations, tags and directories. A draft
        // restores only associations, and tags only when the list is not empty, so its permission
        // and directories keep the base-class defaults.
        if (!isSave) {
            permissiondata = detailBean.permission;
            setPermissionText();

            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                assoDataList.addAll(detailBean.assoList);
                // Runs before the edit calls so that each association entry already carries a user
                // id.
                checkUserId(assoDataList);
                //编辑关联
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }
            //编辑标签
            eidtTags(detailBean.tags);
            //编辑目录
            editDirs(detailBean.categoryIds);
        }else{
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                assoDataList.addAll(detailBean.assoList);
                checkUserId(assoDataList);
                //编辑关联
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }
            if (detailBean.tags != null && detailBean.tags.size() > 0) {
                //编辑标签
                eidtTags(detailBean.tags);
            }
        }
    }

    /**
     * Fills every association entry that has an empty user id with the demand owner's id, changing
     * the entries in place; detailBean must not be null.
     */
    public void checkUserId(List<AssoNewData> assoDataList) {//查看关联数据中是否含有userId，没有就放需求所有者的userid
        for (AssoNewData assoNewData : assoDataList) {
            String userId = assoNewData.getUserId();
            if (TextUtils.isEmpty(userId)) {
                assoNewData.setUserId(detailBean.ownerId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.demandAmountIC:
                ENavigate.startAmountOfMoneyActivity(this, 50001, money);
                break;
            case R.id.valid_date:

                Intent intent = new Intent(context, ChooseValidDateActivity.class);
                intent.putExtra("initStartTime", biginDateStr);
                intent.putExtra("initEndTime", endDateStr);

                boolean isLongValid = false;
                // Both date strings empty opens the date picker in long-term mode.
                if (TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)){
                    isLongValid = true;
                }
                intent.putExtra("isLongValid", isLongValid);
                startActivityForResult(intent, REQUEST_CODE_VALID_DATE);

                break;

            //行业
            case R.id.rl_demand_include_industry:
                ENavigate.startIndustryListActivityFroResult(this, 1407, categoryIndustry1, categoryIndustry2);
                break;
        }
    }

    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);
        LayoutInflater mInflater = getLayoutInflater();

        View mCustomView = mInflater.inflate(R.layout.demand_actionbar, null);

        mActionBar.setCustomView(mCustomView,new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));

        ActionBar.LayoutParams mP = (android.app.ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears only the horizontal gravity bits and then adds CENTER_HORIZONTAL, so, for
        // example, LEFT|TOP becomes CENTER_HORIZONTAL|TOP and the vertical part is kept.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK
                |Gravity.CENTER_HORIZONTAL;

        mActionBar.setCustomView(mCustomView, mP);

        mActionBar.setTitle(" ");
        titleTv = (TextView)mCustomView.findViewById(R.id.titleTv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        // Kept so that onActivityResult can change the title after a permission choice.
        item = menu.findItem(R.id.save_demand);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.save_demand:

                if (TextUtils.isEmpty(et_demand_include_title.getText().toString()
                        .trim())) {
                    showToast("标题不能为空");
                    break;//break跳出整个switch
                }

                if (TextUtils.isEmpty(mContent)) {
                    showToast("描述不能为空");
                    break;//break跳出整个switch
                }

                if (!checkBothContactAndPhone()) {
                    if (TextUtils.isEmpty(et_demand_include_contact
                            .getText().toString())) {
                        showToast("请输入联系人");
                    }
                    if (TextUtils
                            .isEmpty(et_demand_include_phone_number.getText()
                                    .toString())) {
                        showToast("请输入电话号码");
                    }
                    break;//break跳出整个switch
                }

                String json = makeDemandJson();
                showLoadingDialog();
                sendDemandData(json);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Only a published demand that is being edited goes to updateDemand; new demands and drafts go
     * to createDemand. Both replies arrive under CREATE_DEMAND_ACITON.
     */
    private void sendDemandData(String json){
        showLoadingDialog();
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        if (isDemandEdit && !isSave){
            netWorkUtils.updateDemand(json, this, CREATE_DEMAND_ACITON);

        }else {
            netWorkUtils.createDemand(json, this, CREATE_DEMAND_ACITON);
        }
    }

    /**
     * Collects all form state into a FinancialCreateBean and serializes it with Gson. It also
     * writes into the reused holder fields, may add mTaskId to attachmentUrlsList, and creates
     * permissiondata when that is null, so calling it changes member state.
     */
    private String makeDemandJson(){
        List<CustomBean> customBeenList = getCustomField();
        FinancialCreateBean bean = new FinancialCreateBean();
        FinancialModel demand = new FinancialModel();

        if (country != null){
            mCountryData.id = ""+country.getId();
            mCountryData.name = country.getCname();
        }
        if (province != null) {
            mProvinceData.id = "" + province.getId();
            mProvinceData.name = province.getCname();
        }
        // A "全部" city or district is not copied, so the JSON carries whatever the holder already
        // has: empty fields for a fresh holder, or the values from an earlier save.
        if (city != null && !city.getCname().equals("全部")) {
            mCityData.id = ""+city.getId();
            mCityData.name = city.getCname();
        }
        if (town != null && !town.getCname().equals("全部")){
            mDistrictData.id = ""+town.getId();
            mDistrictData.name = town.getCname();
        }

        //地址区域
        areaData.country = mCountryData;
        areaData.province = mProvinceData;
        areaData.city = mCityData;//城市可选择为全部
        areaData.district = mDistrictData;//区域可选择为全部

        if (categoryIndustry1 != null){
            industryDetailData.id = ""+categoryIndustry1.getId();
            industryDetailData.name = categoryIndustry1.getName();
        }
        if (categoryIndustry2 != null && !categoryIndustry2.getName().equals("全部")) {
            categoryDetailData.id = ""+categoryIndustry2.getId();
            categoryDetailData.name = categoryIndustry2.getName();
        }
        //行业
        industryData.industry = industryDetailData;
        industryData.catagory = categoryDetailData;

        // Example: categoryItem1 12 "X" and categoryItem2 34 "Y" give name "Y" and id "12-34";
        // with "全部" as the second item they give name "X" and id "12", matching the parse in
        // editItem.
        if (categoryItem1 != null){
            if (categoryItem2 != null){
                typeData.name = categoryItem2.getName().equals("全部") ? categoryItem1.getName() : categoryItem2.getName();
                typeData.id = categoryItem2.getName().equals("全部") ? ""+categoryItem1.getId() : (categoryItem1.id + "-" + categoryItem2.id);
            }else{
                typeData.name = categoryItem1.getName();
                typeData.id = ""+categoryItem1.getId();
            }
        }

        demand.title = et_demand_include_title.getText().toString();
        demand.note = mContent;
        demand.phone = et_demand_include_phone_number.getText().toString();
        demand.contact = et_demand_include_contact.getText().toString();
        // The same id getPidFromType supplies to the category picker, sharing and the detail
        // screen.
        demand.demandType = getPidFromType();
        demand.ownerId = App.getUserID();
        demand.ownerName = App.getUserName();

        // With no existing attachments, the current upload task id is sent, so files uploaded
        // under mTaskId are tied to this demand.
        if (attachmentUrlsList.isEmpty()) {
            attachmentUrlsList.add(mTaskId);
        }
        demand.attachmentUrls = attachmentUrlsList;
        demand.industry = industryData;
        demand.userDefi = customBeenList;
        demand.publicFlag = publicFlag;
        demand.type = typeData;
        demand.area = areaData;
        demand.id = demandId;
        demand.createTime = createTime;

        // 0 means an open bound, the same reading setValidDate applies when it loads a bean.
        demand.endTime = 0;
        demand.startTime = 0;
        try {
            if (!TextUtils.isEmpty(biginDateStr)){
                demand.startTime = TimeUtil.stringToLong(biginDateStr, "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(endDateStr)){
                demand.endTime = TimeUtil.stringToLong(endDateStr, "yyyy-MM-dd");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

            // amount stays null when no money was chosen, so demandAmount is null in the JSON.
            DemandAmount amount = null;
            if (money != null ) {
                amount = new DemandAmount();
                amount.setBeginAmount(money.beginAmount);
                amount.setEndAmount(money.endAmount);
                amount.setUnit(money.unit);
                amount.setUnitName(money.unitName);
                amount.rouble = money.money_unit;
                amount.endRouble = money.endMoney_unit;
            }
            demand.demandAmount = amount;
        bean.demand = demand;
        // A default Permission is created so the permission field is never null in the JSON.
        if (permissiondata == null){
            permissiondata = new Permission();
        }
        bean.categoryIds = catalogDataList;
        bean.tags = tagsDataList;
        bean.permission = permissiondata;
        bean.updateDynamic = updateDynamic;
        bean.asso = assoDataList;

        Gson gson = new Gson();
        final String json = gson.toJson(bean);
        Log.e("需求创建提交数据",json);
        return json;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK :
                switch(requestCode){
                    //选完附件回到这里，开始上传
                    case 255 :
                        // Attachment pick: each file in fileListSD gets module type 15, file type
                        // 5 and the shared task id before its uploader starts. These uploads are
                        // not counted in mPendingUploads; the guard in onSuccess keeps their
                        // successes from driving the counter below zero.
                        @SuppressWarnings("unchecked")
                        HashSet<String> selectList = (HashSet<String>) data.getSerializableExtra("select_list");
                        showAccessory(selectList);
                        mListUploader.clear();
                        showToast("上传附件");
                        for (JTFile jtFile : fileListSD) {
                            FileUploader uploader = new FileUploader(jtFile, this);
                            uploader.WEB_URL = uploadUrl;
                            jtFile.mModuleType = 15;
                            jtFile.mType = 5;
                            jtFile.mTaskId = mTaskId;
                            mListUploader.add(uploader);
                            uploader.start();
                        }
                        break;
                    // Picture pick: only local files that have no task id and are not yet uploaded
                    // are sent. The counter is set after the loop, and this is safe because
                    // onSuccess posts its decrement to the UI thread, which is busy in this method
                    // until it returns. If no file is started, the dialog closes at once.
                    case REQUEST_CODE_ADD_ACTIVITY :
                        selectedPictureSDAndNet.clear();
                        selectedPictureSDAndNet = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
                        Log.i("DemoDev","返回图片的数量 = " + selectedPictureSDAndNet.size());
                        StringUtils.printUpLoadFile(selectedPictureSDAndNet);
                        mListJtImgVideo.clear();
                        showLoadingDialog("正在上传");
                        for(JTFile jtFile : selectedPictureSDAndNet){
                            File file = new File(jtFile.mFileName);
                            if(file.isFile() && TextUtils.isEmpty(jtFile.mTaskId) && !jtFile.isUpLoad){
                                Log.i("DemoDev","上传");
                                jtFile.mTaskId = mTaskId;
                                jtFile.mModuleType = 15;
                                FileUploader uploader = new FileUploader(jtFile, this);
                                uploader.WEB_URL = uploadUrl;
                                mListJtImgVideo.add(uploader);
                                uploader.start();
                            }
                        }
                        mPendingUploads = mListJtImgVideo.size();
                        if (mPendingUploads == 0) {
                            dismissLoadingDialog();
                        }
                        break;

                    //需求行业
                    case REQUEST_CODE_INDUSTRY_LIST:
                        // The picker returns "category" and optionally "category2"; the label
                        // shows the sub-item, or the parent when the sub-item is "全部".
                        categoryIndustry1 = (CategoryItem) data.getExtras().getSerializable("category");
                        categoryIndustry2 = (CategoryItem) data.getExtras().getSerializable("category2");

                        if(categoryIndustry2 != null){
                            String displayName = (categoryIndustry2.getName().equals("全部")) ? categoryIndustry1.getName() : categoryIndustry2.getName();
                            tv_demand_include_industry.setText(displayName);
                        }else if(categoryIndustry1 != null){
                            String name_Industry1 = categoryIndustry1.getName();
                            tv_demand_include_industry.setText(name_Industry1);
                        }
                        break;

                        //需求类型
                    case REQUSET_CODE_CATEGORY_LIST:
                        categoryItem1 = (CategoryItem) data.getExtras().getSerializable("category");
                        categoryItem2 = (CategoryItem) data.getExtras().getSerializable("category2");
                        if(categoryItem2 != null){
                            String displayName = (categoryItem2.getName().equals("全部")) ? categoryItem1.getName() : categoryItem2.getName();
                            tv_demand_include_category.setText(displayName);
                        }else if(categoryItem1 != null){
                            String name_categoryItem1 = categoryItem1.getName();
                            tv_demand_include_category.setText(name_categoryItem1);
                        }
                        break;
                    case REQUEST_CODE_NEW_PERMISSION:
                        // item must be non-null here, that is, the options menu must already
                        // exist; the base flag syncToZone chooses between the share title and the
                        // plain title.
                        if(syncToZone){
                            item.setTitle("完成并分享");
                        }else{
                            item.setTitle("完成");
                        }
                        setPermissionText();
                        break;

                    //选择时间段回到这里
                    case REQUEST_CODE_VALID_DATE:
                        // Long-term mode still stores whatever strings the picker returns. In the
                        // other mode, if both are empty, no branch runs and the label keeps its
                        // old text.
                        boolean isLongValid = data.getBooleanExtra("isLongValid", false);
                        if (isLongValid){
                            biginDateStr = data.getStringExtra("fromTime");
                            endDateStr = data.getStringExtra("endTime");
                            date_tv.setText("长期有效");
                        }else{
                            biginDateStr = data.getStringExtra("fromTime");
                            endDateStr = data.getStringExtra("endTime");
                            if(!TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr) ){
                                date_tv.setText(biginDateStr + "至" + endDateStr);
                            }else if (!TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)){
                                date_tv.setText(biginDateStr + "开始");
                            }else if (TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)){
                                date_tv.setText(endDateStr + "截止");
                            }
                        }
                        break;

                    //成功选取资金数量回到这里
                    case 50001 :
                        // money is replaced even by null; in that case the label keeps its old
                        // text, but the next save sends no amount.
                        money = (AmountData) data.getSerializableExtra("ChooseType");
                        if(money != null){
                            Log.i("DemoDev", "startMoney = " + money.beginAmount + " : endMoney = " + money.endAmount);
                            demandAmount.setText(money.unit + "-" + money.getNewAmountData());
                        }
                        break;
                }
        }
    }

    /**
     * The scroll is posted so that it runs after pending layout passes, when the content height is
     * final.
     */
    private void scollViewDown() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // ScrollView滚动到底
                demandScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void getVoiceContent(String message) {
        showToast(message);
    }

    @Override
    public void onDepartmentClicked() {

    }

    /**
     * Opens the financial category picker with the same id that is stored as demandType and with
     * the current picks preselected.
     */
    @Override
    public void onCategoryCliked() {
        ENavigate.startFinancialCategoryListActivityForResult(this, getPidFromType(), categoryItem1, categoryItem2);//项目category
    }

    /**
     * Maps the two launch values to a category id: firstType 1 with type 1 gives 257, firstType 1
     * with any other type gives 258, any other firstType with type 1 gives 451, and any other
     * combination gives 452.
     */
    public int getPidFromType(){
        int pid = -1;
        if(firstType == 1){
            if(type == 1){
                pid = 257;
            }else{
                pid = 258;
            }
        }else{
            if(type == 1){
                pid = 451;
            }else{
                pid = 452;
            }
        }
        return pid;
    }

    @Override
    public void onPrepared(long uid) {

    }

    @Override
    public void onStarted(long uid) {

    }

    @Override
    public void onUpdate(long uid, int percent) {

    }

    @Override
    public void onSuccessForJTFile(JTFile jtFile) {

    }

    @Override
    public void onSuccess(long uid, String fileUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPendingUploads > 0 && --mPendingUploads == 0) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onError(long uid, final int errorCode, final String msg,
                        final String filePath) {

        // Any failed upload closes the dialog at once, even if others are still pending; the
        // counter is not changed, so a later success that brings it to zero closes the dialog
        // again.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onCanceled(long uid) {

    }

    /**
     * Action codes passed with each request so that onReceive can tell a create or update reply
     * from an attachment lookup.
     */
    private static final int CREATE_DEMAND_ACITON = 1107;//创建或更新需求
    private static final int FIND_FILE_BY_TASKID_ACTION = 2117;//查询已上传的附件

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        dismissLoadingDialog();
        if(action == CREATE_DEMAND_ACITON){
            Log.i("DemoDev",(String)data);
            if (isDemandEdit && !isSave){
                setResult(RESULT_OK);
                RelateSharedPreferences.sharedPreferencesK(CreateFinanceDemandActivity.this, App.getUserID()+"glp4", contactsNode);
                RelateSharedPreferences.sharedPreferencesK(CreateFinanceDemandActivity.this, App.getUserID()+"glo4", organizationNode);
                RelateSharedPreferences.sharedPreferencesKK(CreateFinanceDemandActivity.this, App.getUserID()+"glk4", knowledgeNode);
                RelateSharedPreferences.sharedPreferencesKR(CreateFinanceDemandActivity.this, App.getUserID()+"glr4", eventNode);
                Intent intent = new Intent();
                intent.setAction("jsonhu_refresh_demand_detail");
                sendBroadcast(intent);
                finish();
            }else{
                demandId = (String)data;
                RelateSharedPreferences.sharedPreferencesK(CreateFinanceDemandActivity.this, App.getUserID()+"glp4", contactsNode);
                RelateSharedPreferences.sharedPreferencesK(CreateFinanceDemandActivity.this, App.getUserID()+"glo4", organizationNode);
                RelateSharedPreferences.sharedPreferencesKK(CreateFinanceDemandActivity.this, App.getUserID()+"glk4", knowledgeNode);
                RelateSharedPreferences.sharedPreferencesKR(CreateFinanceDemandActivity.this, App.getUserID()+"glr4", eventNode);
                // Sharing takes priority over the related case, and no result is set on that
                // branch before finish.
                if (syncToZone) {
                    DemandSharUtil.shareDemand(et_demand_include_title.getText().toString().trim(), tv_public_demand_content.getText().toString().trim(), getPidFromType() + "", demandId, this);
                } else if (isRelated){//关联过来的
                    Intent intent = new Intent();
                    // The returned id is parsed as a long, so the server must send a numeric id.
                    intent.putExtra("requirementId", Long.parseLong(demandId));
                    setResult(RESULT_OK, intent);

                }else {
                    toDetail();
                    setResult(RESULT_OK);
                }
                finish();
            }
        }else if(action == FIND_FILE_BY_TASKID_ACTION){
            showPic(data);
        }
    }

    /**
     * Splits the server files by type: filetype 5 goes to fileListNet as an attachment, and every
     * other type goes to the picture list. Each URL is built from the server base, the host and
     * the path. The list reaches this method as an unchecked cast from the network reply.
     */
    private void showPic(Object data) {//编辑，显示已经上传的图片
        List<DemandFile> list = (List<DemandFile>)data;
        if(list != null && list.size() >= 0 ){
            selectedPictureSDAndNet.clear();
            fileListSD.clear();
            for(DemandFile pvFiles : list){
                String url = com.utils.http.ServerAddress.url("/") + pvFiles.serverHost + "/" + pvFiles.filePath;
                Log.i("DemoDev","下载图片的url = " + url);
                if(pvFiles.filetype != 5){
                    JTFile jtFile = new JTFile();
                    jtFile.setId(pvFiles.id);
                    jtFile.mLocalFilePath = url;
                    jtFile.mFileName = pvFiles.fileTitle;
                    jtFile.mType = pvFiles.filetype;
                    jtFile.moduleType = pvFiles.moduleType;
                    selectedPictureSDAndNet.add(jtFile);
                }else{
                    JTFile jtFile = new JTFile();
                    jtFile.setId(pvFiles.id);
                    jtFile.mLocalFilePath = url;
                    jtFile.mFileName = pvFiles.fileTitle;
                    jtFile.mType = pvFiles.filetype;
                    jtFile.moduleType = pvFiles.moduleType;
                    fileListNet.add(jtFile);
                }
            }
            showDownLoadAssessory();
        }
    }

    @Override
    public void onFile(int action, Object data) {
        dismissLoadingDialog();
        showToast("创建失败");
    }

    /**
     * A null or empty id shows a toast and finishes; otherwise the detail screen opens. onReceive
     * still calls setResult and finish after this method returns.
     */
    protected void toDetail() {
        if(demandId == null){
            showToast("需求不存在");
            finish();
        }else{
            if(!TextUtils.isEmpty(demandId)){
                ENavigate.startNewDemandDetailActivity(CreateFinanceDemandActivity.this, getPidFromType()+"",demandId);
            }else{
                showToast("需求不存在");
                finish();
            }
        }
    }
}
