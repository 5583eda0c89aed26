package com.common.category;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.newcategory.CategoryListBean;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches the directories of one module type ("category_enum_type", root list "mTypeListId") by
 * name. Every directory of the tree that the server sends is searched, not only the top level; the
 * keyword is coloured in the results. Tapping a directory opens its resources.
 */
public class CategoryActivityForSearch extends JBaseActivity implements MyReceiveDataListener,
		AdapterView.OnItemClickListener {

	private static final int GET_DIR_TYPE_LIST_ACTION = 1220;
	private static final int GET_ROOT_DIR_ACTION = 1221;

	private EnumConst.ModuleType categoryType = EnumConst.ModuleType.KNOWLEDGE;
	private String mTypeListId = "";
	private String mKeyword = "";

	private EditText keywordEt;
	private TextView sumTv;
	private NewCategoryAdapter mAdapter;
	private final List<CategoryBean> allCategories = new ArrayList<CategoryBean>();
	private final List<CategoryBean> resultCategories = new ArrayList<CategoryBean>();

	@Override
	public void initJabActionBar() {
		ActionBar actionbar = getActionBar();
		if (actionbar == null) {
			return;
		}
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		View v = LayoutInflater.from(this).inflate(R.layout.category_search_actionbar_edit, null);
		TextView cancelTv = (TextView) v.findViewById(R.id.home_search_cancel_tv);
		keywordEt = (EditText) v.findViewById(R.id.home_search_edit);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionbar.setCustomView(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EnumConst.ModuleType type = (EnumConst.ModuleType) getIntent().getSerializableExtra("category_enum_type");
		if (type != null) {
			categoryType = type;
		}
		String typeListId = getIntent().getStringExtra("mTypeListId");
		if (typeListId != null) {
			mTypeListId = typeListId;
		}
		setContentView(createContentView());
		if (keywordEt == null) {
			keywordEt = new EditText(this);
			keywordEt.setHint("搜索目录");
			((LinearLayout) sumTv.getParent()).addView(keywordEt, 0);
		}
		keywordEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mKeyword = s.toString().trim();
				search();
			}
		});
		if (TextUtils.isEmpty(mTypeListId)) {
			new NetWorkUtils(this).getDirTypeList(this, GET_DIR_TYPE_LIST_ACTION);
		} else {
			getRootDirectoryData();
		}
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
		ListView listView = new ListView(this);
		mAdapter = new NewCategoryAdapter(this, EnumConst.ModuleType.CATEGORY, "", false);
		mAdapter.setCategoryType(categoryType);
		mAdapter.setSearch(true);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private void getRootDirectoryData() {
		showLoadingDialog();
		new NetWorkUtils(this).getRootDirList(mTypeListId, this, GET_ROOT_DIR_ACTION);
	}

	/** 把整棵目录树摊平 */
	private void collect(List<CategoryBean> list, CategoryBean parent) {
		if (list == null) {
			return;
		}
		for (CategoryBean bean : list) {
			if (parent != null) {
				bean.setParentCategory(parent);
			}
			allCategories.add(bean);
			collect(bean.getChildDirectory(), bean);
		}
	}

	private void search() {
		resultCategories.clear();
		for (CategoryBean bean : allCategories) {
			if (TextUtils.isEmpty(mKeyword) || (bean.getName() != null && bean.getName().contains(mKeyword))) {
				resultCategories.add(bean);
			}
		}
		mAdapter.setmKeyword(mKeyword);
		mAdapter.setCategoryList(resultCategories);
		mAdapter.notifyDataSetChanged();
		sumTv.setText(resultCategories.size() + "个目录");
	}

	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		dismissLoadingDialog();
		switch (action) {
		case GET_DIR_TYPE_LIST_ACTION:
			if (data instanceof String) {
				Map<String, String> map = StringUtils.convertToDirType((String) data);
				if (categoryType == EnumConst.ModuleType.DEMAND) {
					mTypeListId = map.get("需求");
				} else if (categoryType == EnumConst.ModuleType.KNOWLEDGE) {
					mTypeListId = map.get("知识");
				}
			}
			getRootDirectoryData();
			break;
		case GET_ROOT_DIR_ACTION:
			allCategories.clear();
			if (data instanceof String) {
				CategoryListBean listBean = JSONParseHolder.parseCategoryList((String) data).responseData;
				if (listBean != null) {
					collect(listBean.list, null);
				}
			}
			search();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFile(int action, Object data) {
		dismissLoadingDialog();
		showToast("加载失败");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= resultCategories.size()) {
			return;
		}
		CategoryBean bean = resultCategories.get(position);
		Intent intent = new Intent(this, BrowseCategoryResourse.class);
		intent.putExtra("moduleType", categoryType);
		intent.putExtra("userCategory", bean);
		startActivity(intent);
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
