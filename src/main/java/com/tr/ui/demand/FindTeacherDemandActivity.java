/*
 * Builds and submits a learning-type demand form in one of two variants, chosen by intent extras,
 * and fills the fields from a serialized detail bean when one is passed. onCreate reads the extras
 * in setTitle before initView builds the shared form sections, so detailBean, isSave and type are
 * set before any field is filled or the create/save mode is chosen. The save menu action validates
 * the title, description and contact fields, serializes the form with Gson in makeDemandJson, and
 * sendDemandData picks update or create from isDemandEdit and isSave. Network results arrive in
 * onReceive or onFile, while picker screens report back through onActivityResult, which updates
 * the category, the permission text and the validity date strings that makeDemandJson later turns
 * back into milliseconds.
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
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.demand.TypeData;
import com.tr.model.home.CategoryItem;
import com.tr.model.model.EducationCreateBean;
import com.tr.model.model.EducationModel;
import com.tr.model.model.FindAmount;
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
 * 需求类发布
 * 找老师  or  找职业顾问 发布
 * 调接口    学习需求创建-1108
 */
public class FindTeacherDemandActivity extends JDemandBaseActivity
		implements MyReceiveDataListener {

	/**
	 * Action code passed with every create or update request; the same value is handed back as the
	 * action in onReceive.
	 */
	private static final int CREATE_EDUCATION_DEMAND_ACTION = 1108;
	private LinearLayout valid_date;
	/**
	 * Save menu item, kept so onActivityResult can change its title after the permission screen;
	 * it stays null until onCreateOptionsMenu runs.
	 */
	private MenuItem item;
	// 有效日期
	private TextView date_tv;
	// 需求或服务
	private int firstType = -1;
	// 哪个类型的工作  找老师，找职业顾问
	private int type = 1;
	/**
	 * Sent as the demand type on every submit; its id and name stay unset until a category is
	 * chosen or loaded.
	 */
	private TypeData typeData = new TypeData();
	private CategoryItem categoryItem;
	/**
	 * Price object reused across submits; it is taken from the edited bean when that has a
	 * positive amount, otherwise makeDemandJson creates it.
	 */
	private FindAmount amount;
	private NewDemandDetailBean detailBean;
	
	/**
	 * Validity dates as yyyy-MM-dd text; an empty string means that bound is not set, and both
	 * empty means long-valid.
	 */
	private String biginDateStr = "";
	private String endDateStr = "";
	/**
	 * Id of the demand being edited, taken from the extras; after a create it is replaced by the
	 * id string returned in onReceive.
	 */
	private String demandId = "";
	/**
	 * True only when a detail bean was passed; together with isSave it selects update instead of
	 * create.
	 */
	private boolean isDemandEdit = false;
	private TextView titleTv;
	// 是不是草稿创建
	private boolean isSave = false;
	// 是不是关联创建
	private boolean isRelated = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_teacher_demand_layout);
		setTitle();
		initView();
	}

	/**
	 * The date views must be found before setValidDate writes to date_tv; the edit branch below
	 * then fills the form from detailBean.
	 */
	private void initView() {
		initFourDetailLayout();
		initContentLayout();
		date_tv = (TextView) (findViewById(R.id.date_tv));
		valid_date = (LinearLayout) findViewById(R.id.valid_date);
		setValidDate();
		setOnItemClick(findViewById(R.id.relevanceLl));
		setOnItemClick(findViewById(R.id.treeLl));
		setOnItemClick(findViewById(R.id.labelLl));
		setOnItemClick(findViewById(R.id.jurisdictionLl));
		setOnItemClick(valid_date);
		CustomFieldView customFieldView = (CustomFieldView) findViewById(R.id.custom_field_view);
		customFieldView.setListener(new CustomFieldView.ItemClickListener() {

			@Override
			public void itemClick(CustomBean customBean, int pos) {
				// This class has no case for REQUEST_CODE_CUSTOM_ACTIVITY, so that result only
				// reaches super.onActivityResult.
				Intent intent = new Intent(context,
						CustomFieldActivity.class);
				intent.putExtra("custom_data", customBean);
				intent.putExtra("index", pos);
				((Activity) context).startActivityForResult(intent,
						REQUEST_CODE_CUSTOM_ACTIVITY);
			}
		});
		initTitleLyaout();
		initPriceLayout();
		initCategoryLayout();
		initContactsLayout();
		initPhoneNumberLayout();
		
		// With a bean the form is an edit and the sync checkbox is hidden, and createOrSave keeps
		// its inherited value; without a bean it is a new creation with the checkbox shown.
		if(null != detailBean){
			isDemandEdit = true;
			showSyncCheck = false;
			editItem();
		}else{
			createOrSave = true;
			showSyncCheck = true;
		}
		// A draft that carries a bean is still treated as a create, so createOrSave is forced to
		// true even though isDemandEdit was set.
		if(isSave){
			if(null != detailBean){
				createOrSave = true;
			}
		}
		createOrSave(createOrSave);
	}

	/**
	 * Derives the shown date text and the two date strings from the bean's start and end times.
	 * For example, a set startTime with an empty endTime gives biginDateStr as that day and a
	 * label ending in 开始, and endDateStr stays "".
	 */
	private void setValidDate() {
		try {
			if(null != detailBean){
				long startTime = 0;
				long endTime = 0;
				if (!TextUtils.isEmpty(detailBean.startTime)){
					startTime = Long.parseLong(detailBean.startTime);
				}
				if (!TextUtils.isEmpty(detailBean.endTime)){
					endTime = Long.parseLong(detailBean.endTime);
				}
				// All values are epoch milliseconds, and 0 means "not set". If both are set and
				// endTime < startTime, no branch matches: date_tv keeps its layout text and both
				// date strings stay "". Only ParseException from formatting is caught; a
				// non-numeric value from Long.parseLong is not.
				if(startTime > 0 && endTime > 0 && endTime >= startTime){
					biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
					endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
					date_tv.setText(biginDateStr+"至"+endDateStr);
				}else if(startTime > 0 && endTime == 0){
					biginDateStr = TimeUtil.longToString(startTime, "yyyy-MM-dd");
					endDateStr = "";
					date_tv.setText(biginDateStr+"开始");
				}else if(startTime == 0 && endTime == 0){
					date_tv.setText("长期有效");
					biginDateStr = "";
					endDateStr ="";
				}else if(startTime == 0 && endTime > 0){
					endDateStr = TimeUtil.longToString(endTime, "yyyy-MM-dd");
					biginDateStr = "";
					date_tv.setText(endDateStr+"截止");
				}
				
			}else{
				date_tv.setText("长期有效");
				biginDateStr = endDateStr = "";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies bean fields into the form widgets and the base-class lists. Drafts restore
	 * associations and tags only when they are present, while a regular edit also restores
	 * permission and directories and passes tags to eidtTags even when they are null or empty.
	 */
	private void editItem() {
		
		et_demand_include_title.setText(detailBean.title);
		mContent = detailBean.note;
		if(null != mContent && !TextUtils.isEmpty(mContent)){
			tv_public_demand_content.setText(StringUtils.parseHtmlContent(mContent));
		}
		
		if(detailBean.type != null && !TextUtils.isEmpty(detailBean.type.id)){
			// The category is rebuilt here so a submit without reopening the picker still sends
			// the loaded type.
			categoryItem = new CategoryItem();
			categoryItem.id = Integer.parseInt(detailBean.type.id);
			categoryItem.name = detailBean.type.name;
			tv_demand_include_category.setText(detailBean.type.name);
		}
		
		if(null != detailBean.userDefi && detailBean.userDefi.size() > 0){
			customlayout.removeAllViews();
			for (CustomBean customBean : detailBean.userDefi) {
				customlayout.addItem(customBean);
			}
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
		// A zero or missing amount leaves the price fields empty and amount null, so
		// makeDemandJson then creates a fresh FindAmount.
		if(detailBean.amount != null && detailBean.amount.amount > 0){
			et_demand_include_money.setText(""+detailBean.amount.amount);
			tv_demand_include_price_unit.setText(detailBean.amount.unitName);
			amount = detailBean.amount;
		}
		if(isSave){
			if(detailBean.assoList != null && detailBean.assoList.size() > 0){
				// Clearing before addAll makes assoDataList match the bean's list, and checkUserId
				// runs first so the copied entries already carry an owner id.
				assoDataList.clear();
				checkUserId(detailBean.assoList);
				assoDataList.addAll(detailBean.assoList);
				editAssoPeople(detailBean.assoList, "2");// 人
				editAssoOrganization(detailBean.assoList, "3");// 组织
				editAssoDemandEvent(detailBean.assoList, "1");// 需求、事件
				editAssoKnowledge(detailBean.assoList, "4");// 知识
			}
			if(detailBean.tags != null && detailBean.tags.size() >0){
				eidtTags(detailBean.tags);
			}
		}else{
			permissiondata = detailBean.permission;
			setPermissionText();
			if(detailBean.assoList != null && detailBean.assoList.size() > 0){
				assoDataList.clear();
				checkUserId(detailBean.assoList);
				assoDataList.addAll(detailBean.assoList);
				editAssoPeople(detailBean.assoList, "2");// 人
				editAssoOrganization(detailBean.assoList, "3");// 组织
				editAssoDemandEvent(detailBean.assoList, "1");// 需求、事件
				editAssoKnowledge(detailBean.assoList, "4");// 知识
			}
			eidtTags(detailBean.tags);
			editDirs(detailBean.categoryIds);
		}
	}

	/**
	 * Fills each association's empty user id with the bean owner's id, changing the entries in
	 * place; detailBean must be non-null.
	 */
	public void checkUserId(List<AssoNewData> dataList){
		for (AssoNewData assoNewData : dataList) {
			String userId = assoNewData.getUserId();
			if (TextUtils.isEmpty(userId)) {
				assoNewData.setUserId(detailBean.ownerId);
			}
		}
	}
	
	/**
	 * Reads the launch extras, so getExtras() must be non-null, and writes titleTv, which
	 * initJabActionBar must already have set.
	 */
	private void setTitle() {
		// 需求或服务
		firstType = getIntent().getExtras().getInt("demand_or_service_type");
		// 哪个类型 找老师 找顾问
		type = getIntent().getExtras().getInt("teacher_type");
		
		// Any type other than 1 shows the second title, and the same test picks the id in
		// getPidFromType.
		if(type == 1){
			titleTv.setText("找老师");
		}else{
			titleTv.setText("职业咨询");
		}
		
		isSave = getIntent().getExtras().getBoolean("save_demand");
		isRelated = getIntent().getExtras().getBoolean("guanlian", false);
		// The value under "demand_type" becomes demandId, which is sent as the model id and used
		// by toDetail.
		demandId = getIntent().getExtras().getString("demand_type");
		detailBean = (NewDemandDetailBean) getIntent().getExtras().getSerializable("demand_detail_bean");
	}

	@Override
	public void getVoiceContent(String result) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.demand_newcreate, menu);
		item = menu.findItem(R.id.save_demand);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean boo = false;
		switch (menuItem.getItemId()) {
		case R.id.save_demand:
			// Checks run in order and stop at the first failure; when only the contact check
			// fails, each empty field gets its own toast, so both toasts can appear.
			if (TextUtils.isEmpty(et_demand_include_title.getText().toString().trim())) {
				showToast("标题不能为空");
			} else if (TextUtils.isEmpty(mContent)) {
				showToast("描述不能为空");
			} else if (checkBothContactAndPhone()) {
				String json = makeDemandJson();
				showLoadingDialog();
				sendDemandData(json);
			} else {
				if(TextUtils.isEmpty(et_demand_include_contact.getText().toString())){
					showToast("请输入联系人");
				}
				if(TextUtils.isEmpty(et_demand_include_phone_number.getText().toString())){
					showToast("请输入电话号码");
				}
			}
			// The save item is always reported as handled, whether or not validation passed.
			boo = true;
			break;
		default:
			boo = super.onOptionsItemSelected(menuItem);
			break;
		}
		return boo;
	}

	/**
	 * An edit that is not a draft updates the existing demand; drafts and new demands go through
	 * createDemand.
	 */
	private void sendDemandData(String json) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(FindTeacherDemandActivity.this);
		if (isDemandEdit && !isSave) {
			netWorkUtils.updateDemand(json, FindTeacherDemandActivity.this, CREATE_EDUCATION_DEMAND_ACTION);
		} else {
			netWorkUtils.createDemand(json, FindTeacherDemandActivity.this, CREATE_EDUCATION_DEMAND_ACTION);
		}

	}

	/**
	 * Handles three cases for demandId (null, empty or set); only a non-empty id opens the detail
	 * screen, with getPidFromType passed as text.
	 */
	protected void toDetail() {
		if (demandId == null) {
			showToast("没有demandid");
		} else if (!TextUtils.isEmpty(demandId)) {
			ENavigate.startNewDemandDetailActivity(FindTeacherDemandActivity.this, getPidFromType()+"", demandId);
		} else {
			showToast("demandId is Empty");
		}
	}

	/**
	 * Collects the form into an EducationCreateBean and serializes it with Gson. Both dates
	 * default to 0 and are replaced by parsing the yyyy-MM-dd strings, so an empty string or a
	 * ParseException leaves a bound at 0.
	 */
	private String makeDemandJson() {
		EducationCreateBean educationCreateBean = new EducationCreateBean();
		List<CustomBean> customFields = getCustomField();
		EducationModel educationModel = new EducationModel();
		educationModel.title = et_demand_include_title.getText().toString();
		educationModel.note = mContent;
		educationModel.phone = et_demand_include_phone_number.getText().toString();
		educationModel.contact = et_demand_include_contact.getText().toString();
		educationModel.demandType = getPidFromType();
		educationModel.ownerId = App.getUserID();
		educationModel.ownerName = App.getUserName();
		educationModel.id = demandId;
		// 有效日期 结束
		educationModel.endTime = 0l;
		// 有效日期 开始
		educationModel.startTime = 0l;
		
		try {
			if(!TextUtils.isEmpty(biginDateStr)){
				educationModel.startTime = TimeUtil.stringToLong(biginDateStr, "yyyy-MM-dd");
			}
			if(!TextUtils.isEmpty(endDateStr)){
				educationModel.endTime = TimeUtil.stringToLong(endDateStr, "yyyy-MM-dd");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (categoryItem != null) {
			typeData.id = categoryItem.id + "";
			typeData.name = categoryItem.getName();
		}
		// 哪个分类下的需求
		educationModel.type = typeData;
		// 价格

		if (amount == null) {
			amount = new FindAmount();
		}
		// The price text is parsed as a double and cast to long, which truncates it, so "99.9" is
		// sent as 99; an empty field keeps whatever amount the object already holds.
		String moneycount = et_demand_include_money.getText().toString();
		if (!TextUtils.isEmpty(moneycount)) {
			amount.amount = (long) Double.parseDouble(moneycount);
		}

		// An empty unit label sets both unit and unitName to 元; otherwise the label text fills
		// both.
		if (TextUtils.isEmpty(tv_demand_include_price_unit.getText()
				.toString())) {
			amount.unit = "元";
			amount.unitName = "元";
		} else {
			amount.unit = tv_demand_include_price_unit.getText().toString();
			amount.unitName = tv_demand_include_price_unit.getText().toString();
		}
		
		educationModel.amount = amount;
		educationModel.publicFlag = publicFlag;
		educationModel.userDefi = customFields;

		educationCreateBean.demand = educationModel;
		// A missing permission is sent as a new Permission object rather than null.
		if (permissiondata == null) {
			permissiondata = new Permission();

		}
		educationCreateBean.updateDynamic = updateDynamic;
		educationCreateBean.permission = permissiondata;
		// Categories, tags and associations come from lists the base class keeps, including those
		// restored in editItem.
		educationCreateBean.categoryIds = catalogDataList;
		educationCreateBean.tags = tagsDataList;
		educationCreateBean.asso = assoDataList;

		Gson gson = new Gson();
		String json = gson.toJson(educationCreateBean);

		Log.i("DemandLog", "创建的 json = " + json);
		return json;
	}

	@Override
	public void initJabActionBar() {
		// Centers a custom title view in the action bar; the blank title hides the default text,
		// and titleTv is kept for setTitle.
		ActionBar mActionBar = jabGetActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar,
				null);
		mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView
				.getLayoutParams();
		// The mask drops any left or right gravity bits but keeps the vertical ones, and then
		// CENTER_HORIZONTAL is added.
		mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK
				| Gravity.CENTER_HORIZONTAL;
		mActionBar.setCustomView(mCustomView, mP);
		mActionBar.setTitle(" ");
		titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
	}

	@Override
	public void onCategoryCliked() {
		ENavigate.startCategoryListActivityForResult(
				FindTeacherDemandActivity.this, getPidFromType(),
				categoryItem);
	}

	/**
	 * Maps firstType and type to the fixed id used for the category list, the model demandType and
	 * navigation. Any negative firstType gives -1; firstType 1 gives 355 or 356, and any other
	 * value gives 549 or 550, the first of each pair when type is 1. For example, firstType 0 with
	 * type 2 returns 550.
	 */
	public int getPidFromType(){
		if(firstType < 0){
			return -1;
		}else if(firstType == 1){
			if(type == 1){
				return 355;
			}else{
				return 356;
			}
		}else{
			if(type == 1){
				return 549;
			}else{
				return 550;
			}
		}
	}
	
	@Override
	public void onDepartmentClicked() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled; a cancelled picker leaves the category, dates and
		// permission text unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUSET_CODE_CATEGORY_LIST:
				// A null category clears categoryItem, so makeDemandJson then leaves typeData as
				// it was.
				categoryItem = (CategoryItem) data.getExtras().getSerializable(
						"category");
				if (categoryItem != null) {
					tv_demand_include_category.setText(categoryItem.getName());
				} else {
					tv_demand_include_category.setText("请选择分类");
				}
				break;
			case REQUEST_CODE_NEW_PERMISSION:
				// syncToZone is held by the base class and chooses the save item's label.
				if (syncToZone) { // 同步到智库
					item.setTitle("完成并分享");
				} else {
					item.setTitle("完成");
				}
				setPermissionText();
				break;
			case REQUEST_CODE_VALID_DATE:
				// In long-valid mode the returned strings are still stored as given, while the
				// label is set to 长期有效; outside that mode, if both dates are empty, no branch runs
				// and the label keeps its earlier text.
				boolean isLongValid= data.getBooleanExtra("isLongValid", false);
				if(isLongValid){
					biginDateStr = data.getStringExtra("fromTime");
					endDateStr = data.getStringExtra("endTime");
					date_tv.setText("长期有效");
				}else{
					biginDateStr = data.getStringExtra("fromTime");
					endDateStr = data.getStringExtra("endTime");
					if(!TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)){
						date_tv.setText(biginDateStr+"至"+endDateStr);
					}else if(!TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)){
						date_tv.setText(biginDateStr+"开始");
					}else if(TextUtils.isEmpty(biginDateStr) && !TextUtils.isEmpty(endDateStr)){
						date_tv.setText(endDateStr+"截止");
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		// Response code "10001" shows a failure toast and keeps the screen open; any other code
		// counts as success, and both success paths save the four association nodes under per-user
		// keys before finishing.
		dismissLoadingDialog();
		Log.i("DemandLog", (String) data);
		if (code.equals("10001")) {
			showToast("编辑失败");
		} else {
			// A saved edit returns RESULT_OK and broadcasts the jsonhu_refresh_demand_detail
			// action.
			if(isDemandEdit && !isSave){
				setResult(RESULT_OK);
				RelateSharedPreferences.sharedPreferencesK(FindTeacherDemandActivity.this,App.getUserID()+"glp4",contactsNode);
				RelateSharedPreferences.sharedPreferencesK(FindTeacherDemandActivity.this,App.getUserID()+"glo4",organizationNode);
				RelateSharedPreferences.sharedPreferencesKK(FindTeacherDemandActivity.this,App.getUserID()+"glk4",knowledgeNode);
				RelateSharedPreferences.sharedPreferencesKR(FindTeacherDemandActivity.this,App.getUserID()+"glr4",eventNode);
				Intent intent = new Intent();
				intent.setAction("jsonhu_refresh_demand_detail");
				FindTeacherDemandActivity.this.sendBroadcast(intent);
				finish();
			}else{
				// On create the response data is the new id as a string; it replaces demandId
				// before the share, return or navigation below.
				demandId = (String) data;
				RelateSharedPreferences.sharedPreferencesK(FindTeacherDemandActivity.this, App.getUserID()+"glp4", contactsNode);
				RelateSharedPreferences.sharedPreferencesK(FindTeacherDemandActivity.this, App.getUserID()+"glo4", organizationNode);
				RelateSharedPreferences.sharedPreferencesKK(FindTeacherDemandActivity.this, App.getUserID()+"glk4", knowledgeNode);
				RelateSharedPreferences.sharedPreferencesKR(FindTeacherDemandActivity.this, App.getUserID()+"glr4", eventNode);
				if (syncToZone) {
					DemandSharUtil.shareDemand(
							et_demand_include_title.getText().toString().trim(), 
							tv_public_demand_content
							.getText().toString().trim(), getPidFromType() + "",
							demandId, FindTeacherDemandActivity.this);
				} else {
					// A related creation returns the id, parsed as a long, under requirementId
					// instead of opening the detail screen.
					if (isRelated) {
						Intent intent = new Intent();
						long demIdLong = Long.parseLong(demandId);
						intent.putExtra("requirementId", demIdLong);
						setResult(RESULT_OK, intent);
					} else {
						toDetail();
						setResult(RESULT_OK);
					}	
				}
				finish();
			}
		}
	}

	@Override
	public void onFile(int action, Object data) {
		// Any failed request, including an update, closes the dialog and shows the create-failure
		// toast.
		dismissLoadingDialog();
		showToast("创建失败");
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.valid_date:
			Intent intent = new Intent(context, ChooseValidDateActivity.class);
			intent.putExtra("initStartTime", biginDateStr);
			intent.putExtra("initEndTime", endDateStr);
			boolean isLongValid = false;
			// Both dates empty is how long-valid mode is passed to the picker.
			if(TextUtils.isEmpty(biginDateStr) && TextUtils.isEmpty(endDateStr)){
				isLongValid = true;
			}
			intent.putExtra("isLongValid", isLongValid);
			startActivityForResult(intent, REQUEST_CODE_VALID_DATE);
			break;
		}
	}
}
