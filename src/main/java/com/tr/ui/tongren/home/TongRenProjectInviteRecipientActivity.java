/*
 * Lets the user search organizations and friends by name, page through the results, pick several
 * of them and return the picks as the selectList extra. The search text and a 1-based page number
 * go out through ConnectionsReqUtil, and bindData with tag 3245 fills the adapter from two lists
 * per page. The picks live in selectList, which survives page loads but is cleared by refresh and
 * by a new search. The adapter calls selectListContains when it draws each row. The requesting
 * flag is raised in getList and lowered in the 3245 branch, and taps do nothing while it is set.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.model.obj.Connections;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.view.CustomCenterSerchEditText;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TongRenProjectInviteRecipientActivity extends JBaseActivity
		implements CustomCenterSerchEditText.OnEditTextSearchListener, IBindData {

	private MyXListView pro_invite_rec_lv;

	private CustomCenterSerchEditText pro_invite_rec_search_ccset;

	private TongRenProjectInviteRecipientAdapter adapter;

	private Context mContext;

	/**
	 * Sent as index; refresh and search reset it to 1, and load-more increments it.
	 */
	private int pageIndex = 1;

	/**
	 * Sent as name; it stays empty until the first search.
	 */
	private String searchText = "";

	private boolean requesting = false;

	private List<Connections> selectList;

	/**
	 * Refresh discards the current picks as well as returning to page 1.
	 */
	private MyXListView.IXListViewListener listViewListener = new MyXListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			selectList.clear();
			pageIndex = 1;
			getList();
		}

		@Override
		public void onLoadMore() {
			pageIndex++;
			getList();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			if (!requesting) {
				// position 0 is the list header
				if (position != 0) {
					CheckBox selCB = (CheckBox) view
							.findViewById(R.id.pro_invite_rec_sel_cb);
					// Because of the header offset, list position 1 maps to adapter row 0.
					Connections model = (Connections) adapter.getItem(position - 1);
					// The row's checkbox is changed directly so the toggle shows at once, and
					// getView later rebuilds it from selectList. Matching on both id and type
					// keeps a person and an organization with the same id apart.
					if (selectListContains(model.getId(), model.getType())) {
						selCB.setChecked(false);
						removeSelectListItem(model.getId(), model.getType());
					} else {
						selCB.setChecked(true);
						selectList.add(model);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		selectList = new ArrayList<Connections>();
		setContentView(R.layout.tongren_project_invite_recipient);
		pro_invite_rec_search_ccset = (CustomCenterSerchEditText) findViewById(R.id.pro_invite_rec_search_ccset);
		pro_invite_rec_search_ccset.setOnSearchClickListener(this);
		pro_invite_rec_lv = (MyXListView) findViewById(R.id.pro_invite_rec_lv);
		pro_invite_rec_lv.setPullLoadEnable(true);
		pro_invite_rec_lv.setPullRefreshEnable(true);
		pro_invite_rec_lv.setXListViewListener(listViewListener);
		pro_invite_rec_lv.setOnItemClickListener(onItemClickListener);
		adapter = new TongRenProjectInviteRecipientAdapter(mContext);
		pro_invite_rec_lv.setAdapter(adapter);
		getList();
	}

	/**
	 * Public because the adapter calls it while drawing rows; it scans linearly and stops at the
	 * first match.
	 */
	public boolean selectListContains(String id, String type) {
		boolean isContains = false;
		int size = selectList.size();
		for (int i = 0; i < size; i++) {
			Connections model = selectList.get(i);
			if (model.getType().equals(type) && model.getId().equals(id)) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	private void removeSelectListItem(String id, String type) {
		for (int i = 0; i < selectList.size(); i++) {
			Connections model = selectList.get(i);
			if (model.getType().equals(type) && model.getId().equals(id)) {
				// Only the first match is removed, and breaking right after the removal avoids
				// walking the shifted indices.
				selectList.remove(i);
				break;
			}
		}
	}

	@Override
	public void onSearch() {
		pageIndex = 1;
		selectList.clear(); // 搜索就是一切都重新开始
		// Clearing the rows here empties the list at once instead of waiting for the reply.
		adapter.clearDataList();
		searchText = pro_invite_rec_search_ccset.getText().toString();
		getList();
	}

	private void getList() {
		// This flag is cleared only in the 3245 branch of bindData.
		requesting = true;
		showLoadingDialog();
		JSONObject js = new JSONObject();
		try {
			js.put("name", searchText);
			js.put("index", pageIndex);
			ConnectionsReqUtil.getOrganitionsAndFriendsByName(this, this, js,
					mHandler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		pro_invite_rec_lv.stopLoadMore();
		pro_invite_rec_lv.stopRefresh();
		switch (tag) {
		case 3245:
			if (object != null) {
				HashMap<String, Object> map = (HashMap<String, Object>) object;
				// If the requested page is past pageCount, a toast is shown and the rows of earlier
				// pages are kept.
				if (pageIndex <= 1) {
					// Clearing first matters because setDataList ignores an empty list; without
					// this, an empty first list on page 1 would leave the old rows in place.
					adapter.clearDataList();
				}
				int pageCount = (Integer) map.get("pageCount");
				if (pageIndex <= pageCount) {
					// Each page's content holds two lists. On page 1 the first list replaces the
					// rows and the second is appended, and later pages append both.
					ArrayList<ArrayList<Connections>> lists = (ArrayList<ArrayList<Connections>>) map
							.get("content");
					if (pageIndex <= 1) {
						adapter.setDataList(lists.get(0));
						adapter.addDataList(lists.get(1));
					} else {
						adapter.addDataList(lists.get(0));
						adapter.addDataList(lists.get(1));
					}
				} else {
					ToastUtil.showToast(this, "已经没有更多数据了");
				}
			} else {
				// A null reply empties the rows but leaves selectList intact.
				adapter.clearDataList();
			}
			adapter.notifyDataSetChanged();
			requesting = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "邀请承接",
				false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_createflow, menu);
		// A shared menu resource is reused, with its create item retitled as the confirm action.
		menu.findItem(R.id.flow_create).setTitle("确定");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.flow_create) {
			returnData();
		}
		return super.onOptionsItemSelected(item);
	}

	private void returnData() {
		// At least one pick is required; otherwise a toast is shown and the activity stays open.
		if ((selectList == null) || (selectList.size() == 0)) {
			ToastUtil.showToast(this, "请选择内容");
		} else {
			Intent intent = new Intent();
			intent.putExtra("selectList", (Serializable) selectList);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
