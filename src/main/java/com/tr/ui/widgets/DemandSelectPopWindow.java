/*
 * A full-screen popup lets the user narrow a demand search by area, type, industry or amount,
 * using up to three cascading list views, and reports each choice to a ConditionSelectListener.
 * The caller sets the condition with setTypeTitle, fills the first list with getProvinceData,
 * getDemandAndServiceType, getIndustryData or getMoneyData, then calls show. A click either
 * finishes the choice or asks NetWorkUtils for the next level; the reply comes back through
 * onReceive, is parsed from a JSON array into Metadata with a leading "全部" row, and slides in as
 * the next list. The clicked entries, joined ids and joined names live in fields shared by all
 * click handlers, so levels must be clicked in order. For amounts, the last second-level row opens
 * a custom min/max form that onClick handles.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.tr.App;
import com.tr.AppData;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.AmountData;
import com.tr.model.demand.Metadata;
import com.tr.model.obj.MoneyType;
import com.tr.ui.adapter.FindDemandAdapter;
import com.tr.ui.demand.util.AmountUtil;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 条件选择弹窗
 */
public class DemandSelectPopWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener, MyReceiveDataListener {

	/**
	 * Host activity, used for the window manager, inflation, system services, toasts and the
	 * loading dialog.
	 */
	private Activity mContext;
	private ListView itemLv1;
	private ListView itemLv2;
	private ListView itemLv3;
	/**
	 * Receives every result; the code calls it without null checks, so it must not be null.
	 */
	private ConditionSelectListener selectListener;
	/**
	 * customLl is the custom amount form and selectContentLL holds the three lists; every place
	 * that changes them shows one and hides the other.
	 */
	private View customLl, selectContentLL;
	private EditText lowEt;
	private EditText highestEt;
	/**
	 * Unit spinner, filled from the money_unit string array.
	 */
	private final Spinner sumOK;

	/**
	 * Request tags handed to NetWorkUtils and returned as the action in onReceive, where they pick
	 * which list the reply fills; they must all differ.
	 */
	private static final int province_tag = 2100;
	private static final int city_tag = 2101;
	private static final int town_tag = 2102;

	private static final int type_first_list = 2103;

	private static final int type_second_list = 2014;
	private static final int type_third_list = 2015;

	private static final int industry_first_list = 2016;
	private static final int industry_second_list = 2017;
	private static final int industry_third_list = 2018;

	private AppData appData;

	/**
	 * Parent id sent unchanged when getDemandAndServiceType loads the first type level.
	 */
	private int demand_service_pid;

