/*
 * Lets the user pick a first-level category, and optionally a second-level one, and returns both
 * to the caller. Intent extras supply the current selections, a title, hasSecond, and the pid that
 * decides which list is shown. For most pids the list comes from
 * NetWorkUtils.getSecondCategoryList, is delivered through onReceive, and is built in setData; for
 * pid 1053 two entries are built locally. A tap updates categoryItem and, when hasSecond is set,
 * opens CategoryListSecondActivity. An OK result from that screen finishes this one too, returning
 * both levels under "category" and "category2".
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.home.CategoryItem;
import com.tr.ui.adapter.CategoryListAdapter;
import com.tr.ui.base.JBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListActivity extends JBaseActivity implements MyReceiveDataListener{

	private ListView listView;

	private int pid;

	/**
	 * When true, each tap opens the second-level screen for the tapped entry.
	 */
	private boolean hasSecond = false;

	CategoryListAdapter adapter;
	
	private TextView titleTv;
	
	/**
	 * Current first-level selection: seeded from the intent, replaced on every tap, and returned
	 * as "category".
	 */
	private CategoryItem categoryItem;
	
	/**
	 * Second-level selection returned as "category2"; it is cleared whenever the first-level
	 * choice changes to a different id.
	 */
	private CategoryItem categoryItem2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_category_list_layout);
		
		// readParams writes into titleTv, so initJabActionBar must already have assigned titleTv
		// by this point, or setText fails.
		readParams();
		
		initView();
		
		// getPid must run before getCategoryList, because pid picks the branch there and is also
		// the request parameter.
		getPid();
		
		getCategoryList();
	}

	private void readParams() {
		categoryItem = (CategoryItem) getIntent().getExtras().getSerializable("categoryItem");
		
		categoryItem2 = (CategoryItem) getIntent().getExtras().getSerializable("categoryItem2");
				
		String title = getIntent().getExtras().getString("title");
		titleTv.setText(title);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lv_category_list);
	}

	private void getCategoryList() {
		// Any pid other than 1053 loads its children from the server; the result arrives later in
		// onReceive or onFile, and both close the loading dialog.
		if(pid!=1053){
			showLoadingDialog();
			NetWorkUtils neUtils = new NetWorkUtils(this);
			neUtils.getSecondCategoryList(this, 0, pid);
		} else {
			// fixed two-entry list, built locally instead of loaded from the server
			final List<CategoryItem> list = new ArrayList<CategoryItem>();
			CategoryItem categoryItem1 = new CategoryItem();
			categoryItem1.setName("需求");
			categoryItem1.setId(249);
			// Entry 249 starts checked both when nothing was passed in and when it matches. If the
			// incoming id is neither 249 nor 250, for example 300, no entry starts checked.
			if(categoryItem==null||categoryItem.getId()==249)
				categoryItem1.setChecked(true);
			CategoryItem categoryItem2 = new CategoryItem();
			categoryItem2.setName("服务");
			categoryItem2.setId(250);
			if(categoryItem!=null&&categoryItem.getId()==250)
				categoryItem2.setChecked(true);
			list.add(categoryItem1);
			list.add(categoryItem2);
			adapter = new CategoryListAdapter(CategoryListActivity.this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					adapter.itemSelected(position);
					checkIfHasSecond(position,list);
				}
			});
		}
	}

	private void getPid() {
		pid = getIntent().getExtras().getInt("pid");
		hasSecond = getIntent().getExtras().getBoolean("hasSecond");
	}

	@Override
	public void initJabActionBar() {
		ActionBar mActionBar = jabGetActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		View mCustomView = getLayoutInflater().inflate(
				R.layout.demand_actionbar, null);
		mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView
				.getLayoutParams();
		// Clears only the horizontal gravity bits and then sets centre, so any vertical gravity is
		// kept and the custom title is centred.
		mP.gravity = (mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK)
				| Gravity.CENTER_HORIZONTAL;
		mActionBar.setCustomView(mCustomView, mP);
		// A single space keeps the built-in title text blank, while titleTv in the custom view
		// shows the heading.
		mActionBar.setTitle(" ");

		titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
	}

	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		dismissLoadingDialog();
		// The payload must be the JSON array text; setData parses it.
		String result = (String) data;
		setData(result);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.demand_newcreate, menu);
		menu.findItem(R.id.save_demand).setTitle("保存");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		// Home cancels with both result keys set to null, so the caller gets no selection; the
		// categoryItem read from the adapter does not go into the result.
		case android.R.id.home:
			intent = new Intent();
			Bundle bundle = new Bundle();
			if (adapter != null)
				categoryItem = adapter.getSelectedItem();
			bundle.putSerializable("category2", null);
			bundle.putSerializable("category", null);
			intent.putExtras(bundle);
			this.setResult(RESULT_CANCELED, intent);
			this.finish();
			break;
		case R.id.save_demand:
			finishSelf();
			break;
		}

		return true;
	}

	/**
	 * Returns RESULT_OK with the adapter's selected row as "category", or the intent's item if no
	 * list was built, plus the current categoryItem2, which may be null.
	 */
	private void finishSelf() {
		Intent intent;
		intent = new Intent();
		Bundle bundle = new Bundle();
		if (adapter != null)
			categoryItem = adapter.getSelectedItem();
		bundle.putSerializable("category2", categoryItem2);
		bundle.putSerializable("category", categoryItem);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	private void setData(String result) {
		final List<CategoryItem> list = new ArrayList<CategoryItem>();

		try {
			JSONArray jsArray = new JSONArray(result);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObject = (JSONObject) jsArray.get(i);
				CategoryItem categoryItem = new CategoryItem();
				
				categoryItem.setName(jObject.getString("name"));
				categoryItem.setId(jObject.getInt("id"));

				list.add(categoryItem);
			}
			// Checks the row whose id equals the incoming selection, so reopening the screen shows
			// the earlier choice.
			for (CategoryItem categoryItem : list) {
				if (this.categoryItem!=null&&this.categoryItem.getId()==categoryItem.getId()) {
					categoryItem.setChecked(true);
				}
			}

			adapter = new CategoryListAdapter(CategoryListActivity.this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					adapter.itemSelected(position);
					checkIfHasSecond(position,list);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
			showToast("解析出错");
		}
	}
	
	/**
	 * Stores the tapped row as the first-level choice and drops the child when the id changes, so
	 * a stale child is never returned. For example, previous 249 and tapped 250 leaves
	 * categoryItem2 null, while re-tapping 249 keeps it so the next screen can preselect it.
	 */
	protected void checkIfHasSecond(int position, List<CategoryItem> list) {
		CategoryItem previous = categoryItem;
		categoryItem = list.get(position);
		if (previous == null || previous.getId() != categoryItem.getId())
			categoryItem2 = null;
		if(hasSecond){
			// 获取class为CategoryListSecondActivity的intent 
			Intent intent = new Intent(CategoryListActivity.this,CategoryListSecondActivity.class);
			intent.putExtra("pid", list.get(position).getId());
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("categoryItem2", categoryItem2);
			mBundle.putSerializable("categoryItem1", categoryItem);
			mBundle.putString("title", categoryItem.getName());
			intent.putExtras(mBundle);
			// Request code 1102 is matched in onActivityResult.
			startActivityForResult(intent, 1102);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1102:
				// An OK from the second screen ends this one as well, returning both levels at
				// once.
				categoryItem2 = (CategoryItem) data.getExtras().getSerializable("category2");
			    finishSelf();
				break;
			}
		} else if(resultCode == RESULT_CANCELED){
			switch (requestCode) {
			case 1102:
				// the back key cancels without any result data
				if (data != null && data.getExtras() != null) {
					// A cancel through home in the second screen puts null under "category2",
					// which clears the child here; a cancel with no extras keeps the earlier
					// child.
					categoryItem2 = (CategoryItem) data.getExtras().getSerializable("category2");
				}
				break;
			}
		}
	}

	@Override
	public void onFile(int action, Object data) {
		// A network failure leaves the list empty, so saving then returns the incoming items.
		dismissLoadingDialog();
		showToast("失败了");
	}

}
