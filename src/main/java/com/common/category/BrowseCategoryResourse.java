package com.common.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.tr.api.PeopleReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.XListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.ConnectionList;
import com.tr.model.obj.Connections;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.newcategory.DirResourceModle;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the resources filed in one directory: "userCategory" (CategoryBean) is the directory and
 * "moduleType" says whether it holds knowledge (paged, 10 at a time) or demands; without one it is a
 * people directory (人脉 → 目录), listing the people filed under it (paged the same way). Tapping a row
 * opens its detail or the person's page; a detail that answers RESULT_OK (its resource deleted) reloads the page from
 * its first. The screen always returns RESULT_OK, so the caller reloads the directory counts.
 */
public class BrowseCategoryResourse extends JBaseActivity implements MyReceiveDataListener, IBindData,
		AdapterView.OnItemClickListener {

	private static final int GET_DIR_RESOURCES_LIST_ACTION = 1227;
	private static final int GET_KNOWLEDGE_RESOURCES_LIST_ACTION = 1228;
	private static final int GET_PEOPLE_LIST = 7036;
	private static final int MAX_COUNT = 10;
	private static final int OPEN_DETAIL = 1;

	private EnumConst.ModuleType moduleType = EnumConst.ModuleType.PEOPLE;
	private CategoryBean userCategory;
	private XListView resourceLv;
	private TextView sumTv;
	private NewCategoryAdapter mAdapter;
	private int index = 0;
	private boolean loadingMore = false;
	private final List<KnowledgeMini2> knowledgeList = new ArrayList<KnowledgeMini2>();
	private final List<DirResourceModle> demandList = new ArrayList<DirResourceModle>();
	private final List<Connections> people = new ArrayList<Connections>();
	private ArrayAdapter<String> peopleAdapter;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "目录资源", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EnumConst.ModuleType type = (EnumConst.ModuleType) getIntent().getSerializableExtra("moduleType");
		if (type != null) {
			moduleType = type;
		}
		userCategory = (CategoryBean) getIntent().getSerializableExtra("userCategory");
		if (userCategory != null && !TextUtils.isEmpty(userCategory.getName())) {
			HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), userCategory.getName(), true);
		}
		setContentView(createContentView());
		setResult(RESULT_OK);
		loadResources();
	}

	private View createContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		sumTv = new TextView(this);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		sumTv.setPadding(padding, padding, padding, padding);
		sumTv.setTextColor(Color.parseColor("#999999"));
		root.addView(sumTv);

		resourceLv = new XListView(this);
		mAdapter = new NewCategoryAdapter(this, EnumConst.ModuleType.CATEGORY, "", false);
		mAdapter.setCategoryType(moduleType);
		peopleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		resourceLv.setAdapter(isPeople() ? peopleAdapter : mAdapter);
		resourceLv.setPullRefreshEnable(true);
		resourceLv.setPullLoadEnable(false);
		resourceLv.setOnItemClickListener(this);
		resourceLv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				reload();
			}

			@Override
			public void onLoadMore() {
				index = index + MAX_COUNT;
				loadingMore = true;
				loadResources();
			}
		});
		root.addView(resourceLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private void reload() {
		index = 0;
		loadingMore = false;
		loadResources();
	}

	private void loadResources() {
		if (userCategory == null) {
			showToast("目录不存在");
			return;
		}
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		showLoadingDialog();
		if (moduleType == EnumConst.ModuleType.DEMAND) {
			netWorkUtils.getDirResourcesList(userCategory.getId(), this, GET_DIR_RESOURCES_LIST_ACTION);
		} else if (!isPeople()) {
			netWorkUtils.getKnowledgeSourcesByDir(index, MAX_COUNT, userCategory.getId(), this,
					GET_KNOWLEDGE_RESOURCES_LIST_ACTION);
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("type", 0);
			params.put("page", index / MAX_COUNT + 1);
			params.put("size", MAX_COUNT);
			params.put("sort", 1);
			params.put("keyword", "");
			params.put("categoryId", userCategory.getId());
			PeopleReqUtil.doRequestWebAPI(this, this, params, null, GET_PEOPLE_LIST);
		}
	}

	private boolean isPeople() {
		return moduleType != EnumConst.ModuleType.KNOWLEDGE && moduleType != EnumConst.ModuleType.DEMAND;
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		resourceLv.stopRefresh();
		resourceLv.stopLoadMore();
		List<Connections> page = object instanceof ConnectionList && ((ConnectionList) object).getConnections() != null
				? ((ConnectionList) object).getConnections() : new ArrayList<Connections>();
		if (!loadingMore) {
			people.clear();
			peopleAdapter.clear();
		}
		people.addAll(page);
		for (Connections person : page) {
			peopleAdapter.add(person.getName());
		}
		resourceLv.setPullLoadEnable(page.size() >= MAX_COUNT);
		sumTv.setText((object instanceof ConnectionList ? ((ConnectionList) object).getTotal() : people.size()) + "个资源");
		loadingMore = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		dismissLoadingDialog();
		resourceLv.stopRefresh();
		resourceLv.stopLoadMore();
		switch (action) {
		case GET_KNOWLEDGE_RESOURCES_LIST_ACTION:
			List<KnowledgeMini2> page = data instanceof List ? (List<KnowledgeMini2>) data : new ArrayList<KnowledgeMini2>();
			if (!loadingMore) {
				knowledgeList.clear();
			}
			knowledgeList.addAll(page);
			resourceLv.setPullLoadEnable(page.size() >= MAX_COUNT);
			mAdapter.setKnowledgeResourceList(knowledgeList);
			sumTv.setText(msg + "个资源");
			break;
		case GET_DIR_RESOURCES_LIST_ACTION:
			demandList.clear();
			if (data instanceof List) {
				demandList.addAll((List<DirResourceModle>) data);
			}
			mAdapter.setDemandDirResourceList(demandList);
			sumTv.setText(demandList.size() + "个资源");
			break;
		default:
			break;
		}
		loadingMore = false;
	}

	@Override
	public void onFile(int action, Object data) {
		dismissLoadingDialog();
		resourceLv.stopRefresh();
		resourceLv.stopLoadMore();
		if (loadingMore) {
			index = index - MAX_COUNT;
		}
		loadingMore = false;
		showToast("加载失败");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第 0 行是下拉刷新的头部
		int adapterPosition = position - resourceLv.getHeaderViewsCount();
		if (isPeople() && adapterPosition >= 0 && adapterPosition < people.size()) {
			Connections person = people.get(adapterPosition);
			ENavigate.startRelationHomeActivity(this, person.getId(), person.isOnline());
			return;
		}
		if (adapterPosition < 0 || adapterPosition >= mAdapter.getCount()) {
			return;
		}
		Object item = mAdapter.getItem(adapterPosition);
		if (item instanceof KnowledgeMini2) {
			KnowledgeMini2 mini2 = (KnowledgeMini2) item;
			ENavigate.startKnowledgeOfDetailActivityForResult(this, mini2.id, mini2.type, OPEN_DETAIL);
		} else if (item instanceof DirResourceModle) {
			DirResourceModle resource = (DirResourceModle) item;
			ENavigate.startNewDemandDetailActivityForResult(this, resource.sourceType + "", resource.sourceId, OPEN_DETAIL);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == OPEN_DETAIL && resultCode == RESULT_OK) {
			reload();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