	public DemandSelectPopWindow(Activity context, int demand_service_pid, ConditionSelectListener selectListener) {
		this.selectListener = selectListener;
		WindowManager wm = context.getWindowManager();
		// Used as the start offset of the slide-in animations: half of it for the second list, a
		// third of it for the third list.
		screenWidth = wm.getDefaultDisplay().getWidth();
		this.demand_service_pid = demand_service_pid;
		mContext = context;
		// Starts as none, so the first show call with any title takes the changed-title branch and
		// clears old lists.
		lastTypeTitle = TypeTitle.none;

		appData = App.getApp().getAppData();

		// The lists must exist before the first adapter is built below, because the adapter is
		// given itemList.
		itemList = new ArrayList<>();
		itemList2 = new ArrayList<>();
		itemList3 = new ArrayList<>();
		View v = View.inflate(context, R.layout.demand_find_project_listview_item, null);
		setContentView(v);

		customLl = v.findViewById(R.id.customLl);
		highestEt = (EditText) v.findViewById(R.id.highestEt);
		lowEt = (EditText) v.findViewById(R.id.lowEt);
		sumOK = (Spinner) v.findViewById(R.id.sumOK);
		// Declared final so the spinner listener can index into it.
		final String[] stringUnitArray = context.getResources().getStringArray(R.array.money_unit);
		ArrayAdapter Unitadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringUnitArray);
		Unitadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sumOK.setAdapter(Unitadapter);
		sumOK.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String s = stringUnitArray[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		// Keeps lowEt a decimal with at most one fractional digit and no leading zero before
		// another digit; each setText fires this watcher again, but the rewritten text passes
		// every check, so the recursion stops.
		lowEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Counts digits after the point: for "12.34" the point is at 2, 5-1-2 = 2 > 1,
					// so the text is cut to index 2+2 and becomes "12.3".
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
						lowEt.setText(s);
						lowEt.setSelection(s.length());
					}
				}
				// A lone point becomes "0." with the cursor after it.
				if (s.toString().trim().equals(".")) {
					s = "0" + s;
					lowEt.setText(s);
					lowEt.setSelection(2);
				}
				// "05" becomes "0", while "0.5" is kept because its second character is the point.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						lowEt.setText(s.subSequence(0, 1));
						lowEt.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Applies the same three rules as lowEt to the upper bound.
		highestEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
						highestEt.setText(s);
						highestEt.setSelection(s.length());
					}
				}
				if (s.toString().trim().equals(".")) {
					s = "0" + s;
					highestEt.setText(s);
					highestEt.setSelection(2);
				}
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						highestEt.setText(s.subSequence(0, 1));
						highestEt.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		selectContentLL = v.findViewById(R.id.selectContentLL);
		// Fills the parent so the popup covers the area below where it is placed.
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		itemLv1 = (ListView) v.findViewById(R.id.lv_item1);
		itemLv2 = (ListView) v.findViewById(R.id.lv_item2);
		itemLv3 = (ListView) v.findViewById(R.id.lv_item3);
		// Opens on the lists, not the custom form; only the first list shows until a click loads
		// the next level.
		customLl.setVisibility(View.GONE);
		selectContentLL.setVisibility(View.VISIBLE);
		customLl.findViewById(R.id.cancelTv).setOnClickListener(this);
		customLl.findViewById(R.id.startTv).setOnClickListener(this);
		itemLv2.setVisibility(View.GONE);
		itemLv3.setVisibility(View.GONE);
		itemLv1.setOnItemClickListener(this);
		itemLv2.setOnItemClickListener(this);
		itemLv3.setOnItemClickListener(this);
		// The first adapter starts on itemList; later loads hand it a new list through setData.
		findProjectAdapter = new FindDemandAdapter(TypeItem.item1, itemList, context);
		// -1 leaves no row highlighted until the first click.
		findProjectAdapter.setSelectItem(-1);
		itemLv1.setAdapter(findProjectAdapter);

		// A focusable popup is needed for the EditTexts on the custom form to take keyboard input.
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(false);

	}

	private FindDemandAdapter findProjectAdapter;
	private FindDemandAdapter findProjectAdapter2;
	private FindDemandAdapter findProjectAdapter3;

	/**
	 * Lists for the three levels; click handlers index them by the clicked position, so each must
	 * be the list its adapter shows.
	 */
	private List<Metadata> itemList;

	private List<Metadata> itemList2;

	private List<Metadata> itemList3;

	private int screenWidth;
	/**
	 * Level of the last click, set in onItemClick; checkListTypeGetTypeId switches on it.
	 */
	private TypeItem typeItem;
	/**
	 * Condition shown, set by setTypeTitle; it decides how every click is handled and whether show
	 * resets the lists.
	 */
	private TypeTitle typeTitle;
	/**
	 * Entries last clicked at each level; their names build levelName, and metadata01's id is the
	 * currency unit for amounts.
	 */
	private Metadata metadata01;
	private Metadata metadata02;
	private Metadata metadata03;
	/**
	 * Industry-path entries; the second- and third-level handlers read them, so they depend on an
	 * earlier non-zero click at the level above.
	 */
	private Metadata firstInstruduce;
	private Metadata secondInstruduce;
	private Metadata thirdInstruduce;
	private String first_list_item_id = "";// 列表二需要数据的id
	private String second_list_item_id = ""; // 列表三需要数据的id

	/**
	 * The three cascade levels.
	 */
	public static enum TypeItem {
		item1, item2, item3
	}

	/**
	 * Condition kinds; none only seeds lastTypeTitle.
	 */
	public static enum TypeTitle {
		area, type, industry, price,none
	}

	// 显示第二级列表
	private void setSecondListViewData(List<Metadata> list) {
		// Stores the list so clicks index what is shown, and hides the third list, since a new
		// second level makes any shown third level stale; the list slides in from half the screen
		// width to 0 over 200 ms.
		itemList2 = list;
		findProjectAdapter2 = new FindDemandAdapter(TypeItem.item2, list, mContext);
		itemLv2.setVisibility(View.VISIBLE);
		itemLv2.setAdapter(findProjectAdapter2);
		itemLv3.setVisibility(View.GONE);
		createAnimation(itemLv2, screenWidth / 2, 0, 0, 0, 200);
	}

	// 隐藏2和3
	private void hideTheSecondAndThirdListView() {
		// Called when the title changes; it clears all three adapters, including the first, and
		// hides levels two and three.
		itemLv2.setVisibility(View.GONE);
		itemLv3.setVisibility(View.GONE);
		if (findProjectAdapter != null) {
			findProjectAdapter.clearData();
		}
		if (findProjectAdapter2 != null) {
			findProjectAdapter2.clearData();
		}
		if (findProjectAdapter3 != null) {
			findProjectAdapter3.clearData();
		}
	}

	private void setThirdListViewData(List<Metadata> list) {
		// Stores the list for click lookups and slides it in from a third of the screen width over
		// 200 ms.
		itemList3 = list;
		findProjectAdapter3 = new FindDemandAdapter(TypeItem.item3, list, mContext);
		itemLv3.setVisibility(View.VISIBLE);
		itemLv3.setAdapter(findProjectAdapter3);
		createAnimation(itemLv3, screenWidth / 3, 0, 0, 0, 200);
	}

	// 以 view 为基准，按 x、y 偏移显示
	public void show(View view, int x, int y) {
		// Drops the popup below view, moved by x and y.
		showAsDropDown(view, x, y);
	}

	private TypeTitle lastTypeTitle;

	/**
	 * Returns whether the popup is showing after the call: a new title always shows it and resets
	 * the lower lists, while the same title toggles it. From API 24 it is placed at the anchor's
	 * bottom edge in window coordinates, e.g. an anchor at y 200 that is 48 high gives y 248;
	 * older APIs use showAsDropDown.
	 */
	public boolean show(View view) {
		// This local flag is separate from the PopupWindow method isShowing() called below.
		boolean isShowing = true;
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int y = location[1] + view.getHeight();
		if (typeTitle != lastTypeTitle) {
			lastTypeTitle = typeTitle;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				showAsDropDown(view, 0, 0);
			} else {
				showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
			}
			// Clears the levels loaded under the previous title so they don't appear under the new
			// one.
			hideTheSecondAndThirdListView();
			isShowing = true;
		} else {
			lastTypeTitle = typeTitle;
			if (isShowing()) {
				dismiss();
				isShowing = false;
			} else {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					showAsDropDown(view, 0, 0);
				} else {
					showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
				}
				isShowing = true;
			}
		}
		return isShowing;
	}

	/**
	 * Reused across amount choices: a range click replaces it with AmountUtil's result and the
	 * custom form writes its bounds into it.
	 */
	private AmountData amount = new AmountData();
	/**
	 * Ids joined by dashes: a province click sets "11", a city click makes "11-1101", and a town
	 * click makes "11-1101-110105".
	 */
	private String areaId = "";// 已选地区的id拼接
	/**
	 * Names joined by dashes in the same order, sent as levelName.
	 */
	private String levelName = "";

	private String industyId = ""; // 行业Id
	private String classTypeId = ""; // 项目或服务分类Id
	private String firstItemName = "";

	/**
	 * ListView 表选项的点击事件。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each case records the level and entry clicked and highlights the row, then dispatches on
		// typeTitle.
		switch (parent.getId()) {

		case R.id.lv_item1:// 第一列表点击事件。
			typeItem = TypeItem.item1;
			metadata01 = itemList.get(position);
			// Set even for the "全部" row, whose id is "0"; it becomes the id of the next list's
			// "全部" row and the first part of industry ids.
			first_list_item_id = itemList.get(position).getId();
			firstItemName = itemList.get(position).getName();
			findProjectAdapter.setSelectItem(position);
			if (typeTitle == TypeTitle.area) {// 地区
				showSecondItemList(position);
			} else if (typeTitle == TypeTitle.type) { // 分类
				getNextTypeItemList(type_second_list, position, itemList);

			} else if (typeTitle == TypeTitle.industry) {
				getNextTypeItemList(industry_second_list, position, itemList);

			} else if (typeTitle == TypeTitle.price) { 
				getSecondPriceData(position);
			}

			break;
		case R.id.lv_item2:
			typeItem = TypeItem.item2;
			metadata02 = itemList2.get(position);
			findProjectAdapter2.setSelectItem(position);
			// Row 0 is "全部", so second_list_item_id changes only when a real entry is clicked.
			if (position != 0) {
				second_list_item_id = itemList2.get(position).getId();
			}
			if (typeTitle == TypeTitle.area) {// 地区

				showThirdItemList(position, itemList2.get(position).name);
			} else if (typeTitle == TypeTitle.type) {
				getNextTypeItemList(type_third_list, position, itemList2);

			} else if (typeTitle == TypeTitle.industry) {
				getNextTypeItemList(industry_third_list, position, itemList2);
			} else if (typeTitle == TypeTitle.price) {
				// getSecondPriceData puts "自定义" at the end, so the last row opens the custom form;
				// row 0 reports "不限", and other rows turn the range text into an amount using the
				// currency id of the first level.
				if (position == findProjectAdapter2.getCount() - 1) {// 点击自定义时，只显示自定义布局。
					customLl.setVisibility(View.VISIBLE);
					selectContentLL.setVisibility(View.GONE);
				}else if(position == 0){
					selectListener.getAmount(null, "不限");
					dismiss();
				} else {
					amount = AmountUtil.strToAmount(metadata01.id, metadata01.name, metadata02.name);
					selectListener.getAmount(amount, metadata02.name); // 回调数据
					dismiss();
				}
			}
			break;
		case R.id.lv_item3:
			typeItem = TypeItem.item3;
			metadata03 = itemList3.get(position);
			findProjectAdapter3.setSelectItem(position);
			if (typeTitle == TypeTitle.area) {
				// On the area path, a third-level click always ends the choice.
				dismissAndSelectArea(position, itemList3.get(position).name, levelName);
			} else if (typeTitle == TypeTitle.type) {
				checkListTypeGetTypeId(position, itemList3.get(position).name);
			} else if (typeTitle == TypeTitle.industry) {
				checkListTypeGetTypeId(position, itemList3.get(position).name);
			}

			break;

		}
	}

	/**
	 * 地区选择：点击第三级结束选择。
	 * @param position 点击的选项
	 * @param name 选中的文字
	 * @param levelName 各级名称的拼接
	 */
	private void dismissAndSelectArea(int position, String name, String levelName) {
		// Needs metadata01 to metadata03, which are set by the clicks that led here.
		String firstLevelName = metadata01.getName();
		String secondLevelName = metadata02.getName();
		String thirdLevelName = metadata03.getName();
		Log.e("HH", "firstLevelName--->" + firstLevelName + ";secondLevelName--->" + secondLevelName + ";thirdLevelName--->" + thirdLevelName);
		// The town "全部" row reports areaId as the city click left it ("11-1101") and a two-part
		// name.
		if (position == 0) {
			levelName = firstLevelName + "-" + secondLevelName;
			selectListener.getProvinceId(areaId, name, levelName);
			dismiss();
		} else {
			levelName = firstLevelName + "-" + secondLevelName + "-" + thirdLevelName;
			// areaId is rebuilt from the province and city ids, then formatAreaId appends the town
			// id, e.g. "11" and "1101" with town "110105" give "11-1101-110105".
			areaId = first_list_item_id + "-" + second_list_item_id;
			areaId = formatAreaId(itemList3.get(position).getId());
			selectListener.getProvinceId(areaId, name, levelName);// name 为选中的文字，levelName 为各级选项的相互拼接。
			dismiss();
		}
	}

	/**
	 * Row 0 of the first amount list is the "不限" row from getMoneyData and reports a null amount
	 * with the label "金额"; other rows build the range list.
	 */
	private void getSecondPriceData(int postion) {
		if (postion == 0) {
			selectListener.getAmount(null, "金额");
			dismiss();
		} else {
			// Rebuilt in place; setSecondListViewData then wraps it in a new adapter.
			itemList2.clear();
			
			// 传入数据。
			List<String> listMoneyRange = StringUtils.getMoneyRangeList(mContext);
			// Each range string serves as both id and name, which AmountUtil later parses back.
			for (String moneyType : listMoneyRange) {
				Metadata metadata = new Metadata();
				metadata.id = moneyType;
				metadata.name = moneyType;
				itemList2.add(metadata);
			}
			// 加自定义。
			Metadata metadata = new Metadata();
			metadata.id = "自定义";
			metadata.name = "自定义";
			itemList2.add(metadata);
			
			setSecondListViewData(itemList2);
		}
	}

	// 该方法为点击1，2到下一级。
	private void getNextTypeItemList(int typeCode, int position, List<Metadata> list) {

		// Both branches report the choice; only non-zero rows fetch the next level, because row 0
		// is "全部" and has none below it. The reply returns to onReceive tagged with typeCode.
		if (position == 0) {
			checkListTypeGetTypeId(position, list.get(position).name);

		} else {
			checkListTypeGetTypeId(position, list.get(position).name);
			showLoadingDialog("");
			NetWorkUtils netWorkUtils = new NetWorkUtils(mContext);
			// Ids here come from parseAndSetCategoryData as integers, so parseInt only sees numeric text.
			netWorkUtils.getSecondCategoryList(this, typeCode, Integer.parseInt(list.get(position).getId()));

		}
	}

	/**
	 * 项目或服务分类、行业选择的结果回调。
	 */
	private void checkListTypeGetTypeId(int position, String name) {
		// Reports type or industry choices by level; typeItem must already be set by onItemClick.
		if (typeTitle == TypeTitle.type) { // 项目或服务分类
			String classficationId = "";
			switch (typeItem) {
			case item1:
				// 所有服务。
				if (position == 0) {
					classTypeId = "";
					classficationId = "";
					selectListener.getTypeId(classTypeId, classficationId, "分类");
					dismiss();
				} else if (position == 8) {
					classTypeId = "";
					classficationId = "";
					selectListener.getTypeId(classTypeId, classficationId, "其他");
					dismiss();
				} else {
					classTypeId = "";
					classficationId = "";
					selectListener.getTypeId(classTypeId, classficationId, itemList.get(position).name);
				}
				break;
			case item2:
				// For "全部", StringUtils.getClassTypeId derives the id from the whole second list,
				// and the label is the first-level name.
				if (position == 0) {
					// 根据第二级列表获取分类Id。
					classTypeId = StringUtils.getClassTypeId(itemList2);
					selectListener.getTypeId(classTypeId, classficationId, firstItemName);
					dismiss();
				} else {
					// Kept in the field so a third-level click can report it alongside
					// classficationId.
					classTypeId = itemList2.get(position).getId();
					selectListener.getTypeId(classTypeId, classficationId, itemList2.get(position).name);
				}
				break;
			case item3:
				// The third-level "全部" row reports the second-level classTypeId with an empty
				// classficationId.
				if (position != 0) {
					classficationId = itemList3.get(position).getId();
				}
				selectListener.getTypeId(classTypeId, classficationId, itemList3.get(position).name);
				dismiss();
				break;
			}

		} else if (typeTitle == TypeTitle.industry) { // 与服务分类类似

			// Industry ids and names build paths joined by dashes: first id 5, second 12 and third
			// 40 give "5-12-40" and "A-B-C".
			switch (typeItem) {
			case item1:
				if (position == 0) {
					industyId = "";
					selectListener.getIndustryId(industyId, "行业", "");
					dismiss();
				} else {
					industyId = itemList.get(position).getId();
					firstInstruduce = itemList.get(position);
					selectListener.getIndustryId(industyId, itemList.get(position).name, itemList.get(position).name);
				}
				break;
			case item2:
				if (position == 0) {// 如果是全部，传递一级名称
					// industyId still holds the first-level id from the item1 click;
					// firstInstruduce is set because list two only loads after a non-zero
					// first-level click.
					selectListener.getIndustryId(industyId, name, firstInstruduce.getName());
					dismiss();
				} else {  //实际二级选择

					industyId = first_list_item_id + "-" + itemList2.get(position).getId();
					secondInstruduce = itemList2.get(position);
					selectListener.getIndustryId(industyId, secondInstruduce.getName(), firstInstruduce.getName() + "-" + secondInstruduce.getName());
				}
				
				break;
			case item3:
				if (position == 0) {  // 点击全部的选择
					// For "全部", industyId holds the two-part id from the second-level click.
					selectListener.getIndustryId(industyId, name,firstInstruduce.getName() + "-" + secondInstruduce.getName());
				} else {  // 三级的选择。
					thirdInstruduce = itemList3.get(position);
					industyId = first_list_item_id + "-" + second_list_item_id + "-" + itemList3.get(position).getId();
					selectListener.getIndustryId(industyId, itemList3.get(position).name,firstInstruduce.getName() + "-" + secondInstruduce.getName() + "-" + thirdInstruduce.getName());
				}
				dismiss();
				break;
			}

		}
	}

	/**
	 * Second area level: "全部" reports the province alone; a city reports "province-city" right
	 * away and keeps the popup open while towns load.
	 */
	private void showThirdItemList(int position, String name) {
		if (position == 0) {// 全部

			// 设置 已选择标签。
			levelName = metadata01.getName();
			selectListener.getProvinceId(areaId, name, levelName);
			dismiss();

		} else {
			// Resetting to the province id first stops repeated city clicks from stacking, so "11"
			// plus city "1101" always gives "11-1101".
			areaId = first_list_item_id;
			areaId = formatAreaId(itemList2.get(position).getId());
			levelName = metadata01.getName() + "-" + metadata02.getName();// 拼接地区信息
			selectListener.getProvinceId(areaId, name, levelName);
			
			// 显示加载框。
			showLoadingDialog("");
			NetWorkUtils neUtils = new NetWorkUtils(mContext);
			// Position 0 is handled above because its id is copied from the level above. Other ids
			// come from parseAndSetAreaData as integers.
			neUtils.getTownData(this, town_tag, Integer.parseInt(itemList2.get(position).getId()));
		}
	}

	/**
	 * 格式化地区Id，方便携带。
	 */
	private String formatAreaId(String id) {
		// Appends to the current areaId, so callers must set areaId before calling.
		return areaId + "-" + id;
	}

	/**
	 * 点击地区时，跳转取到二级列表。
	 * @param position
	 */
	private void showSecondItemList(int position) {
		
		// Province "全部" clears areaId and reports the label "区域".
		if (position == 0) {
			areaId = "";
			selectListener.getProvinceId(areaId, "区域", "");
			dismiss();
		} else {
			areaId = itemList.get(position).getId();
			
			// 显示加载框。
			showLoadingDialog("");
			NetWorkUtils neUtils = new NetWorkUtils(mContext);
			// Position 0 is handled above, so the id here comes from parseAndSetAreaData as an
			// integer.
			neUtils.getCityData(this, city_tag, Integer.parseInt(itemList.get(position).getId()));
		}
	}

	/**
	 * 选择条件回调接口
	 */
	public interface ConditionSelectListener {
		/**
		 * 地区选择
		 */
		public void getProvinceId(String areaId, String name, String levelName);

		/**
		 * 分类选择
		 */
		public void getTypeId(String classTypeId, String classficationId, String selectText);

		/**
		 * 行业选择
		 */
		public void getIndustryId(String industryId, String name, String levelName);

		/**
		 * 金额选择
		 */
		public void getAmount(AmountData amount, String position);

	}

	/**
	 * Handles the cancel and start buttons on the custom amount form.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onClick(View v) {
		// Used to hide the keyboard through the activity's decor view token.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.cancelTv: // 取消自定义金额。
			// 让自定义则取消 恢复。
			customLl.setVisibility(View.GONE);
			selectContentLL.setVisibility(View.VISIBLE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
			}
			//设置成金额选择
			if (itemList2 != null && itemList2.size() > 0){
				
				// The non-empty check also ensures findProjectAdapter2 exists, since only
				// setSecondListViewData fills itemList2 and builds that adapter.
				findProjectAdapter2.setSelectItem(0);
			}

			break;
		case R.id.startTv: // 自定义开始
			String highest = highestEt.getText().toString();
			String low = lowEt.getText().toString();
			// Record which bounds were typed; a single bound stores -1 for the other, e.g. low
			// "100" with high empty gives begin 100, end -1.
			boolean isStart = false;
			boolean isFinis = false;
			if (!TextUtils.isEmpty(low)) {
				isStart = true;
			}
			if (!TextUtils.isEmpty(highest)) {
				isFinis = true;
			}
			// Both bounds are read as decimals, which the watchers allow to one digit, compared as
			// typed and kept by their whole part, so "1.5" is kept as 1. Each break leaves the custom
			// form open so the amounts can be corrected.
			if (isStart && isFinis) {
				double number, number2;
				try {
					number = Double.parseDouble(low);
					number2 = Double.parseDouble(highest);
				} catch (Exception e) {
					showToast("金额解析错误");
					break;
				}
				if (number > number2) {
					showToast("起始金额不能大于截止金额");
					break;
				}
				amount.beginAmount = (long) number;
				amount.endAmount = (long) number2;
			} else if (isStart) {
				try {
					amount.beginAmount = (long) Double.parseDouble(low);
				} catch (Exception e) {
					showToast("金额解析错误");
					break;
				}
				amount.endAmount = -1;
			} else if (isFinis) {
				long number2;
				try {
					number2 = (long) Double.parseDouble(highest);
				} catch (Exception e) {
					showToast("金额解析错误");
					break;
				}
				amount.beginAmount = -1;
				amount.endAmount = number2;
			}
			if (imm != null) {
				imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
			}
			// The unit is the id of the currency row clicked on the first level.
			amount.unit = metadata01.getId();
			customLl.setVisibility(View.GONE);
			selectContentLL.setVisibility(View.VISIBLE);
			selectListener.getAmount(amount, amount.value); // 回调数据
			dismiss();
			break;
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param type
	 *            标题类型（地区，分类，行业，金额）
	 */
	public void setTypeTitle(TypeTitle type) {

		// Must be called before show and before any click, since both read typeTitle.
		typeTitle = type;
	}

	/**
	 * Slides v from the given offsets to the target over leng milliseconds.
	 */
	private TranslateAnimation createAnimation(View v, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, int leng) {
		TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		ta.setDuration(leng);
		v.setAnimation(ta);
		ta.start();
		return ta;
	}

	/**
	 * Created on first use and then reused.
	 */
	private EProgressDialog mProgressDialog;

	/**
	 * Loads the province list; the reply arrives under province_tag.
	 */
	public void getProvinceData() {
		showLoadingDialog("");
		NetWorkUtils neUtils = new NetWorkUtils(mContext);
		neUtils.getProvinceData(this, province_tag, "");
	}

	@Override
	public void onReceive(int action, String result, String info, Object data) {
		// Closes the loading dialog for every reply, including actions not listed below.
		dismissLoadingDialog();
		// Each known tag passes the String payload to setResultData with the same code; other
		// actions are ignored.
		switch (action) {

		case province_tag:
			setResultData((String) data, province_tag);
			break;
		case city_tag:
			setResultData((String) data, city_tag);
			break;
		case town_tag:
			setResultData((String) data, town_tag);
			break;

		case type_first_list:
			setResultData((String) data, type_first_list);
			break;
		case type_second_list:
			setResultData((String) data, type_second_list);
			break;
		case type_third_list:
			setResultData((String) data, type_third_list);
			break;
		case industry_first_list:
			setResultData((String) data, industry_first_list);
			break;

		case industry_second_list:
			setResultData((String) data, industry_second_list);
			break;
		case industry_third_list:
			setResultData((String) data, industry_third_list);
			break;

		}
	}

	/**
	 * Each level is rebuilt with "全部" at index 0: id "0" on the first level, and the parent's id
	 * on lower levels, so clicking it yields the parent's id.
	 */
	private void setResultData(String resultData, int code) {

		dismissLoadingDialog();
		if (code == province_tag) {
			itemList.clear();
			itemList.add(0, new Metadata("0", "全部"));
			// The parser appends to the list it is given and returns that same list.
			itemList = parseAndSetAreaData(itemList, resultData);
			findProjectAdapter.setData(itemList);
		} else if (code == city_tag) {
			itemList2.clear();
			itemList2.add(0, new Metadata(first_list_item_id, "全部"));
			setSecondListViewData(parseAndSetAreaData(itemList2, resultData));
		} else if (code == town_tag) {
			itemList3.clear();
			itemList3.add(0, new Metadata(second_list_item_id, "全部"));
			setThirdListViewData(parseAndSetAreaData(itemList3, resultData));
		} else if (code == type_first_list) { // 如果接收type第一列表。
			itemList.clear();
			itemList.add(0, new Metadata("0", "全部"));
			itemList = parseAndSetCategoryData(itemList, resultData);
			// 把got data 传入adapter
			findProjectAdapter.setData(itemList);
		}

		else if (code == type_second_list) { // 如果接收type第二列表。
			itemList2.clear();
			itemList2.add(0, new Metadata(first_list_item_id, "全部"));
			itemList2 = parseAndSetCategoryData(itemList2, resultData);
			setSecondListViewData(itemList2);
		} else if (code == type_third_list) { // 如果接收type第三列表。
			itemList3.clear();
			itemList3.add(0, new Metadata(second_list_item_id, "全部"));
			itemList3 = parseAndSetCategoryData(itemList3, resultData);
			setThirdListViewData(itemList3);
		} else if (code == industry_first_list) { // 行业第一列表。
			itemList.clear();
			itemList.add(0, new Metadata("0", "全部"));
			itemList = parseAndSetCategoryData(itemList, resultData);
			// 把got data 传入adapter
			findProjectAdapter.setData(itemList);
		}

		else if (code == industry_second_list) { // 行业第二列表。
			itemList2.clear();
			itemList2.add(0, new Metadata(first_list_item_id, "全部"));
			itemList2 = parseAndSetCategoryData(itemList2, resultData);
			setSecondListViewData(itemList2);
		} else if (code == industry_third_list) { // 行业第三列表。
			itemList3.clear();
			// Parsed first, then "全部" is put at index 0, so the order matches the other branches.
			itemList3 = parseAndSetCategoryData(itemList3, resultData);
			itemList3.add(0, new Metadata(second_list_item_id, "全部"));
			setThirdListViewData(itemList3);
		}

	}

	// 用于分类和行业列表数据的解析。
	private List<Metadata> parseAndSetCategoryData(List<Metadata> list, String result) {
		// A malformed element or missing key stops parsing, and rows added so far are kept; if
		// result is not a JSON array, only "全部" is left.
		try {
			JSONArray jsArray = new JSONArray(result);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObject = (JSONObject) jsArray.get(i);
				Metadata metadata = new Metadata();
				metadata.setName(jObject.getString("name"));
				// Ids are stored as the decimal text of an int, so the later Integer.parseInt
				// calls accept them.
				metadata.setId("" + jObject.getInt("id"));
				list.add(metadata);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same as parseAndSetCategoryData, but area entries carry their name under "cname".
	 */
	private List<Metadata> parseAndSetAreaData(List<Metadata> list, String result) {

		try {
			JSONArray jsArray = new JSONArray(result);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObject = (JSONObject) jsArray.get(i);
				Metadata metadata = new Metadata();
				// Area entries keep their name under "cname".
				metadata.setName(jObject.getString("cname"));
				metadata.setId("" + jObject.getInt("id"));
				list.add(metadata);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * File callbacks are not used by this popup.
	 */
	@Override
	public void onFile(int action, Object data) {

	}

	/**
	 * One dialog is reused; its cancel listener does nothing extra, and the message is reset on
	 * each call.
	 */
	private void showLoadingDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new EProgressDialog(mContext);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {

				}
			});
		}
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Exceptions from dismissing are swallowed, so a late reply cannot crash here.
	 */
	private void dismissLoadingDialog() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Lets the caller set the level read by checkListTypeGetTypeId.
	 */
	public void setTypeItem(TypeItem typeItem) {
		this.typeItem = typeItem;

	}

	/*
	 * 获取项目或服务情况分类的第一级列表
	 */
	public void getDemandAndServiceType() {
		// Loads the first type level under demand_service_pid; the reply comes back tagged
		// type_first_list.
		showLoadingDialog("");
		NetWorkUtils netWorkUtils = new NetWorkUtils(mContext);
		netWorkUtils.getSecondCategoryList(this, type_first_list, demand_service_pid);
	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void getIndustryData() {
		showLoadingDialog("");
		NetWorkUtils netWorkUtils = new NetWorkUtils(mContext);
		// Loads the first industry level with a fixed parent id; the reply comes back tagged
		// industry_first_list.
		netWorkUtils.getSecondCategoryList(this, industry_first_list, 1407);
	}

	// 直接获取metaData。
	public void getMoneyData() {
		// Built locally with no request or loading dialog: each currency keeps its tag as id and
		// shows "tag-name"; "不限" with an empty id goes at index 0, which getSecondPriceData treats
		// as no limit.
		itemList.clear();
		List<MoneyType> listMoneyType = appData.getListMoneyType();
		for (MoneyType moneyType : listMoneyType) {
			Metadata metadata = new Metadata();
			metadata.id = moneyType.tag;
			metadata.name = moneyType.tag + "-" + moneyType.getName();
			itemList.add(metadata);
		}
		itemList.add(0, new Metadata("", "不限"));

		findProjectAdapter.setData(itemList);

	}

}
