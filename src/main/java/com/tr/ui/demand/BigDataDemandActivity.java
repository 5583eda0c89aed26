/*
 * Lets the user fill in and publish a big-data demand, or edit one passed in, then posts it to the
 * server as JSON and handles the reply. onCreate reads the intent extras first, because initView
 * and editItem depend on the flags and detail bean they set. Editing fills the form from the bean
 * and asks for its attachment list (action 2117). Picker screens report back through
 * onActivityResult, which stores the selection in fields and updates the labels. Saving validates
 * the form, builds the JSON in makeDemandJson and sends it (action 1107); onReceive then finishes
 * or navigates. Image uploads share a pending counter that closes the loading dialog when the last
 * one succeeds.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tr.model.demand.BigDataModel;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandAmount;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.DemandFile;
import com.tr.model.demand.IndustryData;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.demand.TypeData;
import com.tr.model.home.AreaData;
import com.tr.model.home.CategoryItem;
import com.tr.model.model.BigDataBean;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JDemandBaseActivity;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.demand.MyView.CustomFieldView;
import com.tr.ui.demand.util.DemandSharUtil;
import com.tr.ui.demand.util.FileUploader;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.tr.ui.widgets.PriceUnitPopupWindow;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 大数据需求发布
 */
public class BigDataDemandActivity extends JDemandBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FileUploader.OnFileUploadListenerEx, MyReceiveDataListener {

    /**
     * Request code used by the custom-field click listener in initView to open the field editor.
     */
    public static final int REQUEST_CODE_CUSTOM_ACTIVITY = 4002;
    /**
     * Value of the "invest_type" extra; it picks the title together with firstType and feeds
     * getPidFromType.
     */
    private int type;
    /**
     * Value of the "demand_or_service_type" extra; it stays -1 only until getParam runs.
     */
    private int firstType = -1;

    /**
     * Filled by initLimitsMap with each entry of limits mapped to itself.
     */
    private HashMap<String, String> LimitsMap = new HashMap<String, String>();
    /**
     * Uploaders for the current image batch; cleared each time a new image selection comes back.
     */
    private ArrayList<FileUploader> mListJtImgVideo = new ArrayList<FileUploader>();
    /**
     * Image uploads in the current batch still waiting for success; the loading dialog is
     * dismissed when it drops to zero.
     */
    private int mPendingUploads = 0;

    public static String[] limits = {"介绍", "类型", "行业", "区域", "金额", "关联"};
    private IndustryData industryData = new IndustryData();
    private DemandArea areaData = new DemandArea();
    private String createTime = "";
    private TypeData typeData = new TypeData();
    /**
     * These four area holders and the two industry holders below are created once. makeDemandJson
     * overwrites them on each call, except for parts it skips.
     */
    private AreaDetailData mCountryData = new AreaDetailData();
    private AreaDetailData mProvinceData = new AreaDetailData();
    private AreaDetailData mCityData = new AreaDetailData();
    private AreaDetailData mDistrictData = new AreaDetailData();
    private AreaDetailData industryDetailData = new AreaDetailData();
    private AreaDetailData categoryDetailData = new AreaDetailData();
    /**
     * True when the extra "save_demand" is set; a saved demand opened with this flag is created
     * anew rather than updated.
     */
    private boolean isSave = false;
    private String demandId = "";
    private boolean isDemandEdit = false;
    private boolean isRelated = false;
    /**
     * Non-null only when an existing demand is passed in; its presence switches the screen into
     * edit mode.
     */
    private NewDemandDetailBean detailBean;
    private CategoryItem categoryIndustry1, categoryIndustry2;
    private CategoryItem categoryItem1, categoryItem2;
    private TextView date_tv;
    private LinearLayout valid_date;
    /**
     * Start and end of the validity period as "yyyy-MM-dd" text; empty means no bound on that
     * side, and both empty means "长期有效".
     */
    private String biginDateStr = "";
    private String endDateStr = "";
    private ScrollView demandScrollView;
    private boolean isOther = false;
    private TextView titleTv;
    private TextView demandAmount;
    /**
     * Amount range chosen on the amount screen; stays null until chosen or loaded, and then no
     * range is sent for non-"其他" demands.
     */
    private AmountData money;

    public TextView tv_demand_money_unit;
    public RelativeLayout rl_demand_money_unit;
    public EditText et_demand_money;
    public PriceUnitPopupWindow pricePop;
    private MenuItem item;

    /**
     * getParam must run before initView, because initView reads isOther and detailBean.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_big_data);
        getParam();
        initView();
        initLimitsMap();
    }

    /**
     * Maps each name in limits to itself, so a lookup by name returns the same string.
     */
    private void initLimitsMap() {
        for (String string : limits)
            LimitsMap.put(string, string);
    }

