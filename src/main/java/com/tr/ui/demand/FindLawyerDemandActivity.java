/*
 * Drives a form screen that creates or edits a demand of one of four demand types, chosen by two
 * intent integers. setTitle reads the launch extras, and initView then wires the form and, when a
 * NewDemandDetailBean was passed, copies it into the fields through editItem. On save,
 * makeDemandJson gathers the fields into a LawCreateBean serialized with Gson, sendDemandData
 * posts it as a create or an update, and onReceive or onFile handles the reply. The date strings
 * biginDateStr and endDateStr are shared state: setValidDate and onActivityResult write them,
 * while makeDemandJson and onClick read them.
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
import com.tr.model.model.LawCreateBean;
import com.tr.model.model.LawModel;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JDemandBaseActivity;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.demand.MyView.CustomFieldView;
import com.tr.ui.demand.util.DemandSharUtil;
import com.tr.ui.organization.model.permission.Permission;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.text.ParseException;
import java.util.List;

public class FindLawyerDemandActivity extends JDemandBaseActivity implements MyReceiveDataListener {
    /**
     * Request code given to both the create and the update call; onReceive checks it before acting
     * on a reply.
     */
    private static final int CREAETE_LAW_DEMAND_ACTION = 1110;
    /**
     * Demand passed in through the "demand_detail_bean" extra; null means the screen starts from
     * an empty form.
     */
    private NewDemandDetailBean detailBean;
    /**
     * 类型
     */
    CategoryItem categoryItem;
    private TextView titleTv;
    /**
     * firstType and type together pick the demand type id in getPidFromType; setTitle overwrites
     * both from extras, and a missing extra reads as 0, which takes the non-1 branch.
     */
    private int firstType = 1;
    private int type = 1;

    /**
     * Taken from the passed demand when its amount is above 0; otherwise makeDemandJson creates it
     * on first save.
     */
    private FindAmount amount;
    private LinearLayout valid_date;

    private TextView date_tv;
    /**
     * Sent as demand.id; after a successful create, onReceive replaces it with the id returned in
     * the reply.
     */
    private String demandId = "";
    /**
     * Set in initView when a demand was passed; with isSave it decides between update and create.
     */
    private boolean isDemandEdit = false;
    /**
     * Save menu item, kept so onActivityResult can retitle it after the permission screen returns.
     */
    private MenuItem item;
    /**
     * These holders are filled only in makeDemandJson; a level with no selection, or a city or
     * district of "全部", stays unfilled when the JSON is built.
     */
    private TypeData typeData = new TypeData();
    private AreaDetailData mCountryData = new AreaDetailData();
    private AreaDetailData mProvinceData = new AreaDetailData();
    private AreaDetailData mCityData = new AreaDetailData();
    private AreaDetailData mDistrictData = new AreaDetailData();

    private DemandArea areaData = new DemandArea();
    /**
     * From the "save_demand" extra; when true, the passed demand prefills the form but saving
     * creates a new demand instead of updating.
     */
    private boolean isSave = false;

    /**
     * From the "guanlian" extra; after a create, the new id goes back to the caller as
     * "requirementId".
     */
    private boolean isRelated = false;
    /**
     * Dates in yyyy-MM-dd form; an empty string means that bound is not set.
     */
    private String biginDateStr = "";
    private String endDateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because setTitle and initView both look up its views.
        setContentView(R.layout.find_lawer_demand_layout);
        // setTitle must run before initView, because initView reads detailBean and isSave, which
        // setTitle assigns.
        setTitle();
        initView();
    }


    private void setTitle() {
        // getExtras() must be non-null here, so the screen needs to be started with extras;
        // titleTv is assigned in initJabActionBar.
        type = getIntent().getExtras().getInt("law_type");
        firstType = getIntent().getExtras().getInt("demand_or_service_type");
        if (type == 1) {
            titleTv.setText("找律师");
        } else {
            titleTv.setText("法律咨询");
        }
        isSave = getIntent().getExtras().getBoolean("save_demand");
        isRelated = getIntent().getExtras().getBoolean("guanlian", false);
        demandId = getIntent().getExtras().getString("demand_type");
        detailBean = (NewDemandDetailBean) getIntent().getExtras().getSerializable("demand_detail_bean");
    }

    /**
     * Copies detailBean into the form and needs it to be non-null; initView calls this only in
     * that case.
     */
    public void editItem() {
        if (detailBean.userDefi != null && detailBean.userDefi.size() > 0) {
            customlayout.removeAllViews();
            for (CustomBean bean : detailBean.userDefi) {
                customlayout.addItem(bean);
            }
        }
        et_demand_include_title.setText(detailBean.title);
        mContent = detailBean.note;
        if (mContent != null && !TextUtils.isEmpty(mContent)) {
            tv_public_demand_content.setText(StringUtils.parseHtmlContent(mContent));
        }
        if (detailBean.type != null && !TextUtils.isEmpty(detailBean.type.id)) {
            categoryItem = new CategoryItem();
            // Integer.parseInt throws NumberFormatException when an id is not numeric; the area
            // ids below are parsed the same way.
            categoryItem.id = Integer.parseInt(detailBean.type.id);
            categoryItem.name = detailBean.type.name;
            tv_demand_include_category.setText(detailBean.type.name);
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
        // An amount of 0 or less leaves the money field and unit untouched, and amount stays null
        // until save.
        if (detailBean.amount != null && detailBean.amount.amount > 0) {
            et_demand_include_money.setText("" + detailBean.amount.amount);
            tv_demand_include_price_unit.setText(detailBean.amount.unitName);
            amount = detailBean.amount;
        }
        // Builds the area label by joining names. For example, country 中国, province 广东 and a
        // missing city give "中国广东", with city and town set to "全部" so makeDemandJson skips them.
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
                // When the country has no name, the province resets the label to empty rather than
                // standing alone.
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
                city = new AreaData();
                // A missing city takes the province id and a missing district takes the city id,
                // each named "全部".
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
        // For a re-save, permission and catalog directories are not restored, and tags are applied
        // only when present.
        if (isSave) {
            if (detailBean.assoList != null && detailBean.assoList.size() > 0) {
                assoDataList.clear();
                // Owner ids are filled in before copying, so the list added to assoDataList
                // already carries them.
                checkUserId(detailBean.assoList);
                assoDataList.addAll(detailBean.assoList);
                editAssoPeople(detailBean.assoList, "2");
                editAssoOrganization(detailBean.assoList, "3");
                editAssoDemandEvent(detailBean.assoList, "1");
                editAssoKnowledge(detailBean.assoList, "4");
            }
            if (detailBean.tags != null && detailBean.tags.size() > 0) {
                eidtTags(detailBean.tags); //添加标签选择
            }
        } else {
            // For an edit, permission, tags and catalog directories are all restored; eidtTags is
            // called even when tags is null or empty.
            permissiondata = detailBean.permission;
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
            eidtTags(detailBean.tags); //添加标签选择
            editDirs(detailBean.categoryIds);
        }
    }

    /**
     * 校验关联用户资源userId属性是否为空，为空的话，取需求所有者的userId。
     *
     * @param assoNewDatas
     */
    public void checkUserId(List<AssoNewData> assoNewDatas) {
        // Changes the passed items in place: any relation with an empty userId gets the demand
        // owner's id.
        for (AssoNewData data : assoNewDatas) {
            String userId = data.getUserId();
            if (TextUtils.isEmpty(userId)) {
                data.setUserId(detailBean.ownerId);
            }
        }
    }

    /**
     * Finds the views, attaches click handling, builds each form section, and then chooses between
     * edit and new mode.
     */
    private void initView() {
        date_tv = (TextView) findViewById(R.id.date_tv);
        valid_date = (LinearLayout) findViewById(R.id.valid_date);
        initFourDetailLayout();
        initContentLayout();
        setOnItemClick(findViewById(R.id.relevanceLl));
        setOnItemClick(findViewById(R.id.treeLl));
        setOnItemClick(findViewById(R.id.labelLl));
        setOnItemClick(findViewById(R.id.jurisdictionLl));
        setOnItemClick(valid_date);
        initAreaLayout();
        setValidDate();
        initPriceLayout();
        initCategoryLayout();
        initTitleLyaout();
        initContactsLayout();
        initPhoneNumberLayout();
        CustomFieldView customFieldView = (CustomFieldView) findViewById(R.id.custom_field_view);
        customFieldView.setListener(new CustomFieldView.ItemClickListener() {
            @Override
            public void itemClick(CustomBean bean, int index) {
                // REQUEST_CODE_CUSTOM_ACTIVITY has no case in onActivityResult below, so its result
                // reaches only super.onActivityResult.
                Intent intent = new Intent(context, CustomFieldActivity.class);
                intent.putExtra("custom_data", bean);
                intent.putExtra("index", index);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CUSTOM_ACTIVITY);
            }
        });
        // Edit mode hides the sync option and prefills the form; new mode shows the sync option
        // and sets createOrSave.
        if (detailBean != null) {
            isDemandEdit = true;
            showSyncCheck = false;
            editItem();
        } else {
            createOrSave = true;
            showSyncCheck = true;
        }
        // Re-saving a passed demand also sets createOrSave, so the base class treats it like a new
        // demand.
        if (isSave && detailBean != null) {
            createOrSave = true;
        }
        createOrSave(createOrSave);
    }


    /**
     * Turns the demand's millisecond start and end times into the date label and strings. For
     * example, a start of 0 and a positive end give "yyyy-MM-dd截止" with only endDateStr set.
     */
    private void setValidDate() {
        try {
            if (detailBean != null) {
                long startTime = 0;
                long endTime = 0;
                if (!TextUtils.isEmpty(detailBean.startTime)) {
                    startTime = Long.parseLong(detailBean.startTime);
                }
                if (!TextUtils.isEmpty(detailBean.endTime)) {
                    endTime = Long.parseLong(detailBean.endTime);
                }
                // When both times are positive but the end is before the start, no branch matches,
                // and the label and strings keep their earlier values.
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
                    biginDateStr = "";
                    endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
                    date_tv.setText(endDateStr + "截止");
                }
            } else {
                // A new demand starts as long-term valid, with both bounds empty.
                date_tv.setText("长期有效");
                biginDateStr = "";
                endDateStr = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVoiceContent(String voiceContent) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        // Kept so the title can change later to "完成并分享" or "完成".
        item = menu.findItem(R.id.save_demand);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.save_demand:
                // Checks run in order: title first, then description, then contact and phone; only
                // the first failing check shows its message.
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
                // The save item is reported as handled in every branch, including failed
                // validation.
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void sendDemandData(String json) {
        showLoadingDialog();
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        // Only an existing, non-draft demand is updated. Both calls share one action code, so
        // onReceive tells them apart through isDemandEdit and isSave.
        if (isDemandEdit && !isSave) {
            netWorkUtils.updateDemand(json, this, CREAETE_LAW_DEMAND_ACTION);
        } else {
            netWorkUtils.createDemand(json, this, CREAETE_LAW_DEMAND_ACTION);
        }
    }


    /**
     * Reads every form field and the shared lists from the base class into one LawCreateBean,
     * returned as a Gson JSON string.
     */
    private String makeDemandJson() {
        LawCreateBean lawBean = new LawCreateBean();

        List<CustomBean> customBeen = getCustomField();
        LawModel demand = new LawModel();
        demand.title = et_demand_include_title.getText().toString();
        demand.note = mContent;
        demand.phone = et_demand_include_phone_number.getText().toString();
        demand.contact = et_demand_include_contact.getText().toString();
        // Same id that onCategoryCliked and the detail screen use, so category lookup and the
        // saved type agree.
        demand.demandType = getPidFromType();
        demand.ownerId = App.getUserID();
        demand.ownerName = App.getUserName();
        // Empty for a new demand and the existing id when editing.
        demand.id = demandId;
        demand.createTime = "";
        if (categoryItem != null) {
            // With no category chosen, typeData stays empty but is still sent.
            typeData.id = "" + categoryItem.id;
            typeData.name = categoryItem.getName();
        }
        demand.type = typeData;

        if (amount == null) {
            amount = new FindAmount();
        }

        String money = et_demand_include_money.getText().toString();
        if (!TextUtils.isEmpty(money)) {
            // A decimal is cut to its whole part: "12.5" is sent as 12.
            amount.amount = (long) Double.parseDouble(money);
        }

        // The unit defaults to "元" for both code and display name when the unit view is empty.
        if (TextUtils.isEmpty(tv_demand_include_price_unit.getText().toString())) {
            amount.unit = "元";
            amount.unitName = "元";
        } else {
            amount.unit = tv_demand_include_price_unit.getText().toString();
            amount.unitName = tv_demand_include_price_unit.getText().toString();
        }

        demand.amount = amount;
        // 0 stands for an unset bound, matching how setValidDate reads 0 back.
        demand.endTime = 0;
        demand.startTime = 0;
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
        if (country != null) {
            mCountryData.id = "" + country.getId();
            mCountryData.name = country.getCname();
        }
        if (province != null) {
            mProvinceData.id = "" + province.getId();
            mProvinceData.name = province.getCname();
        }

        // "全部" means the whole parent area, so city and district are sent only when a specific one
        // is chosen.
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
        demand.area = areaData;
        demand.userDefi = customBeen;
        demand.publicFlag = publicFlag;
        lawBean.demand = demand;
        // A default Permission is created so the JSON always carries a permission object.
        if (permissiondata == null) {
            permissiondata = new Permission();
        }
        lawBean.updateDynamic = updateDynamic;
        lawBean.permission = permissiondata;
        lawBean.categoryIds = catalogDataList;
        lawBean.tags = tagsDataList;
        lawBean.asso = assoDataList;
        Gson gson = new Gson();
        String json = gson.toJson(lawBean);
        Log.i("李华", "创建的 json = " + json);
        return json;
    }

    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears the horizontal gravity bits and then sets them to center, so the custom title is
        // centered whatever gravity it had before.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);
        mActionBar.setTitle(" ");
        // titleTv is the label that setTitle fills with "找律师" or "法律咨询".
        titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
    }

    @Override
    public void onCategoryCliked() {
        // Opens the category list for the current type id, marking categoryItem as the current
        // selection.
        ENavigate.startCategoryListActivityForResult(this, getPidFromType(), categoryItem);
    }

    @Override
    public void onDepartmentClicked() {

    }

    /**
     * Maps the two flags to a fixed id. For example, firstType 1 with type 2 gives 424, and
     * firstType 2 with type 1 gives 617.
     */
    public int getPidFromType() {
        if (firstType == 1) {
            if (type == 1) {
                return 423;
            } else {
                return 424;
            }
        } else {
            if (type == 1) {
                return 617;
            } else {
                return 618;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the form keeps its values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NEW_PERMISSION:
                    if (syncToZone) {
                        // syncToZone, which the base class holds, decides whether the save item
                        // also shares.
                        item.setTitle("完成并分享");
                    } else {
                        item.setTitle("完成");
                    }
                    setPermissionText();
                    break;
                case REQUSET_CODE_CATEGORY_LIST:
                    // A null category resets the label to the "请选择分类" prompt.
                    categoryItem = (CategoryItem) data.getExtras().getSerializable("category");
                    if (categoryItem != null) {
                        tv_demand_include_category.setText(categoryItem.getName());
                    } else {
                        tv_demand_include_category.setText("请选择分类");
                    }
                    break;
                case REQUEST_CODE_VALID_DATE:
                    // The date strings are copied from the result even in the long-term case, so
                    // makeDemandJson sends whatever the date screen returned.
                    boolean isLongValid = data.getBooleanExtra("isLongValid", false);
                    if (isLongValid) {
                        biginDateStr = data.getStringExtra("fromTime");
                        endDateStr = data.getStringExtra("endTime");
                        date_tv.setText("长期有效");
                    } else {
                        biginDateStr = data.getStringExtra("fromTime");
                        endDateStr = data.getStringExtra("endTime");

                        // When both dates come back empty without the long-term flag, the label
                        // stays as it was.
                        if (!TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(biginDateStr + "至" + endDateStr);
                        } else if (!TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(biginDateStr + "开始");
                        } else if (TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)) {
                            date_tv.setText(endDateStr + "截止");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onReceive(int action, String code, String msg, Object object) {
        // The loading dialog is dismissed first on every reply, including failures.
        dismissLoadingDialog();
        // The reply object is cast to String, so this assumes a string payload.
        Log.i("李华", (String) object);
        // Only code "10001" counts as a failure; any other code continues as success.
        if (code.equals("10001")) {
            showToast("编辑失败");
        } else {
            // Creates and edits share this action code, so isDemandEdit and isSave decide what follows.
            if (action == CREAETE_LAW_DEMAND_ACTION) {
                if (isDemandEdit && !isSave) {
                    // An update sends a "lihua_refresh_demand_detail" broadcast so listening
                    // screens can reload, then closes.
                    setResult(RESULT_OK);
                    Intent intent = new Intent();
                    intent.setAction("lihua_refresh_demand_detail");
                    sendBroadcast(intent);
                    finish();
                } else {
                    // On create, the reply object is the new demand id.
                    demandId = (String) object;
                    if (syncToZone) {
                        DemandSharUtil.shareDemand(et_demand_include_title.getText().toString().trim(), tv_public_demand_content.getText().toString().trim(), "" + getPidFromType(), demandId, this);
                    } else if (isRelated) {
                        // 关联时把需求的ID返回上个页面
                        Intent intent = new Intent();
                        // The id must be numeric for Long.parseLong.
                        intent.putExtra("requirementId", Long.parseLong(demandId));
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        toDetail();
                        setResult(RESULT_OK);
                    }
                    // Every create outcome closes the screen: after sharing, after returning the
                    // id, or after opening the detail.
                    finish();
                }
            }
        }
    }

    @Override
    public void onFile(int requestCode, Object exception) {
        // Called when a request fails; it dismisses the loading dialog and shows "创建失败" for both
        // create and update.
        dismissLoadingDialog();
        showToast("创建失败");
    }

    protected void toDetail() {

        // Opens the detail screen only when demandId is non-empty; a null or empty id shows a
        // toast instead.
        if (demandId == null) {
            showToast("没有demandid");
        } else if (!TextUtils.isEmpty(demandId)) {
            ENavigate.startNewDemandDetailActivity(this, "" + getPidFromType(), demandId);
        } else {
            showToast("demandId is Empty");
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the other shared sections; only the valid-date row is handled
        // here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.valid_date:
                Intent validTimeIntent = new Intent(context, ChooseValidDateActivity.class);
                // Passes the current bounds so the date screen opens on them; onActivityResult
                // reads its reply under REQUEST_CODE_VALID_DATE.
                validTimeIntent.putExtra("initStartTime", biginDateStr);
                validTimeIntent.putExtra("initEndTime", endDateStr);
                boolean isLongValid = false;
                // No start and no end date means long-term validity.
                if(TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)){
                    isLongValid = true;
                }
                validTimeIntent.putExtra("isLongValid", isLongValid);
                startActivityForResult(validTimeIntent, REQUEST_CODE_VALID_DATE);
                break;
        }
    }
}
