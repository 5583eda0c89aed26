/*
 * Lets the user view and edit one person's personal details: birth date, birth place, blood type,
 * religion, emotional state, strengths, hobbies and family members. onCreate binds the views,
 * reads the PeopleDetails passed in the intent and copies its first PersonalInformation into the
 * views. Pickers, a date dialog and an area-selection screen write their choices back into those
 * views or into areaItem. On save, doSave copies everything back into PersonalInformation and then
 * either sends the whole PeopleDetails to the server, finishing when bindData reports success, or
 * returns the list to the caller at once.
 */
package com.tr.ui.people.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.model.home.AreaData;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.Area;
import com.tr.ui.people.model.BaseResult;
import com.tr.ui.people.model.PeopleDetailParams;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.details.PersonFamilyMember;
import com.tr.ui.people.model.details.PersonalInformation;
import com.tr.ui.widgets.BottomPopupWindow;
import com.tr.ui.widgets.selectTime.Utils;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.work.WorkDatePickerDialog;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeopleSituationEditorActivity extends JBaseActivity implements View.OnClickListener, IBindData{
	public static final int REQUEST_CODE_SELECT_ADDRESS = 0x1e18;
	/**
	 * Blood type and emotion are TextViews, not spinners; their text is set only from the bottom
	 * popup lists below.
	 */
	private TextView people_situation_item_birth_tv, people_situation_item_place_tv, people_situation_item_blood_sp,
			people_situation_item_emotion_sp;
	private EditText people_situation_item_religion_tv, people_situation_item_speciality_tv,people_situation_item_interest_tv ;
	private LinearLayout people_situation_family_member_block;
	private ImageView people_situation_add_member_iv;
	/**
	 * Relation labels for family-member rows; an index into this array is what addItem takes, and
	 * unknown relations fall back to index 0.
	 */
	private String[] relations = new String[]{"母亲", "父亲", "丈夫", "妻子", "女儿", "儿子", "妹妹", "姐姐", "弟弟", "哥哥", "外祖母", "祖母", "外祖父", "祖父", 
			"外孙女", "孙女", "外孙儿", "孙儿","其他"};
	private String[] bloodType = new String[] { "A", "B", "O", "AB", "其它" };
	private String[] emotionState = new String[] { "单身", "恋爱中", "已订婚", "已婚", "分居","离异", "保密" };
	private PeopleDetails peopleDetails;
	private PersonalInformation peopleInfo;
	/**
	 * Last area chosen on the selection screen, kept from setAreaData; only their display names
	 * reach areaItem.
	 */
	public AreaData country,province,city,town;
	/**
	 * Stays null until an area is picked, so doSave leaves the birth-place fields of peopleInfo
	 * unchanged when the user never opens the area screen.
	 */
	private Area areaItem ;
	/**
	 * When true, saving posts to the server and waits for bindData; when false, the edited list is
	 * returned to the caller without a request.
	 */
	private boolean autoSave =true;
	private List<PersonalInformation> infolist ;
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "个人情况", false,
				null, false, true);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_situation_editor_layout);
		// The order matters: views must exist before initViewData fills them, and getBundle must
		// set peopleInfo before initViewData reads it.
		initView();
		getBundle();
		initViewData();
	}

	private void initView() {
		people_situation_item_birth_tv = (TextView) findViewById(R.id.people_situation_item_birth_tv);
		people_situation_item_place_tv = (TextView) findViewById(R.id.people_situation_item_place_tv);
		people_situation_item_blood_sp = (TextView) findViewById(R.id.people_situation_item_blood_sp);
		people_situation_item_religion_tv = (EditText) findViewById(R.id.people_situation_item_religion_tv);
		people_situation_item_emotion_sp = (TextView) findViewById(R.id.people_situation_item_emotion_sp);
		people_situation_family_member_block = (LinearLayout) findViewById(R.id.people_situation_family_member_block);
		people_situation_item_speciality_tv = (EditText) findViewById(R.id.people_situation_item_speciality_tv);
		people_situation_item_interest_tv = (EditText) findViewById(R.id.people_situation_item_interest_tv);
		
		people_situation_add_member_iv = (ImageView) findViewById(R.id.people_situation_add_member_iv);
		
		people_situation_item_blood_sp.setOnClickListener(this);
		people_situation_item_emotion_sp.setOnClickListener(this);
		people_situation_item_birth_tv.setOnClickListener(this);
		people_situation_item_place_tv.setOnClickListener(this);
		people_situation_add_member_iv.setOnClickListener(this);
	}

	/**
	 * Requires a "peopleDetails" extra whose people and personal-information list are non-null. An
	 * empty list gives a fresh PersonalInformation, so peopleInfo is never null after this.
	 */
	private void getBundle(){
		autoSave = getIntent().getBooleanExtra("autoSave", true)	;
		peopleDetails = ((PeopleDetails) getIntent().getSerializableExtra("peopleDetails"));
		List<PersonalInformation> peopleInfoList = peopleDetails.getPeople().getPersonalInformationList();
		if (peopleInfoList.size() > 0) {
			peopleInfo = peopleInfoList.get(0);
		}
		if (peopleInfo == null) {
			peopleInfo = new PersonalInformation();
		}

	}
	
	
	private void initViewData() {
		people_situation_item_birth_tv.setText(peopleInfo.getBirthDate());
		// Needs a non-null birth country. When country and city differ the stored birth place
		// string is shown; otherwise the text is built from country and county.
		if(!peopleInfo.getBirthCountry().equals(peopleInfo.getBirthCity())){
			people_situation_item_place_tv.setText(peopleInfo.getBirthPlace());
		}else{
			people_situation_item_place_tv.setText(peopleInfo.getBirthCountry() + peopleInfo.getBirthCounty());
		}
		people_situation_item_blood_sp.setText(peopleInfo.getBloodType());
		people_situation_item_religion_tv.setText(peopleInfo.getReligiousBelief());
		people_situation_item_emotion_sp.setText(peopleInfo.getEmotionalState());
		people_situation_item_speciality_tv.setText(peopleInfo.getGoodAt());
		people_situation_item_interest_tv.setText(peopleInfo.getHobby());
		// Drops rows left from a previous fill before rebuilding one row per stored family member.
		clearItem();
		List<PersonFamilyMember> members = peopleInfo.getFamilyMembers();
		PersonFamilyMember item;
		for (int i = 0, len = members.size(); i < len; i++) {
			item = members.get(i);
			addItem(getRelationIndex(item.getRelation()), item.getName());

		}

	}

	private int getBloodTypeIndex() {
		String type = peopleInfo.getBloodType();
		for (int i = 0, len = bloodType.length; i < len; i++) {
			if (bloodType[i].equals(type)) {
				return i;
			}
		}
		return 0;
	}

	private int getEmotionIndex() {
		String str = peopleInfo.getEmotionalState();
		for (int i = 0, len = emotionState.length; i < len; i++) {
			if (emotionState[i].equals(str)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Linear search; for example "其他" gives 18, while a null or unlisted relation gives 0, so such
	 * a member is shown with the first label.
	 */
	private int getRelationIndex(String str) {
		for (int i = 0, len = relations.length; i < len; i++) {
			if (relations[i].equals(str)) {
				return i;
			}
		}
		return 0;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The delete icon of every family row shares this handler; it removes the icon's parent,
		// so the icon must stay a direct child of the row's root layout.
		case R.id.people_contact_delete_item_iv:
			View child = (View) v.getParent();
			ViewGroup parent = (ViewGroup) child.getParent();
			parent.removeView(child);
			break;
		case R.id.people_situation_item_birth_tv:
			WorkDatePickerDialog dateDialog = new WorkDatePickerDialog(this, null);
			dateDialog.setSimpleDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			// The soft keyboard is hidden after the dialog opens so it does not cover the date
			// picker while an EditText still has focus.
			dateDialog.dateTimePicKDialog(0);
			dateDialog.setDayChangeListener(onDayChangeListener);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			if(imm.isActive()){
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}  

			break;
			
		case R.id.people_situation_item_place_tv:
			if(peopleInfo!=null){
				// Passes the current birth-place values so the area screen can start from them;
				// the result comes back through onActivityResult.
				ENavigate.startAreaListActivityForResult(this, peopleInfo.getBirthPlaceCountryName(), peopleInfo.getBirthCountry(), peopleInfo.getBirthCity(), peopleInfo.getBirthCounty()	);					
			}else{
				ENavigate.startAreaListActivityForResult(this, "", "","","");		
			}
			break;
			
		case R.id.people_situation_item_blood_sp:
			ShowActionItem(bloodType, strType.bloodTypes, null, people_situation_item_blood_sp);
			break;
		case R.id.people_situation_item_emotion_sp:
			ShowActionItem(emotionState, strType.emotionStateTypes, null, people_situation_item_emotion_sp);
			break;
		case R.id.people_situation_add_member_iv:
			addItem(0,"");
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 4014 is handled; a null intent, such as when the area screen is left without a
		// result, is ignored.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// select city result
		case 4014:
			if (data == null) {
				return;
			}
			setAreaData(data);
			break;
		}
	}
	WorkDatePickerDialog.OnDayChangeListener onDayChangeListener = new WorkDatePickerDialog.OnDayChangeListener() {

		@Override
		public void onDayChagne(String outDay) {
			// The picked day is parsed as midnight local time and accepted only if earlier than
			// now: today passes, tomorrow gets a toast and the old text stays. A parse failure
			// also keeps the old text.
			if (!TextUtils.isEmpty(outDay)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = sdf.parse(outDay);
					if(date.getTime() >= System.currentTimeMillis()){
						showToast("请选择正确的日期");
					}else{
						people_situation_item_birth_tv.setText(outDay);
					}
				}catch(ParseException e){
					e.printStackTrace();
				}
			}
		}
	};

	private void clearItem() {
		// The block's first child is left in place; family rows start at index 1, so a block
		// holding only that child gives count 0 and nothing is removed.
		int count = people_situation_family_member_block.getChildCount() - 1;
		if (count > 0)
			people_situation_family_member_block.removeViews(1, count);
	}

	public enum strType {
		relationsTypes, bloodTypes, emotionStateTypes
	}

	/**
	 * Fills a bottom popup with one item per array entry and, on a click, writes the entry at the
	 * clicked position into spinner. Only relation lists use the four-argument popup constructor.
	 */
	private void ShowActionItem(final String[] array, final strType type, final TextView content_et, final TextView spinner) {
		BottomPopupWindow popupWindow;
		if (type == strType.relationsTypes) {
			popupWindow = new BottomPopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		} else {
			popupWindow = new BottomPopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
		ActionItem item;
		for (int i = 0; i < array.length; i++) {
			item = new ActionItem(this, array[i]);
			mActionItems.add(item);
		}
		popupWindow.setActionItem(mActionItems);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setItemOnClickListener(new BottomPopupWindow.OnPopuItemOnClickListener() {

			@Override
			public void onItemClick(ActionItem item, int position) {
				// The array is picked again by type; it matches the one used to build the items,
				// so the position indexes the same label.
				String[] arr = null;
				if (type == strType.relationsTypes) {
					arr = relations;
				} else if (type == strType.bloodTypes) {
					arr = bloodType;
				} else if (type == strType.emotionStateTypes) {
					arr = emotionState;
				}
				spinner.setText(arr[position]);
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Inflates one family row, shows text in its name field and relations[selectionId] in its
	 * relation selector, and appends it to the block at 42dp height.
	 */
	private void addItem(int selectionId, String text) {
		View view = LayoutInflater.from(this).inflate(R.layout.people_common_editor_item_layout, null);
		ImageView delete_iv = (ImageView) view.findViewById(R.id.people_contact_delete_item_iv);
		// Delete clicks go to this activity's onClick, which removes this row.
		delete_iv.setOnClickListener(this);
		final EditText content_et = (EditText) view.findViewById(R.id.people_contact_item_content_et);
		content_et.setText(text);
		final TextView spinner = (TextView) view.findViewById(R.id.people_contact_item_selector_sp);
		spinner.setText(relations[selectionId]);
		spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row's selector opens the relation list and writes the choice into that
				// row's own selector only.
				ShowActionItem(relations, strType.relationsTypes, content_et, spinner);
			}
		});
		int px = Utils.dipToPx(this, 42);
		people_situation_family_member_block.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px));
	}
	private void setAreaData(Intent data){
		// A true "isBack" flag means the area screen was left without a choice, so the current
		// display and areaItem stay as they are.
		Boolean isBack = data.getExtras().getBoolean("isBack");
		if (!isBack) {

			country = (AreaData) data.getExtras().getSerializable("countryData");
			province = (AreaData) data.getExtras().getSerializable("provinceData");
			city = (AreaData)data.getExtras().getSerializable("cityData");
			town = (AreaData)data.getExtras().getSerializable("townData");
			String countryName = country == null ? "" :country.getCname();
			String provinceName = province == null ? "" :province.getCname();
			String cityName=city==null?"":city.getCname();
			// The "全部" entry is treated as no choice and becomes an empty name.
			if("全部".equals(provinceName)){
				provinceName = "";
			}
			if("全部".equals(cityName)){
				cityName = "";
			}
			String townName= town==null?"":town.getCname();
			if("全部".equals(townName)){
				townName ="";
			}
			// The city is shown only when it differs from the province; when both are empty (for
			// example, after two "全部" entries) the text is country plus town.
			if(provinceName.equals(cityName)){
				people_situation_item_place_tv.setText(countryName + provinceName + townName);
			}else{
				people_situation_item_place_tv.setText(countryName + provinceName + cityName + townName);
			}
			if(areaItem ==null){
				areaItem=new Area();
			}
			// These blanked names are what doSave later copies into peopleInfo; the province goes
			// into the birth-country field.
			areaItem.country = countryName;
			areaItem.province =provinceName;
			areaItem.city=  cityName;
			areaItem.county= townName;
		}
		
	}
	
	/**
	 * Builds province, city, county text, with null or empty parts as ""; a city equal to the
	 * province, ignoring case, is left out. For example, province "X", city "x", county "Y" gives
	 * "XY"; a null area gives "".
	 */
	public String getAreaStr(Area area) {
		String areaStr = "";
		if (area != null) {
			String province = TextUtils.isEmpty(area.province) ? "" : area.province;
			String city = TextUtils.isEmpty(area.city) ? "" : area.city;
			String county = TextUtils.isEmpty(area.county) ? "" : area.county;
			if (city.equalsIgnoreCase(province)) {
				areaStr = (province + county);
			} else {
				areaStr = (province + city + county);
			}

		}
		return  areaStr;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_createflow, menu);
		menu.findItem(R.id.flow_create).setTitle("保存");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.flow_create) {
			doSave();
		}
		// The save item calls doSave and still falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	private void doSave() {
		showLoadingDialog();
		if (peopleInfo == null)
			peopleInfo = new PersonalInformation();

		// Every field is copied from the views as shown, so empty views overwrite stored values
		// with empty strings.
		peopleInfo.setBirthDate(people_situation_item_birth_tv.getText().toString());
		if(areaItem!=null){
		peopleInfo.setBirthPlaceCountryName(areaItem.country);
		peopleInfo.setBirthCountry(areaItem.province);
		peopleInfo.setBirthCounty(areaItem.county);
		peopleInfo.setBirthCity(areaItem.city);
		}
		peopleInfo.setBloodType(people_situation_item_blood_sp.getText().toString());
		peopleInfo.setReligiousBelief(people_situation_item_religion_tv.getText().toString());
		peopleInfo.setEmotionalState(people_situation_item_emotion_sp.getText().toString());

		int childCount = people_situation_family_member_block.getChildCount();
		List<PersonFamilyMember> memberList = new ArrayList<PersonFamilyMember>();
		View itemView;
		EditText editText;
		TextView spinner;
		PersonFamilyMember member;
		String name;
		// Starts at 1 to skip the block's first child; rows with an empty name are dropped, so a
		// blank added row saves nothing.
		for(int i=1;i < childCount; i++ ){
			itemView = people_situation_family_member_block.getChildAt(i);
			editText = (EditText) itemView.findViewById(R.id.people_contact_item_content_et);
			name = editText.getText().toString();
			if (!TextUtils.isEmpty(name)) {
				spinner = (TextView) itemView.findViewById(R.id.people_contact_item_selector_sp);
				member = new PersonFamilyMember();
				member.setName(name);
				member.setRelation(spinner.getText().toString());
				memberList.add(member);
			}
			
			
		}
		peopleInfo.setFamilyMembers(memberList);
		peopleInfo.setGoodAt(people_situation_item_speciality_tv.getText().toString());
		peopleInfo.setHobby(people_situation_item_interest_tv.getText().toString());
		// Replaces the whole personal-information list with this single entry; doFinish also
		// returns this list.
		infolist = new ArrayList<PersonalInformation>();
		infolist.add(peopleInfo);
		peopleDetails.getPeople().setPersonalInformationList(infolist);

		if (autoSave) {
			doSaveData();
		}else{
			doFinish();
		}
	}
	@Override
	public void bindData(int tag, Object object) {
		// The loading dialog is dismissed for every tag. A null result for 7001 leaves the
		// activity open without a message.
		dismissLoadingDialog();
		switch (tag) {
		case 7001:
			if (object != null) {
				BaseResult res = (BaseResult) object;
				// Only a successful result finishes the activity; a failure shows a toast and
				// keeps the edits on screen so the user can save again.
				if (res.success) {
					doFinish();
				} else {
					ToastUtil.showToast(this, "保存失败");
				}
			}
			break;

		default:
			break;
		}

	}
	
	private void doSaveData(){
		showLoadingDialog();
		// The whole PeopleDetails, with the new personal-information list, is sent; tag 7001
		// routes the reply to bindData.
		PeopleDetailParams params = new PeopleDetailParams(peopleDetails);
		PeopleReqUtil.doRequestWebAPI(this, this, params, null, 7001);
		
	}
	private void doFinish(){
		Intent intent = new Intent();
		// Returns the list built in doSave under "dataList" with RESULT_OK; infolist is set there
		// before any path reaches this method.
		intent.putExtra("dataList", (Serializable) infolist);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
