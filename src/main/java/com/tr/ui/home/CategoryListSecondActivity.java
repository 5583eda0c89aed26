/*
 * Shows the children of the category whose id arrives as pid, headed by an "all" entry that stands
 * for the parent itself, and returns the picked row under "category2". The list is fetched through
 * NetWorkUtils and built in setData once onReceive delivers the JSON text. Saving returns
 * RESULT_OK, while home returns RESULT_CANCELED with a null child; CategoryListActivity reads
 * either result back under request 1102.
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

public class CategoryListSecondActivity extends JBaseActivity implements MyReceiveDataListener{

	private ListView listView;

	private int pid;

	private CategoryListAdapter adapter;
	
	/**
	 * Incoming child selection, used only to preselect a row; it is replaced by the adapter's
	 * choice when the screen closes.
	 */
	private CategoryItem categoryItem2;
	
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_category_list_layout);
		
		// initView needs titleTv already set by initJabActionBar, and getPid must run before
		// getCategoryList sends pid.
		readParams();
		
		initView();
		
		getPid();
		
		getCategoryList();
	}

	private void readParams() {
		categoryItem2 = (CategoryItem) getIntent().getExtras().getSerializable("categoryItem2");
	}

	private void initView() {
		String title = getIntent().getExtras().getString("title");
		titleTv.setText(title);
		listView = (ListView) findViewById(R.id.lv_category_list);
	}

	private void getCategoryList() {
		showLoadingDialog();
		NetWorkUtils neUtils = new NetWorkUtils(this);
		neUtils.getSecondCategoryList(this, 0, pid);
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
		mP.gravity = (mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK)
				| Gravity.CENTER_HORIZONTAL;
		mActionBar.setCustomView(mCustomView, mP);
		mActionBar.setTitle(" ");

		titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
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
		case android.R.id.home:
			intent = new Intent();
			Bundle bundle = new Bundle();
			if (adapter != null) {
				categoryItem2 = adapter.getSelectedItem();
			}
			// Home always hands back null as the child, and CategoryListActivity stores that over
			// its previous child.
			bundle.putSerializable("category2", null);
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

	private void getPid() {
		pid = getIntent().getExtras().getInt("pid");
	}

	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		dismissLoadingDialog();
		String result = (String) data;
		setData(result);
	}

	@Override
	public void onFile(int action, Object data) {
		// Unlike the first screen, there is no toast here; the list stays empty and saving returns
		// the incoming child.
		dismissLoadingDialog();
	}

	private void setData(String result) {
		final List<CategoryItem> list = new ArrayList<CategoryItem>();
		// leading "all" entry that stands for the parent category itself
		CategoryItem all = new CategoryItem("全部", pid);
		// Checked by default, so with no earlier child the parent itself is the selection.
		all.setChecked(true);
		list.add(0, all);

		try {
			JSONArray jsArray = new JSONArray(result);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObject = (JSONObject) jsArray.get(i);
				CategoryItem categoryItem = new CategoryItem();
				categoryItem.setName(jObject.getString("name"));
				categoryItem.setId(jObject.getInt("id"));

				list.add(categoryItem);
			}
			boolean hasOneSelected = false;
			for (CategoryItem categoryItem : list) {
				// The all entry is skipped, so an earlier pick of the parent (categoryItem2 id
				// equal to pid) matches nothing and all stays checked. Example: with pid 300 and
				// categoryItem2 id 301 present in the JSON, row 301 is checked, the loop stops at
				// that first match, and all is unchecked below.
				if (categoryItem != all && categoryItem2!=null&&categoryItem.getId()==categoryItem2.getId()) {
					categoryItem.setChecked(true);
					hasOneSelected = true;
					break;
				}
			}
			if(hasOneSelected){
				list.get(0).setChecked(false);
			}
			adapter = new CategoryListAdapter(CategoryListSecondActivity.this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					adapter.itemSelected(position);
				}
			});

		} catch (JSONException e) {
			// A parse failure leaves no adapter, so saving returns the incoming categoryItem2
			// unchanged.
			e.printStackTrace();
			showToast("解析出错");
		}
	}
	
	/**
	 * The adapter's selected row may be the all entry, whose id is pid, so the caller can receive
	 * the parent's id as the child.
	 */
	protected void finishSelf() {
		Intent intent;
		intent = new Intent();
		Bundle bundle = new Bundle();
		if (adapter != null) {
			categoryItem2 = adapter.getSelectedItem();
		}
		bundle.putSerializable("category2", categoryItem2);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

}
