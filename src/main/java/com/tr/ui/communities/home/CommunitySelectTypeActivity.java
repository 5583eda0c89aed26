/*
 * Shows the three community types in a list with one checked, lets the user move the check by
 * tapping, and returns the checked CommunityTypeModel as "selectedItem" with RESULT_OK when the
 * confirm menu item is pressed. The starting choice comes from the "selectedItemId" extra and
 * defaults to 1.
 */
package com.tr.ui.communities.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityTypeModel;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 
 * @Description: 创建社群时选择社群类型
 * @fileName: CommunitySelectTypeActivity.java
 */
public class CommunitySelectTypeActivity extends JBaseActivity implements AdapterView.OnItemClickListener {

	private Context mContext;
	private ListView list_lv;
	private CommunitySelectTypeAdapter adapter;
	private int selectedItemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// With no extra the id is 1, which the adapter matches to its public type; the id is read
		// before the adapter is built, so the first draw already shows it checked.
		selectedItemId = getIntent().getIntExtra("selectedItemId", 1);
		setContentView(R.layout.community_select_type);
		list_lv = (ListView) findViewById(R.id.com_select_type_list_lv);
		adapter = new CommunitySelectTypeAdapter(mContext);
		adapter.setSelectId(selectedItemId);
		list_lv.setAdapter(adapter);
		list_lv.setOnItemClickListener(this);
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "社群类型", false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommunityTypeModel item = (CommunityTypeModel) adapter.getItem(position);
		// Selection is tracked by model id, not by position; notifyDataSetChanged redraws the rows
		// so that getView records the new selected item.
		selectedItemId = item.getId();
		adapter.setSelectId(selectedItemId);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_createflow, menu);
		MenuItem item = menu.findItem(R.id.flow_create);
		item.setTitle("确定");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.flow_create:
			CommunityTypeModel model = adapter.getSelectedItem();
			// getSelectedItem stays null until a row matching the selected id has been drawn; in
			// that case a toast asks for a choice and the activity stays open.
			if (model == null) {
				showToast("请选择社群类型");
			} else {
				Intent intent = new Intent();
				intent.putExtra("selectedItem", model);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
