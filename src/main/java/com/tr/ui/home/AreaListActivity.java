/*
 * Lets the user pick a region and returns it to the calling activity as AreaData extras. onCreate
 * reads any earlier selection, asks the network for top-level regions, and every response goes
 * through onReceive into setResultData. That method fills the list, the letter index bar and the
 * history grid. In China mode, the first response also triggers a province request whose reply
 * replaces the list. Tapping a row with children opens AreaListSecondActivity for result; an OK
 * reply is passed straight back, and a cancelled reply restores the selection fields.
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.db.greenDao.GinTongDbManager;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.home.AreaData;
import com.tr.ui.adapter.AreaHistoryAdapter;
import com.tr.ui.adapter.AreaListAdapter;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.db.HistoryArea;
import com.tr.ui.widgets.MySlidBar;
import com.tr.ui.widgets.NoScrollGridView;
import com.tr.ui.widgets.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaListActivity extends JBaseActivity implements
		MyReceiveDataListener, View.OnClickListener {

	/**
	 * Request tags passed to getRegion and matched in onReceive; both kinds of response are parsed
	 * the same way.
	 */
	private static final int country_tag = 2099;
	private static final int province_tag = 2100;
	/**
	 * Rows currently shown, never including the China entry; cleared and refilled on every
	 * response, and handed to each new AreaListAdapter.
	 */
	private List<AreaData> mListData = new ArrayList<AreaData>();
	private NoScrollListView listView;
	private NoScrollGridView historyGd;
	@ViewInject(R.id.my_slidbar)
	private MySlidBar mySlidBar;// 右侧字母索引条
	AreaListAdapter adapter;
	@ViewInject(R.id.tab0_layout)
	private LinearLayout tab0_layout;
	@ViewInject(R.id.tab1_layout)
	private LinearLayout tab1_layout;
	private TextView tab_0, tab_1;
	@ViewInject(R.id.line0)
	private View line0;
	@ViewInject(R.id.line1)
	private View line1;

	/**
	 * True means provinces of China are being chosen, false means a foreign country; this decides
	 * which keys every result bundle carries.
	 */
	private boolean isInChina = true;
	private MenuItem menuItem;
	// 各地区的数据实体
	private AreaData chinaData, countryData;
	/**
	 * Holds the incoming or last tapped province; closeActivity reads its cname and id, so it must
	 * be non-null before saving in China mode.
	 */
	private AreaData provinceData; // (中国)各省的数据实体
	private AreaData cityData; // 各市的数据实体
	private AreaData townData; // 各县/区的数据实体
	private TextView titleTv;

	@ViewInject(R.id.my_scroll)
	private ScrollView my_scroll;

	// 历史地址
	private AreaHistoryAdapter areaHistoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_list_layout);
		ViewUtils.inject(this);
		// readParams must run before initView, because initView picks the highlighted tab from
		// the isInChina value set here.
		readParams();
		initView();
		getCountryData();
		setSlidBarCallBack();
		setHistoryGdListener();
	}

	// 设置历史地址点击事件
	private void setHistoryGdListener() {
		// Builds a result from a history entry and finishes with RESULT_OK; each level is added
		// only when its id is above -1 and its name is non-empty, so a record with country id 5
		// and province id -1 returns only countryData.
		historyGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HistoryArea historyArea = (HistoryArea) (areaHistoryAdapter
						.getItem(position));
				Bundle bundle = new Bundle();
				if (historyArea.getCountryId() > -1l
						&& !TextUtils.isEmpty(historyArea.getCountryName())) {
					AreaData historyCountryData = new AreaData();
					historyCountryData.setCname(historyArea.getCountryName());
					historyCountryData.setId(historyArea.getCountryId());
					bundle.putSerializable("countryData", historyCountryData);
				}
				if (historyArea.getProvinceId() > -1l
						&& !TextUtils.isEmpty(historyArea.getProvinceName())) {
					AreaData historyProvinceData = new AreaData();
					historyProvinceData
							.setCname(historyArea.getProvinceName());
					historyProvinceData.setId(historyArea.getProvinceId());
					bundle.putSerializable("provinceData", historyProvinceData);
				}
				if (historyArea.getCityId() > -1l
						&& !TextUtils.isEmpty(historyArea.getCityName())) {
					AreaData historyCityData = new AreaData();
					historyCityData.setCname(historyArea.getCityName());
					historyCityData.setId(historyArea.getCityId());
					bundle.putSerializable("cityData", historyCityData);
				}
				if (historyArea.getTownId() > -1l
						&& !TextUtils.isEmpty(historyArea.getTownName())) {
					AreaData historyTownData = new AreaData();
					historyTownData.setCname(historyArea.getTownName());
					historyTownData.setId(historyArea.getTownId());
					bundle.putSerializable("townData", historyTownData);
				}
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 设置右侧滑动条的回调内容
	 */
	private void setSlidBarCallBack() {
		mySlidBar.setOnTouchLetterChangeListenner(new MySlidBar.OnTouchLetterChangeListenner() {

			// 滑动触发回调
			@Override
			public void onTouchLetterChange(MotionEvent event, String s) {
				// When the letter changes, jumps to the first row with that letter; an unknown
				// letter (position -1) scrolls back to the top.
				if (event.getAction() != MotionEvent.ACTION_UP) { // 防止抬起时出界
					int position = getLetterPosition(s);
					if (position != -1) {
						listView.requestDisallowInterceptTouchEvent(true);
						listView.requestFocusFromTouch();
						listView.setSelection(position);
						// 改为动态显示
						int h = getH(position);
						// The list sits inside my_scroll, so the outer scroll view is moved to the
						// summed height of the rows above the target.
						my_scroll.scrollTo(0, h);
					} else {
						my_scroll.scrollTo(0, 0);
					}
				}
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 返回到显示第position个字母对应位置的高度（像素，包含屏幕外的）
	public int getH(int index) {
		// Adds the measured heights of the first index rows, e.g. three rows of 48 px for index 3
		// give 144; it relies on each of those rows being a child view of listView.
		int H = 0;
		for (int i = 0; i < index; i++) {
			View view = listView.getChildAt(i);
			H = H + view.getMeasuredHeight();
		}
		return H;
	}

	/**
	 * 根据侧边滚动条的字母索引值 获取listView要滚动到的position位置
	 * 
	 * @param letter
	 * @return
	 */
	private int getLetterPosition(String letter) {
		// Returns the index of the first row whose firstCode equals the letter, or -1; for codes
		// [A, B, B] and "B" the result is 1.
		int position = -1;
		ArrayList<AreaData> areaDataList = ((ArrayList<AreaData>) adapter
				.getmList());
		for (int i = 0; i < areaDataList.size(); i++) {
			AreaData areaData = areaDataList.get(i);
			// i表示滚动位置，item表示该位置对应的item
			if (areaData.getFirstCode().equals(letter)) {
				position = i;
				break;
			}
		}

		return position;
	}

	private void initHistoryArea() {
		// Label and grid are shown only when the database returns at least one saved area;
		// otherwise both are hidden. The adapter is rebuilt on each call.
		findViewById(R.id.history_tv).setVisibility(View.VISIBLE);
		List<HistoryArea> historyAreaList = GinTongDbManager
				.queryHistoryAreaList();
		if (historyAreaList.size() > 0) {
			historyGd.setVisibility(View.VISIBLE);
			areaHistoryAdapter = new AreaHistoryAdapter(context,
					(ArrayList<HistoryArea>) historyAreaList);
			historyGd.setAdapter(areaHistoryAdapter);
			areaHistoryAdapter.notifyDataSetChanged();
		} else {
			findViewById(R.id.history_tv).setVisibility(View.GONE);
			historyGd.setVisibility(View.GONE);
		}

	}

	/**
	 * Lets the automatic province request fire only once, after the first country response;
	 * without it each province reply would request provinces again.
	 */
	boolean isFirstInit = true;
	private void readParams() {
		// getExtras() must be non-null, so callers have to pass extras; a missing countryData, or
		// one named 中国, puts the screen in China mode.
		countryData = (AreaData) getIntent().getExtras().getSerializable(
				"countryData");
		if ((countryData != null && "中国".equals(countryData.cname))
				|| countryData == null) {
			isInChina = true;
		} else {
			isInChina = false;
		}
		provinceData = (AreaData) getIntent().getExtras().getSerializable(
				"provinceData");
		cityData = (AreaData) getIntent().getExtras().getSerializable(
				"cityData");
		townData = (AreaData) getIntent().getExtras().getSerializable(
				"townData");
	}

	private void getCountryData() {
		showLoadingDialog();
		NetWorkUtils neUtils = new NetWorkUtils(this);
		// Parent id "0" asks for the top level; the reply comes back to onReceive with
		// country_tag.
		neUtils.getRegion(this, country_tag, "0");
	}

	private void setIndicator(int index) {
		// Index 0 highlights the China tab and 1 the other tab; any other value changes nothing.
		if (index == 0) {
			line0.setBackgroundColor(Color.parseColor("#F85F48"));
			tab_0.setTextColor(Color.parseColor("#F85F48"));
			line1.setBackgroundColor(Color.parseColor("#e6e6e6"));
			tab_1.setTextColor(Color.parseColor("#000000"));
		} else if (index == 1) {
			line1.setBackgroundColor(Color.parseColor("#F85F48"));
			tab_1.setTextColor(Color.parseColor("#F85F48"));
			line0.setBackgroundColor(Color.parseColor("#e6e6e6"));
			tab_0.setTextColor(Color.parseColor("#000000"));
		}
	}

	private void getProvinceData(String parentId) {
		showLoadingDialog();
		NetWorkUtils neUtils = new NetWorkUtils(this);
		neUtils.getRegion(this, province_tag, parentId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.demand_newcreate, menu);
		// The save item stays hidden until a row is tapped or a loaded row matches the incoming
		// province.
		menuItem = menu.findItem(R.id.save_demand).setTitle("保存");
		menuItem.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Always returns true, so both the home button and the save item are consumed here.
		switch (item.getItemId()) {
		case android.R.id.home:
			handleBack();
			break;
		case R.id.save_demand:
			closeActivity();
			break;
		}
		return true;
	}

	private void handleBack() {
		// Cancel result flagged isBack: China mode returns chinaData with an empty province, and
		// foreign mode returns an empty country.
		Bundle bundle = new Bundle();
		if (isInChina) {
			bundle.putSerializable("countryData", chinaData);
			bundle.putSerializable("provinceData", new AreaData());
		} else {
			bundle.putSerializable("countryData", new AreaData());
		}
		bundle.putBoolean("isBack", true);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	private void closeActivity() {
		Bundle bundle = new Bundle();
		// In China mode the province comes from the adapter's selected row, while city and town
		// are whatever the second screen sent back.
		if (isInChina) {
			bundle.putSerializable("countryData", chinaData);
			bundle.putSerializable("provinceData", adapter.getItemSelected());
			bundle.putSerializable("cityData", cityData);
			bundle.putSerializable("townData", townData);
		} else {
			bundle.putSerializable("countryData", adapter.getItemSelected());
		}

		// Records the choice in the history table before finishing, so the history grid offers it
		// on the next visit.
		HistoryArea historyArea = new HistoryArea();
		if (isInChina) {
			historyArea.setCountryName("中国");
			historyArea.setCountryId(chinaData.id);
			historyArea.setProvinceName(provinceData.cname);
			historyArea.setProvinceId(provinceData.id);
		} else {
			historyArea.setCountryName(adapter.getItemSelected().cname);
			historyArea.setCountryId(adapter.getItemSelected().getId());
		}
		GinTongDbManager.cacheHistoryAreas(historyArea);
		bundle.putBoolean("isBack", false);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void initView() {
		showLoadingDialog();
		listView = (NoScrollListView) findViewById(R.id.lv_area_list);
		historyGd = (NoScrollGridView) findViewById(R.id.history_gd);
		tab_0 = (TextView) findViewById(R.id.tab_0);
		tab_1 = (TextView) findViewById(R.id.tab_1);
		// titleTv is assigned in initJabActionBar, which therefore has to run before this line.
		titleTv.setText("地区选择");
		if (isInChina) {
			setIndicator(0);
		} else {
			setIndicator(1);
		}
		tab0_layout.setOnClickListener(this);
		tab1_layout.setOnClickListener(this);
	}

	@Override
	public void initJabActionBar() {
		ActionBar mActionBar = jabGetActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled( true);

		View mCustomView = getLayoutInflater().inflate(
				R.layout.demand_actionbar, null);
		mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));

		ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
		// Clears only the horizontal gravity bits and then sets CENTER_HORIZONTAL, keeping any
		// vertical gravity.
		mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK
				| Gravity.CENTER_HORIZONTAL;

		mActionBar.setCustomView(mCustomView, mP);
		mActionBar.setTitle(" ");
		titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
	}

	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		// The payload is expected to be a JSON array string.
		String result = (String) data;
		switch (action) {
		case country_tag:
			setResultData(result, action);
			break;
		case province_tag:
			setResultData(result, action);
			break;
		}
	}

	private void setResultData(String result, int action) {
		mListData.clear();
		ArrayList<String> letterSList = new ArrayList<String>();
		try {
			// Each element needs name, id, childs and firstCode; a missing key throws
			// JSONException and jumps to the catch below.
			JSONArray jsArray = new JSONArray(result);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObject = (JSONObject) jsArray.get(i);
				AreaData areaData = new AreaData();
				areaData.setCname(jObject.getString("name"));
				areaData.setId(jObject.getLong("id"));
				areaData.setChilds(jObject.getInt("childs"));
				areaData.setFirstCode(jObject.getString("firstCode"));
				// 避免重复添加
				if (!letterSList.contains(jObject.getString("firstCode"))) {
					letterSList.add(jObject.getString("firstCode"));
				}
				// The China entry is held in chinaData rather than listed, so its id is available
				// for the province request.
				if (!(areaData.cname.equals("中国"))) {
					mListData.add(areaData);
				} else {
					chinaData = areaData;
				}
			}
			// Marks the row whose name equals the incoming province and shows the save item.
			for (AreaData data : mListData) {
				if (provinceData != null&&provinceData.getCname().equals(data.getCname())){
					data.setChecked(true);
					menuItem.setVisible(true);
				}
			}
			Collections.sort(letterSList);
			String[] letters = new String[letterSList.size()];
			letterSList.toArray(letters);
			mySlidBar.redrawLetters(letters);

			if (!isInChina) {
				adapter = new AreaListAdapter(AreaListActivity.this, mListData,
						true);
				listView.setAdapter(adapter);
				dismissLoadingDialog();
			} else {
				// In China mode the first country reply is followed by a request for China's
				// children; for example, if China's id is 1, provinces are requested with "1".
				if(isFirstInit){
					getProvinceData("" + chinaData.getId());
					isFirstInit = false;
				}
				adapter = new AreaListAdapter(AreaListActivity.this, mListData,
						true);
				listView.setAdapter(adapter);
				dismissLoadingDialog();
			}
			initHistoryArea();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Tapping a different province clears the city and town chosen under the old
					// one, so stale sub-levels are not returned.
					menuItem.setVisible(true);
					// 备份点开的省份数据
					AreaData tappedData = (AreaData) arg0
							.getItemAtPosition(position);
					if (provinceData == null
							|| !TextUtils.equals(provinceData.getCname(),
									tappedData.getCname())) {
						cityData = null;
						townData = null;
					}
					provinceData = tappedData;
					checkIfHasSecond(position, mListData);
					adapter.itemSelected(position);
				}

			});

		} catch (JSONException e) {
			e.printStackTrace();
			// After a parse error mListData has already been cleared, so refreshing the old
			// adapter shows an empty list.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dismissLoadingDialog();
		}
	}

	private void checkIfHasSecond(int position, List<AreaData> mListData2) {
		// Packs the current selection for the second screen; it is only started when childs equals
		// 1, and otherwise the tap only selects the row.
		AreaData selectArea = mListData2.get(position);
		Intent intent = new Intent(this, AreaListSecondActivity.class);
		intent.putExtra("id", selectArea.getId());
		 Bundle bundle = new Bundle();
		 bundle.putBoolean("isInChina", isInChina);
		 bundle.putSerializable("cityData", cityData);
		 bundle.putSerializable("townData", townData);
		if (isInChina) {
			bundle.putSerializable("countryData", chinaData);
			bundle.putSerializable("provinceData", mListData2.get(position));
		} else {
			bundle.putSerializable("countryData", mListData2.get(position));
		}
		intent.putExtras(bundle);
		if (selectArea.childs == 1) {
			startActivityForResult(intent, 4014);
		}
	}

	@Override
	public void onFile(int action, Object data) {
		// Only dismisses the loading dialog; the list is left as it was.
		dismissLoadingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel from the second screen carries back its selection, which replaces these fields;
		// isInChina defaults to true when absent.
		if (requestCode == 4014 && resultCode == Activity.RESULT_CANCELED) {
			// 以返回按钮返回时拿到数据 更新UI
			countryData = (AreaData) data.getExtras().getSerializable(
					"countryData");
			provinceData = (AreaData) data.getExtras().getSerializable(
					"provinceData");
			cityData = (AreaData) data.getExtras()
					.getSerializable("cityData");
			townData = (AreaData) data.getExtras()
					.getSerializable("townData");
			isInChina = data.getBooleanExtra("isInChina", true);
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 4014) {
			// A finished selection is passed through unchanged to this activity's caller.
			setResult(Activity.RESULT_OK, data);
			finish();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tab0_layout:
				setIndicator(0);
				isInChina = true;
				// Provinces can be requested only after a country response has set chinaData.
				if (chinaData != null) {
					getProvinceData("" + chinaData.getId());
				}
			break;
		case R.id.tab1_layout:

				isInChina = false;
				setIndicator(1);
				// Reloading the top level rebuilds the list in foreign mode, since isInChina is
				// already false.
				getCountryData();

			break;
		}

	}

}