    /**
     * Sets the title and isOther from the two type extras. titleTv must already be bound by
     * initJabActionBar, because type 1 or 2 writes to it. Only type 1 with a firstType other than
     * 1 turns on the "其他" variant with its single money field. For example, type 2 with firstType
     * 1 shows "数据服务"; any type other than 1 or 2 leaves the title unchanged.
     */
    private void getParam() {
        type = getIntent().getExtras().getInt("invest_type");
        firstType = getIntent().getExtras().getInt("demand_or_service_type");
        if (type == 1) {
            if (firstType == 1) {
                titleTv.setText("找数据开发");
                isOther = false;
            } else {
                titleTv.setText("其他");
                isOther = true;
            }
        }
        if (type == 2) {
            if (firstType == 1) {
                isOther = false;
                titleTv.setText("数据服务");
            } else {
                isOther = false;
                titleTv.setText("找数据开发");
            }
        }

        // Missing boolean extras read as false; "demand_type" is used as the demand id, and a null
        // bean means a new demand.
        isSave = getIntent().getExtras().getBoolean("save_demand");
        isRelated = getIntent().getExtras().getBoolean("guanlian", false);
        demandId = getIntent().getExtras().getString("demand_type");
        detailBean = (NewDemandDetailBean) getIntent().getExtras().getSerializable("demand_detail_bean");
    }

    /**
     * Binds the form, hooks click handlers and then either starts a fresh form or loads detailBean
     * into it.
     */
    private void initView() {
        date_tv = (TextView) findViewById(R.id.date_tv);
        valid_date = (LinearLayout) findViewById(R.id.valid_date);
        demandScrollView = (ScrollView) findViewById(R.id.demandScrollView);
        View viewAmount = findViewById(R.id.demandAmountIC);
        View viewMoney = findViewById(R.id.demandmoneyIC);
        // Only the "其他" variant shows the money field and its unit picker instead of the
        // amount-range row, so et_demand_money and the unit views stay null in the other variants.
        if (isOther) {
            viewMoney.setVisibility(View.VISIBLE);
            viewAmount.setVisibility(View.GONE);
            et_demand_money = (EditText) viewMoney.findViewById(R.id.et_demand_money);
            rl_demand_money_unit = (RelativeLayout) viewMoney.findViewById(R.id.rl_demand_money_unit);
            tv_demand_money_unit = (TextView) viewMoney.findViewById(R.id.tv_demand_money_unit);
            rl_demand_money_unit.setOnClickListener(this);
        }

        initFourDetailLayout();
        setOnItemClick(viewAmount);
        setOnItemClick(valid_date);
        demandAmount = (TextView) viewAmount.findViewById(R.id.view_et_edit);
        treeTv.setTextColor(getResources().getColor(R.color.demand_text_gray));
        treeTv.setGravity(Gravity.RIGHT);
        LabelTv.setTextColor(getResources().getColor(R.color.demand_text_gray));
        LabelTv.setGravity(Gravity.RIGHT);
        setItemText(viewAmount, "金额范围");
        initFourDetailLayout();
        if (isOther) {
        }
        initIndustryLayout();
        initCategoryLayout();
        initTitleLyaout();
        setValidDate();
        initContactsLayout();
        initPhoneNumberLayout();
        initContentLayout();
        initAreaLayout();
        setOnItemClick(findViewById(R.id.relevanceLl));
        setOnItemClick(findViewById(R.id.treeLl));
        setOnItemClick(findViewById(R.id.labelLl));
        setOnItemClick(findViewById(R.id.jurisdictionLl));

        CustomFieldView customFieldView = (CustomFieldView) findViewById(R.id.custom_field_view);

        // Opens the field editor with the clicked field and its position, and expects the result
        // under REQUEST_CODE_CUSTOM_ACTIVITY.
        customFieldView.setListener(new CustomFieldView.ItemClickListener() {
            @Override
            public void itemClick(CustomBean customBean, int index) {
                Intent intent = new Intent(BigDataDemandActivity.this.context, CustomFieldActivity.class);
                intent.putExtra("custom_data", customBean);
                intent.putExtra("index", index);
                ((Activity) BigDataDemandActivity.this.context).startActivityForResult(intent, REQUEST_CODE_CUSTOM_ACTIVITY);
            }
        });

        // A null bean means a new demand, which may be synced to the zone; otherwise the form is
        // filled from the bean and the sync option is hidden.
        if (detailBean == null) {
            isDemandEdit = false;
            showSyncCheck = true;
            createOrSave = true;
        } else {
            isDemandEdit = true;
            showSyncCheck = false;
            editItem();
        }
        // A saved demand that was passed in is still treated as a creation, matching the create
        // call in sendDemandData.
        if (isSave && detailBean != null)
            createOrSave = true;
        createOrSave(createOrSave);

        // The "其他" variant has no category choice of its own, so the default category label is
        // replaced with "需求"; makeDemandJson sends the same name.
        if ("其他".equals(titleTv.getText())) {
            if ("请选择分类".equals(tv_demand_include_category.getText())) {
                tv_demand_include_category.setText("需求");
            }
        }
    }

