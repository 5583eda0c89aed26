package com.common.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.obj.Connections;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.FriendCheckAdapter;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.ConnectionList;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从一个好友目录里选人：列出目录 "userCategory" 下的好友，预先勾上 "selectConnectionsList" 里的人，
 * 点“确定”把勾选的人放在 "datas" 里返回。
 */
public class FriendsResourceSelect extends JBaseActivity implements IBindData {

	/** 人脉与好友列表请求 */
	private static final int REQ_CONNECTIONS_LIST = 7036;
	private static final int PAGE_SIZE = 20;

	private UserCategory userCategory;
	private ArrayList<Connections> selectConnectionsList = new ArrayList<Connections>();
	private int page = 1;
	private boolean hasMore = false;

	private ListView listView;
	private TextView moreTv;
	private FriendCheckAdapter adapter;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "选择好友", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userCategory = (UserCategory) getIntent().getSerializableExtra("userCategory");
		@SuppressWarnings("unchecked")
		ArrayList<Connections> selected = (ArrayList<Connections>) getIntent().getSerializableExtra("selectConnectionsList");
		if (selected != null) {
			selectConnectionsList.addAll(selected);
		}
		setContentView(createContentView());
		if (userCategory != null && !TextUtils.isEmpty(userCategory.getCategoryname())) {
			HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), userCategory.getCategoryname(), true);
		}
		loadPage(1);
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private View createContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		adapter = new FriendCheckAdapter(this, selectConnectionsList);
		adapter.addSearchAndEmpty(root, "搜索", "该目录下没有好友");

		listView = new ListView(this);
		moreTv = new TextView(this);
		moreTv.setText("加载更多");
		moreTv.setGravity(Gravity.CENTER);
		moreTv.setPadding(0, dp(12), 0, dp(12));
		moreTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasMore) {
					loadPage(page + 1);
				}
			}
		});
		listView.addFooterView(moreTv, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < adapter.getCount()) {
					adapter.toggle(position);
				}
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private void loadPage(int pageIndex) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", 3);
		params.put("page", pageIndex);
		params.put("size", PAGE_SIZE);
		params.put("sort", 1);
		params.put("keyword", "");
		if (userCategory != null) {
			params.put("categoryId", userCategory.getId());
		}
		showLoadingDialog();
		PeopleReqUtil.doRequestWebAPI(this, this, params, null, REQ_CONNECTIONS_LIST);
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		if (tag != REQ_CONNECTIONS_LIST) {
			return;
		}
		if (object instanceof ConnectionList) {
			ConnectionList list = (ConnectionList) object;
			page = Math.max(1, list.getPage());
			List<Connections> connections = list.getConnections();
			adapter.setFriends(connections, list.getPage() > 1);
			hasMore = connections != null && connections.size() >= PAGE_SIZE;
		} else {
			adapter.setFriends(null, true);
			hasMore = false;
		}
		moreTv.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_for_category, menu);
		menu.findItem(R.id.home_new_menu_more).setVisible(false);
		menu.findItem(R.id.home_new_menu_search).setVisible(false);
		MenuItem doneItem = menu.findItem(R.id.category_done);
		doneItem.setVisible(true);
		doneItem.setTitle("确定");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.category_done) {
			Intent intent = new Intent();
			intent.putExtra("datas", selectConnectionsList);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