    /**
     * Turns the bean's millisecond start and end times into the date label and into the two date
     * strings that the date picker and makeDemandJson use.
     */
    private void setValidDate() {
        try {
            if (detailBean != null) {
                long startTime = 0;
                long endTime = 0;
                if (!TextUtils.isEmpty(detailBean.startTime))
                    startTime = Long.parseLong(detailBean.startTime);
                if (!TextUtils.isEmpty(detailBean.endTime))
                    endTime = Long.parseLong(detailBean.endTime);
                // Rules: both bounds with end not before start give a range; start only gives "开始";
                // neither gives "长期有效"; end only gives "截止". When both are set but end is
                // before start, no branch matches. The label and both strings then keep their
                // earlier values. Long.parseLong throws NumberFormatException on non-numeric text,
                // and only ParseException is caught.
                if (startTime > 0 && endTime > 0 && endTime >= startTime) {
                    biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
                    endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
                    date_tv.setText(biginDateStr + "至" + endDateStr);
                } else if (startTime > 0 && endTime == 0) {
                    //开始时间才有效
                    biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
                    endDateStr = "";
                    date_tv.setText(biginDateStr + "开始");
                } else if (startTime == 0 && endTime == 0) {
                    //长期有效
                    date_tv.setText("长期有效");
                    biginDateStr = "";
                    endDateStr = "";
                } else if (startTime == 0 && endTime > 0) {
                    biginDateStr = "";
                    endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
                    date_tv.setText(endDateStr + "截止");
                }
            } else { //新发需求有效时间默认长期有效
                // New demands start with no bounds, so the picker opens in the long-term mode.
                date_tv.setText("长期有效");
                endDateStr = "";
                biginDateStr = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every form section from detailBean. Restoring the attachment list is asynchronous: the
     * file lookup answers through onReceive with action 2117.
     */
    private void editItem() {
        List<String> multiUrlsList = detailBean.attachmentUrls;
        if (multiUrlsList != null && multiUrlsList.size() > 0) {
            NetWorkUtils netWorkUtils = new NetWorkUtils(this);
            // The first attachment URL is treated as the task id that groups this demand's files;
            // new uploads reuse it through mTaskId.
            netWorkUtils.findFileByTaskId(multiUrlsList.get(0), BigDataDemandActivity.this, 2117);
            mTaskId = multiUrlsList.get(0);
        }

        if (detailBean.userDefi != null && detailBean.userDefi.size() > 0) {
            customlayout.removeAllViews();
            for (CustomBean custom : detailBean.userDefi) {
                customlayout.addItem(custom);
            }
        }
        et_demand_include_title.setText(detailBean.title);
        mContent = detailBean.note;
        if (mContent != null && !TextUtils.isEmpty(mContent))
            tv_public_demand_content.setText(StringUtils.parseHtmlContent(mContent));
        // Rebuilds the area objects and a label made by joining names. For example, country "中国",
        // province "广东" and a missing city give "中国广东", with city and district stored as "全部"
        // under the province id. If the country has no name, the province step resets the label to
        // empty, so only city and district names remain.
        if (detailBean.area != null) {
            DemandArea mDemandArea = detailBean.area;
            String areaDes = "";
            country = new AreaData();
            if (mDemandArea.country != null && !TextUtils.isEmpty(mDemandArea.country.id)) {
                country.id = Integer.parseInt(mDemandArea.country.id);
                country.cname = mDemandArea.country.name;
                areaDes = country.cname;
            }
            if (mDemandArea.province != null && !TextUtils.isEmpty(mDemandArea.province.id)) {
                province = new AreaData();
                province.id = Integer.parseInt(mDemandArea.province.id);
                province.cname = mDemandArea.province.name;
                if (TextUtils.isEmpty(country.cname)) {
                    areaDes = "";
                } else {
                    areaDes = country.cname + province.cname;
                }
            } else {
                province = new AreaData();
            }
            if (mDemandArea.city != null && !TextUtils.isEmpty(mDemandArea.city.id)) {
                city = new AreaData();
                city.id = Integer.parseInt(mDemandArea.city.id);
                city.cname = mDemandArea.city.name;
                // "全部" is a placeholder meaning the whole parent area; it is never shown and
                // makeDemandJson leaves it out.
                if (!city.cname.equals("全部"))
                    areaDes = areaDes + city.cname;
            } else {
                city = new AreaData();
                city.id = province.id;
                city.cname = "全部";
            }
            if (mDemandArea.district != null && !TextUtils.isEmpty(mDemandArea.district.id)) {
                town = new AreaData();
                town.id = Integer.parseInt(mDemandArea.district.id);
                town.cname = mDemandArea.district.name;
                if (!town.cname.equals("全部"))
                    areaDes = areaDes + town.cname;
            } else {
                town = new AreaData();
                town.id = city.id;
                town.cname = "全部";
            }

            if (!TextUtils.isEmpty(areaDes))
                tv_demand_include_area.setText(areaDes);
        }

        if (detailBean.demandAmount != null) {
        }
        // If the second-level industry is missing, it becomes "全部" under the first-level id, and
        // the label shows the first-level name instead.
        if (detailBean.industry != null) {
            IndustryData industry = detailBean.industry;
            if (industry.industry != null && !TextUtils.isEmpty(industry.industry.id)) {
                categoryIndustry1 = new CategoryItem();
                categoryIndustry1.id = Integer.parseInt(industry.industry.id);
                categoryIndustry1.name = industry.industry.name;

                if (industry.catagory != null && !TextUtils.isEmpty(industry.catagory.id)) {
                    categoryIndustry2 = new CategoryItem();
                    categoryIndustry2.id = Integer.parseInt(industry.catagory.id);
                    categoryIndustry2.name = industry.catagory.name;
                } else {
                    categoryIndustry2 = new CategoryItem();
                    categoryIndustry2.id = Integer.parseInt(industry.industry.id);
                    categoryIndustry2.name = "全部";
                }

                if (categoryIndustry2 != null) {
                    String industryName = categoryIndustry2.getName();
                    String finalIndustry = industryName.equals("全部") ? categoryIndustry1.name : categoryIndustry2.getName();
                    tv_demand_include_industry.setText(finalIndustry);
                } else if (categoryIndustry1 != null)
                    tv_demand_include_industry.setText(categoryIndustry1.name);
            }
        }
        // The type id is either "parent" or "parent-child". For example, "12-34" gives item1 id 12
        // and item2 id 34 named after the type; "12" gives item1 id 12 and item2 "全部" with id 12.
        // makeDemandJson turns these back into "12-34" and "12".
        if (detailBean.type != null && !TextUtils.isEmpty(detailBean.type.id)) {
            //需要设置一级跟二级
            String id = detailBean.type.id;
            categoryItem1 = new CategoryItem();
            if (id.contains("-")) {
                String[] mCategoryId = id.split("-");
                // Both parts are parsed before the length check, so an id such as "12-" throws
                // here when it reaches the second part.
                int pid = Integer.parseInt(mCategoryId[0]);
                int cid = Integer.parseInt(mCategoryId[1]);
                if (mCategoryId.length == 2) {
                    categoryItem2 = new CategoryItem();
                    categoryItem2.setId(Integer.parseInt(mCategoryId[1]));
                    if (cid == pid) {
                        categoryItem2.setName("全部");
                        tv_demand_include_category.setText(categoryItem1.getName());
                    } else {
                        categoryItem2.setName(detailBean.type.name);
                        tv_demand_include_category.setText(categoryItem2.getName());
                    }
                    categoryItem1.setId(pid);
                }
            } else {
                categoryItem1.setId(Integer.parseInt(id));
                categoryItem1.setName(detailBean.type.name);
                categoryItem2 = new CategoryItem();
                categoryItem2.setName("全部");
                categoryItem2.setId(categoryItem1.getId());
                tv_demand_include_category.setText(categoryItem1.getName());
            }
        }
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

        // An amount is restored only when its start is positive; then money is rebuilt so that
        // saving sends the same range again.
        if (detailBean.demandAmount != null && detailBean.demandAmount.beginAmount > 0) {
            money = new AmountData();
            DemandAmount amount = detailBean.demandAmount;
            money.beginAmount = amount.beginAmount;
            money.endAmount = amount.endAmount;
            money.unit = amount.unit;
            money.unitName = amount.unitName;
            money.money_unit = amount.rouble;
            money.endMoney_unit = amount.endRouble;
            demandAmount.setText(money.unit + "-" + money.getNewAmountData());
            if (isOther) {
                et_demand_money.setText(String.valueOf(detailBean.demandAmount.beginAmount));
                tv_demand_money_unit.setText(detailBean.demandAmount.getUnit());
            }
        }

        // A saved demand restores only associations and tags. Editing a published demand also
        // restores permission, tags and directory ids. In edit mode the tags and directories are
        // passed on even when null or empty.
        if (isSave) {
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                assoDataList.addAll(detailBean.assoList);
                checkUserId(assoDataList);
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
            setPermissionText();
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                assoDataList.addAll(detailBean.assoList);
                checkUserId(assoDataList);
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }
            eidtTags(detailBean.tags);
            editDirs(detailBean.categoryIds);
        }
    }

    /**
     * Fills an empty user id in each association with the demand owner's id. The entries are
     * changed in place, so detailBean.assoList sees the same change.
     */
    public void checkUserId(List<AssoNewData> assoDataList) {
        for (AssoNewData mAssoNewData : assoDataList) {
            String userId = mAssoNewData.getUserId();
            if (TextUtils.isEmpty(userId)) {
                mAssoNewData.setUserId(detailBean.ownerId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the ids below are handled here.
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
                // Both bounds empty tells the date picker to open in long-term mode.
                if (TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)) {
                    isLongValid = true;
                }
                intent.putExtra("isLongValid", isLongValid);
                startActivityForResult(intent, REQUEST_CODE_VALID_DATE);
                break;
            case R.id.rl_demand_include_industry:
                ENavigate.startIndustryListActivityFroResult(this, 1407, categoryIndustry1, categoryIndustry2);
                break;
            case R.id.rl_demand_money_unit:
                pricePop = new PriceUnitPopupWindow(this,
                        new PriceUnitPopupWindow.OnPriceUnitSelectListener() {
                            public String getPriceUnit(String unit) {
                                pricePop.dismiss();
                                tv_demand_money_unit.setText(unit);
                                return "";
                            }
                        });
                pricePop.show();
                break;
            default:
                break;
        }
    }

    /**
     * Uses a custom centered action bar view and binds titleTv, which getParam writes to later.
     */
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar, null);
        mActionBar.setCustomView(mCustomView,
                new ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears only the horizontal gravity bits and then sets horizontal centering, so any
        // vertical gravity is kept.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);
        mActionBar.setTitle(" ");
        titleTv = ((TextView) mCustomView.findViewById(R.id.titleTv));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        // Kept so that onActivityResult can rename this menu entry after the permission screen
        // returns.
        item = menu.findItem(R.id.save_demand);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save entry is handled here; every other entry goes to the base class.
        boolean v = true;
        switch (item.getItemId()) {
            case R.id.save_demand:
                // Checks run in order: title, description, then contact and phone. A failed
                // contact check can show one toast for each empty field, or none when both have
                // text. The request is sent only when every check passes.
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
                    String json = makeDemandJson();
                    showLoadingDialog();
                    sendDemandData(json);
                }
                break;
            default:
                v = super.onOptionsItemSelected(item);
                break;
        }
        return v;
    }

    /**
     * Only editing a published demand updates it; new demands and saved demands are created. Both
     * replies come back to onReceive as action 1107.
     */
    private void sendDemandData(String json) {
        showLoadingDialog();
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        if (isDemandEdit && !isSave)
            netWorkUtils.updateDemand(json, this, 1107);
        else
            netWorkUtils.createDemand(json, this, 1107);
    }

    /**
     * Copies the form state into BigDataModel and BigDataBean and serializes them with Gson. Area
     * and industry parts still set to "全部" are left unset, and blank dates become 0.
     */
    private String makeDemandJson() {
        List<CustomBean> customBeenList = null;
        customBeenList = getCustomField();
        BigDataBean bean = new BigDataBean();
        BigDataModel demand = new BigDataModel();
        if (country != null) {
            mCountryData.id = "" + country.getId();
            mCountryData.name = country.getCname();
        }
        if (province != null) {
            mProvinceData.id = "" + province.getId();
            mProvinceData.name = province.getCname();
        }
        // A "全部" city or district is not copied, so those holders keep whatever they held before.
        if (city != null && !city.getCname().equals("全部")) {
            mCityData.id = "" + city.getId();
            mCityData.name = city.getCname();
        }
        if (town != null && !town.getCname().equals("全部")) {
            mDistrictData.id = "" + town.getId();
            mDistrictData.name = town.getCname();
        }
        areaData.country = mCountryData;
        areaData.province = mProvinceData;
        areaData.city = mCityData;
        areaData.district = mDistrictData;

        if (categoryIndustry1 != null) {
            industryDetailData.id = "" + categoryIndustry1.getId();
            industryDetailData.name = categoryIndustry1.getName();
        }
        if (categoryIndustry2 != null && !categoryIndustry2.getName().equals("全部")) {
            categoryDetailData.id = "" + categoryIndustry2.getId();
            categoryDetailData.name = categoryIndustry2.getName();
        }
        industryData.industry = industryDetailData;
        industryData.catagory = categoryDetailData;

        // Recombines the two category levels: item2 "全部" sends item1's name and id, as in "12"; a
        // real second level sends item2's name with id "item1-item2", as in "12-34". No item2
        // sends item1 alone.
        if (categoryItem1 != null) {
            if (categoryItem2 != null) {
                String catagoryName = categoryItem2.getName();
                String finalCategory = catagoryName.equals("全部") ? categoryItem1.getName() : categoryItem2.getName();
                typeData.name = finalCategory;
                String catagoryId = categoryItem2.getName();
                String finalCategoryId = catagoryId.equals("全部") ? categoryItem1.getId() + "" : categoryItem1.id + "-" + categoryItem2.id;
                typeData.id = finalCategoryId;
            } else {
                typeData.name = categoryItem1.getName();
                typeData.id = categoryItem1.getId() + "";
            }
        } else if ("其他".equals(titleTv.getText())) {
            typeData.name = "需求";
            typeData.id = "249";
        }
        demand.title = et_demand_include_title.getText().toString();
        demand.note = mContent;
        demand.phone = et_demand_include_phone_number.getText().toString();
        demand.contact = et_demand_include_contact.getText().toString();
        demand.demandType = getPidFromType();
        demand.ownerId = App.getUserID();
        demand.ownerName = App.getUserName();
        demand.userDefi = customBeenList;
        demand.attachmentUrls = new ArrayList<String>();
        // mTaskId is sent as the only attachment URL, the same task id that image and file uploads
        // are tagged with.
        demand.attachmentUrls.add(mTaskId);
        demand.industry = industryData;
        demand.publicFlag = publicFlag;
        demand.type = typeData;
        demand.area = areaData;
        demand.id = demandId;
        demand.createTime = createTime;
        demand.endTime = 0;
        demand.startTime = 0;
        // Dates are parsed back with the same "yyyy-MM-dd" pattern used to display them. On a
        // parse failure the remaining fields keep their 0 default or an already parsed value.
        try {
            if (!TextUtils.isEmpty(biginDateStr))
                demand.startTime = TimeUtil.stringToLong(biginDateStr, "yyyy-MM-dd");
            if (!TextUtils.isEmpty(endDateStr))
                demand.endTime = TimeUtil.stringToLong(endDateStr, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DemandAmount amount = null;
        if (money != null) {
            amount = new DemandAmount();
            amount.setBeginAmount(money.beginAmount);
            amount.setEndAmount(money.endAmount);
            amount.setUnit(money.unit);
            amount.setUnitName(money.unitName);
            amount.rouble = money.money_unit;
            amount.endRouble = money.endMoney_unit;
        }
        // In the "其他" variant the single money field replaces any amount range chosen earlier. An
        // empty field leaves beginAmount unset. A decimal is cut to its whole part: "12.5" is sent as 12.
        if (isOther) {
            amount = new DemandAmount();
            String text = et_demand_money.getText().toString();
            if (!TextUtils.isEmpty(text))
                amount.setBeginAmount((long) Double.parseDouble(text));

            if (TextUtils.isEmpty(this.tv_demand_money_unit.getText().toString())) {
                amount.unit = "元";
                amount.unitName = "元";
            } else {
                amount.unit = this.tv_demand_money_unit.getText().toString();
                amount.unitName = this.tv_demand_money_unit.getText().toString();
            }
        }
        demand.demandAmount = amount;
        bean.demand = demand;
        // A null permission becomes an empty Permission object, so the field is present in the
        // JSON, since Gson skips null fields by default.
        if (permissiondata == null)
            permissiondata = new Permission();
        bean.categoryIds = catalogDataList;
        bean.tags = tagsDataList;
        bean.permission = permissiondata;
        bean.updateDynamic = updateDynamic;
        bean.asso = assoDataList;
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.e("王小明", "创建的 json = " + json);
        return json;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_CODE_NEW_PERMISSION:
                    // Renames the save entry to match the sync choice on the permission screen;
                    // item must have been set by onCreateOptionsMenu.
                    if (syncToZone) {
                        item.setTitle("完成并分享");
                    } else {
                        item.setTitle("完成");
                    }
                    setPermissionText();
                    break;
                case REQUSET_CODE_CATEGORY_LIST:
                    // The picker returns both levels; when item2 is "全部" the label shows item1's
                    // name, as in editItem.
                    categoryItem1 = (CategoryItem) data.getExtras().getSerializable("category");
                    categoryItem2 = (CategoryItem) data.getExtras().getSerializable("category2");
                    if (categoryItem2 != null) {
                        String catagoryName = categoryItem2.getName();
                        String finalCategoryName = catagoryName.equals("全部") ? categoryItem1.getName() : categoryItem2.getName();
                        tv_demand_include_category.setText(finalCategoryName);
                    } else if (categoryItem1 != null) {
                        tv_demand_include_category.setText(categoryItem1.getName());
                    }
                    break;
                case REQUEST_CODE_INDUSTRY_LIST:
                    categoryIndustry1 = (CategoryItem) data.getExtras().getSerializable("category");
                    categoryIndustry2 = (CategoryItem) data.getExtras().getSerializable("category2");
                    if (categoryIndustry2 != null) {
                        String name_Industry2 = categoryIndustry2.getName();
                        String finalIndustry = name_Industry2.equals("全部") ? categoryIndustry1.getName() : categoryIndustry2.getName();
                        tv_demand_include_industry.setText(finalIndustry);
                    } else if (categoryIndustry1 != null) {
                        String name_Industry1 = categoryIndustry1.getName();
                        tv_demand_include_industry.setText(name_Industry1);
                    }
                    break;
                case REQUEST_CODE_ADD_ACTIVITY:
                    // Starts uploads only for local files that have no task id yet and were not
                    // already uploaded. Each one is tagged with this demand's task id and module
                    // type 15.
                    selectedPictureSDAndNet.clear();
                    selectedPictureSDAndNet = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
                    Log.i("王小明", "返回图片的数量 = " + selectedPictureSDAndNet.size());
                    StringUtils.printUpLoadFile(selectedPictureSDAndNet);
                    mListJtImgVideo.clear();
                    showLoadingDialog("正在上传");
                    for (JTFile jtFile : selectedPictureSDAndNet) {
                        File file = new File(jtFile.mFileName);
                        if (file.isFile() && TextUtils.isEmpty(jtFile.mTaskId) && !jtFile.isUpLoad) {
                            Log.i("王小明", "上传");
                            jtFile.mTaskId = mTaskId;
                            jtFile.mModuleType = 15;
                            FileUploader jtFileUploader = new FileUploader(jtFile, this);
                            jtFileUploader.WEB_URL = uploadUrl;
                            mListJtImgVideo.add(jtFileUploader);
                            jtFileUploader.start();
                        }
                    }
                    // The count is set after all uploads have started. Success callbacks decrement
                    // it through runOnUiThread, which waits for this handler to return when called
                    // from another thread. With nothing to upload no callback arrives, so the
                    // dialog is closed here.
                    mPendingUploads = mListJtImgVideo.size();
                    if (mPendingUploads == 0)
                        dismissLoadingDialog();
                    break;
                case 50001:
                    // Result of the amount screen started from onClick; the label shows the unit
                    // and the formatted range.
                    money = (AmountData) data.getSerializableExtra("ChooseType");
                    if (money != null) {
                        Log.i("王小明", "startMoney = " + money.beginAmount + " : endMoney = " + money.endAmount);
                        demandAmount.setText(money.unit + "-" + money.getNewAmountData());
                    }
                    break;
                case REQUEST_CODE_VALID_DATE:
                    // In long-term mode the returned strings are stored as they are. Otherwise the
                    // label follows the same rules as setValidDate, and if both strings are empty
                    // the label is left unchanged.
                    boolean isLongValid = data.getBooleanExtra("isLongValid", false);
                    if (isLongValid) {
                        biginDateStr = data.getStringExtra("fromTime");
                        endDateStr = data.getStringExtra("endTime");
                        date_tv.setText("长期有效");
                    } else {
                        biginDateStr = data.getStringExtra("fromTime");
                        endDateStr = data.getStringExtra("endTime");
                        if (!TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(biginDateStr + "至" + endDateStr);
                        } else if (!TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(biginDateStr + "开始");
                        } else if (TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(endDateStr + "截止");
                        }
                    }
                    break;
                case 255:
                    // Attachment uploads go into mListUploader and are not counted in
                    // mPendingUploads. Their success callbacks still reach onImageUploadDone,
                    // because this activity is their listener too.
                    HashSet<String> selectList = (HashSet<String>) data.getSerializableExtra("select_list");

                    showAccessory(selectList);
                    mListUploader.clear();
                    showToast("上传附件");
                    for (JTFile jtFile : fileListSD) {
                        FileUploader jtFileUploader = new FileUploader(jtFile, this);
                        jtFileUploader.WEB_URL = uploadUrl;
                        jtFile.mModuleType = 15;
                        // Attachments are uploaded as type 5, the same type that showPic sorts
                        // into the attachment list.
                        jtFile.mType = 5;
                        jtFile.mTaskId = mTaskId;
                        mListUploader.add(jtFileUploader);
                        jtFileUploader.start();
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Posting to a Handler made on the main thread runs the scroll after the current message ends,
     * once pending layout work is done.
     */
    private void scollViewDown() {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                demandScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void getVoiceContent(String content) {
        showToast(content);
    }

    @Override
    public void onCategoryCliked() {
        // Opens the category list for this demand's type id with the current selection, and
        // receives the result under REQUSET_CODE_CATEGORY_LIST.
        ENavigate.startBigDataCategoryListActivityForResult(this, getPidFromType(), categoryItem1, categoryItem2);
    }

    @Override
    public void onDepartmentClicked() {
    }

    /**
     * Maps the two type extras to a type id. firstType 1 with type 1 gives 1054 and with any other
     * type 1055. Any other firstType with type 1 gives 1053, otherwise 1054. The id is sent as
     * demandType and used for the category list, sharing and the detail screen.
     */
    public int getPidFromType() {
        int result = 1054;
        if (firstType == 1) {
            if (type == 1) {
                result = 1054;
            } else {
                result = 1055;
            }
        } else {
            if (type == 1) {
                result = 1053;
            } else {
                result = 1054;
            }
        }
        return result;
    }

    @Override
    public void onSuccessForJTFile(JTFile jtFile) {

    }

    @Override
    public void onError(long uid, int errorCode, String error, String namePath) {
        // Any failed upload closes the loading dialog at once, even while others are still
        // pending; mPendingUploads is not changed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onReceive(int action, String errCode, String errMsg, Object object) {
        dismissLoadingDialog();
        if (action == 1107) {
            Log.i("王小明", (String) object);
            // After an update, the association nodes are stored under keys made from the user id
            // plus a fixed suffix, a refresh broadcast is sent for the detail screen, and the
            // screen closes.
            if (isDemandEdit && !isSave) {
                setResult(RESULT_OK);
                RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp4", contactsNode);
                RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo4", organizationNode);
                RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk4", knowledgeNode);
                RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr4", eventNode);
                Intent intent = new Intent();
                intent.setAction("jsonhu_refresh_demand_detail");
                sendBroadcast(intent);
                finish();
            } else {
                // After creation the reply holds the new id. It is shared to the zone if chosen,
                // returned as a long when opened for linking, and otherwise the detail screen
                // opens; the screen closes in every case.
                demandId = (String) object;
                RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp4", contactsNode);
                RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo4", organizationNode);
                RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk4", knowledgeNode);
                RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr4", eventNode);
                if (syncToZone) {
                    DemandSharUtil.shareDemand(et_demand_include_title.getText().toString().trim(), tv_public_demand_content.getText().toString().trim(), getPidFromType() + "", demandId, this);
                } else if (isRelated) {
                    Intent intent = new Intent();
                    // Long.parseLong throws NumberFormatException if the returned id is not
                    // numeric.
                    intent.putExtra("requirementId", Long.parseLong(demandId));
                    setResult(RESULT_OK, intent);
                } else {
                    toDetail();
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else if (action == 2117) {
            showPic(object);
        }

    }

    /**
     * Builds file entries whose path is the server address plus host and file path. Type 5 goes
     * into the attachment list and every other type into the picture list; then
     * showDownLoadAssessory displays them.
     */
    private void showPic(Object object) {
        List<DemandFile> list = (List<DemandFile>) object;
        if (list != null && list.size() >= 0) {
            // Only the picture list and the local attachment list are cleared before the entries
            // are added.
            selectedPictureSDAndNet.clear();
            fileListSD.clear();
            for (DemandFile pvFiles : list) {
                String servUrl = com.utils.http.ServerAddress.url("/") + pvFiles.serverHost + "/" + pvFiles.filePath;
                Log.i("王小明", "下载图片的url = " + servUrl);
                if (pvFiles.filetype != 5) {
                    JTFile jtFile = new JTFile();
                    jtFile.setId(pvFiles.id);
                    jtFile.mLocalFilePath = servUrl;
                    jtFile.mFileName = pvFiles.fileTitle;
                    jtFile.mType = pvFiles.filetype;
                    jtFile.moduleType = pvFiles.moduleType;
                    selectedPictureSDAndNet.add(jtFile);
                } else if (pvFiles.filetype == 5) {
                    JTFile jtFile = new JTFile();
                    jtFile.setId(pvFiles.id);
                    jtFile.mLocalFilePath = servUrl;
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
    public void onFile(int action, Object object) {
        // Any failed request closes the dialog and shows "创建失败", whatever the action was.
        dismissLoadingDialog();
        showToast("创建失败");
    }

    public enum DemandEnum {
        Default, Add, Edit, Callback
    }

    ;

    /**
     * A null or empty id shows "需求不存在" and closes the screen. Otherwise the detail screen opens,
     * and any exception from starting it is ignored.
     */
    protected void toDetail() {
        if (demandId == null) {
            showToast("需求不存在");
            finish();
        } else {
            if (!TextUtils.isEmpty(demandId)) {
                try {
                    ENavigate.startNewDemandDetailActivity(this, getPidFromType() + "", demandId);
                } catch (Exception e) {
                }
            } else {
                showToast("需求不存在");
                finish();
            }
        }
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
    public void onCanceled(long uid) {
    }

    /**
     * Called for image uploads and for attachment uploads, since both use this activity as their
     * listener.
     */
    @Override
    public void onSuccess(long uid, String fileUid) {
        onImageUploadDone();
    }

    private void onImageUploadDone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The greater-than-zero check keeps the counter from going below zero when a
                // success arrives with no image batch pending, such as from an attachment upload.
                // The dialog closes only on the step from 1 to 0.
                if (mPendingUploads > 0 && --mPendingUploads == 0)
                    dismissLoadingDialog();
            }
        });
    }
}
