/*
 * Browses a server-side tree of directories, lets the user drill into them through a breadcrumb
 * strip, filter the current level by keyword, create, rename or delete directories, and tick
 * directories to hand back as a result. Startup reads the intent extras, wires the views, then
 * requests the directory type list, whose reply picks the type id and triggers the root load.
 * Every reply comes back through onReceive, which switches on the action code the request was sent
 * with. Navigation state is shared across callbacks: the breadcrumb list, the current-level list
 * used for keyword filtering, the paging offset and state, and the shouldAdd flag that decides
 * whether a children request also appends a breadcrumb.
 */
package com.common.category;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.newcategory.CategoryListBean;
import com.tr.model.newcategory.DirResourceModle;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.XListView;
import com.tr.ui.widgets.CategoryAlertDialog;
import com.tr.ui.widgets.CategoryItemLongClickDialog;
import com.tr.ui.widgets.HorizontalListView;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own network listener, list click listener, dialog listener and checkbox listener,
 * so each of those callbacks below runs on this one instance and shares its fields.
 */
public class NewCategoryActivityForSearch extends JBaseActivity implements MyReceiveDataListener,
		AdapterView.OnItemClickListener, CategoryAlertDialog.OnDialogClickListener,
		NewCategoryAdapter.onCategoryCheckBoxClicked {

	/**
	 * Drives the horizontal breadcrumb strip and always receives mCategoryClickedList as its data.
	 */
	private CategoryTabTitleAdapter mTabAdapter;

	private XListView categoryLv;
	private NewCategoryAdapter mAdapter;

	private TextView tabTv;
	private TextView categorySumTv;
	private LinearLayout rootLl;

	// 定义类型
	private EnumConst.ModuleType categoryType = EnumConst.ModuleType.CATEGORY;
	/**
	 * Paging states used when a knowledge page arrives: NORMAL and REFRESH replace the shown list,
	 * LOADMORE appends to it.
	 */
	private final static int STATE_NORMAL = 0;
	private final static int STATE_REFRESH = 1;
	private final static int STATE_LOADMORE = 2;

	/**
	 * Offset sent with knowledge resource requests; navigation and refresh reset it to 0, and each
	 * load-more adds MAX_COUNT, so after two load-mores it is 20.
	 */
	private int index = 0;
	/**
	 * Each request passes one of these codes, and onReceive uses it to tell the replies apart.
	 */
	private static final int GET_DIR_TYPE_LIST_ACTION = 1220;
	private static final int GET_DEMAND_ROOT_DIR_ACTION = 1221;
	private static final int GET_DEMAND_CHILDREN_DIR_ACTION = 1222;
	private static final int CREATE_DEMAND_ROOT_DIR_ACTION = 1223;
	private static final int CREATE_DEMAND_CHILDREN_DIR_ACTION = 1224;
	private static final int DELETE_DEMAND_DIR_ACTION = 1225;
	private static final int UPDATE_DEMAND_DIR_ACTION = 1226;

	private static final int GET_DIR_RESOURCES_LIST_ACTION = 1227;
	private static final int GET_KNOWLEDGE_RESOURCES_LIST_ACTION = 1228;
	private static final int GET_KNOWLEDGE_UNGROUP_RESOURCES_LIST_ACTION = 1229;

	private HorizontalListView tabLv;

	private TextView tv_cancel;
	private EditText keywordEt;

	private CategoryAlertDialog alertDialog;
	private CategoryItemLongClickDialog operDialog;

	private final int MAX_COUNT = 10;
	/**
	 * Stays empty until the type list reply fills it, and root loading and directory creation send
	 * it to the server.
	 */
	private String mTypeListId = "";
	private boolean isCategorySelect = false;

	private String mKeyword = "";
	/**
	 * The directory most recently clicked or long-pressed; new child directories are created under
	 * it, and a fresh empty bean stands for the root level.
	 */
	private CategoryBean mCategoryBean = new CategoryBean();
	private List<CategoryBean> mRootCateList = new ArrayList<CategoryBean>();
	private CategoryBean itemLongClickcategory;
	/**
	 * Breadcrumb path from the root to the current directory, in click order.
	 */
	private List<CategoryBean> mCategoryClickedList = new ArrayList<CategoryBean>();
	/**
	 * When true, getChildrenDir appends mCategoryBean to the breadcrumbs; it is set false for
	 * reloads and breadcrumb jumps so the same directory is not pushed twice.
	 */
	private boolean shouldAdd = true;

	private boolean isCurrentRootDir = true; // 表示当前是否为根目录下
	/**
	 * Directories the user has ticked, returned to the caller under "knowledge_category_list"; it
	 * starts with any list passed in.
	 */
	private ArrayList<CategoryBean> mActivityResultCateList = new ArrayList<CategoryBean>();
	private ArrayList<CategoryBean> mListSelectCategory;
	private boolean isAddChildren = false;
	/**
	 * Refilled by every root or children reply, so an empty keyword restores exactly the current
	 * level.
	 */
	private List<CategoryBean> searchList = new ArrayList<CategoryBean>(); // 用于关键字搜索临时变量表
	private int mState = 0;
	/**
	 * Id of the directory being shown, reused by pull-to-refresh, load-more and post-edit reloads.
	 */
	private String mCurrentCateId = "";
	private ArrayList<String> ClickcategoryName = new ArrayList<String>();
	/**
	 * dir_num and source_num are kept apart because directory and resource replies arrive
	 * separately, and each reply rewrites the combined summary text.
	 */
	private int dir_num = 0;
	private int source_num = 0;
	/**
	 * Background used whenever the adapter has items; an empty adapter shows a drawable instead.
	 */
	private int colorState;
	private List<DirResourceModle> mDirResourceList;// 目录下的资源列表
	private List<KnowledgeMini2> mKnowledgeResourceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kno_act_category);
		// initParams must run before initView, because the adapter is built with isCategorySelect
		// and the title uses mActivityName.
		initParams();
		initView();
		// Starts the load chain: type list, then root directories.
		getDirTypeList();
	}

	private void initView() {
		rootLl = (LinearLayout) findViewById(R.id.rootLl);
		categoryLv = (XListView) findViewById(R.id.categoryLv);
		categorySumTv = (TextView) findViewById(R.id.categorySumTv);
		// Both pull gestures start disabled and are only enabled by a knowledge resource reply, so
		// these callbacks fire only while a knowledge directory is shown.
		categoryLv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				mState = STATE_REFRESH;
				index = 0;
				getDirSourceList(mCurrentCateId);
			}

			@Override
			public void onLoadMore() {
				mState = STATE_LOADMORE;
				index += MAX_COUNT;
				getDirSourceList(mCurrentCateId);
			}
		});
		tabTv = (TextView) findViewById(R.id.tabTv);
		if (mActivityName != null) {
			tabTv.setText(mActivityName);
		}

		// Tapping the title jumps back to the root from the cached root list without a network
		// request, clearing breadcrumbs and any resource lists.
		tabTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isCurrentRootDir = true;
				isAddChildren = false;
				index = 0;
				mState = STATE_NORMAL;
				searchList.clear();
				searchList.addAll(mRootCateList);
				mCategoryBean = new CategoryBean();
				mCategoryClickedList.clear();
				mTabAdapter.setData(mCategoryClickedList);
				mAdapter.setCategoryList(mRootCateList);
				if (mDirResourceList != null) {
					mDirResourceList.clear();
					mAdapter.setDemandDirResourceList(mDirResourceList);
				}

				if (mKnowledgeResourceList != null) {
					mKnowledgeResourceList.clear();
					mAdapter.setKnowledgeResourceList(mKnowledgeResourceList);
				}
				categorySumTv.setText(mRootCateList.size() + "个目录");
				if (mAdapter.isEmpty()) {
					rootLl.setBackgroundResource(R.drawable.empty);
				} else {
					rootLl.setBackgroundColor(colorState);
				}

			}
		});
		// Built with the select flag so rows can show checkboxes; ticks come back through
		// getCheckBoxClickedItem.
		mAdapter = new NewCategoryAdapter(this, EnumConst.ModuleType.CATEGORY, "", isCategorySelect);
		mAdapter.setCheckBoxClickedListener(this);
		categoryLv.setAdapter(mAdapter);
		categoryLv.setPullLoadEnable(false); // 是否分页
		categoryLv.setPullRefreshEnable(false);// 是否分页
		categoryLv.setOnItemClickListener(this);
		categoryLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of adapter indexes, so position 1 maps to adapter
				// item 0; view type 0 is a directory row.
				int type = mAdapter.getItemViewType(position - 1);
				if (type == 0) {
					// 目录名
					itemLongClickcategory = (CategoryBean) mAdapter.getItem(position - 1);
					mCategoryBean = (CategoryBean) mAdapter.getItem(position - 1);
					// The directory named 未分组 gets no operations menu, so it cannot be renamed or
					// deleted from here.
					if (!itemLongClickcategory.getName().equals("未分组")) {
						operDialog.setAttachViewAndCategory(view, itemLongClickcategory);
						operDialog.show();
					}
				}
				return true;
			}
		});

		keywordEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty keyword restores the full current level; anything else filters it.
				mKeyword = s.toString();
				if (mKeyword.length() == 0) {
					mAdapter.setCategoryList(searchList);
				} else {
					searchCatetoryByKeyword(mKeyword);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		mTabAdapter = new CategoryTabTitleAdapter(this, mCategoryClickedList);
		tabLv = (HorizontalListView) findViewById(R.id.tabLv);
		tabLv.setAdapter(mTabAdapter);
		// The listener ignores taps within 200 ms of the previous accepted tap.
		tabLv.setOnItemClickListener(new NoDoubleItemClickListener() {

			@Override
			void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

				CategoryBean categorybean = null;
				List<CategoryBean> deleteUserCategoryList = new ArrayList<CategoryBean>();
				// Truncates the breadcrumbs after the tapped entry: with A, B, C and a tap on B, C
				// is removed and B's children are reloaded with shouldAdd false so B is not
				// appended again.
				if (!mCategoryClickedList.isEmpty()) {
					categorybean = mCategoryClickedList.get(position);
				}
				if (categorybean != null) {
					int index = mCategoryClickedList.indexOf(categorybean);
					for (int j = index + 1; j < mCategoryClickedList.size(); j++) {
						CategoryBean userTag = mCategoryClickedList.get(j);
						deleteUserCategoryList.add(userTag);
					}
					// removeAll removes by equality, so any earlier entry equal to a removed one
					// would also go.
					mCategoryClickedList.removeAll(deleteUserCategoryList);
					mTabAdapter.setData(mCategoryClickedList);
					shouldAdd = false;
					mState = STATE_NORMAL;
					NewCategoryActivityForSearch.this.index = 0;
					mCurrentCateId = categorybean.getId();
					getChildrenDir(categorybean.getId());
					getDirSourceList(categorybean.getId());
				}
			}
		});
		alertDialog = new CategoryAlertDialog(this);
		// 创建类型显示相关
		if (categoryType == EnumConst.ModuleType.DEMAND) {
			alertDialog.deleteMessage = "目录删除后，需求自动放到未分组目录哦";
		}
		alertDialog.setOnDialogClickListener(this);
		// Sets the warning shown before a delete according to the module type; other types keep
		// the dialog's own message.
		if (categoryType == EnumConst.ModuleType.DEMAND) {
			alertDialog.deleteMessage = "目录删除后，需求自动放到未分组目录哦";
		} else if (categoryType == EnumConst.ModuleType.ORG) {
			alertDialog.deleteMessage = "目录删除后，组织或客户自动放到未分组目录";
		} else if (categoryType == EnumConst.ModuleType.PEOPLE) {
			alertDialog.deleteMessage = "目录删除后，人脉自动放到未分组目录";
		}
		operDialog = new CategoryItemLongClickDialog(this);
		// A Create chosen from the long-press menu sets isAddChildren, so the dialog result
		// creates the new directory under the long-pressed one instead of the current level.
		operDialog.setOnSelectListener(new CategoryItemLongClickDialog.OnSelectListener() {

			@Override
			public void onSelect(CategoryAlertDialog.OperType operType, CategoryBean category) {

				if (operType == CategoryAlertDialog.OperType.Create) {
					isAddChildren = true;
				}
				alertDialog.show(operType, category);
			}
		});
	}

	/**
	 * Case-sensitive substring match on names within searchList; it updates both the count text
	 * and the adapter, leaving searchList itself unchanged.
	 */
	public void searchCatetoryByKeyword(String mKeyword) {
		List<CategoryBean> tempList = new ArrayList<CategoryBean>();
		for (CategoryBean bean : searchList) {
			String dir_name = bean.name;
			if (dir_name.contains(mKeyword)) {
				tempList.add(bean);
			}
		}
		categorySumTv.setText(tempList.size() + "个目录");
		mAdapter.setCategoryList(tempList);
	}

	/**
	 * Filters the knowledge items the adapter currently holds by title and shows the match count.
	 */
	private void searchKnowledgeByKeyword(String mKeyword) {

		List<KnowledgeMini2> tempList = new ArrayList<KnowledgeMini2>();
		for (KnowledgeMini2 bean : mAdapter.getmListKnowledgeMini2s()) {
			String dir_name = bean.getTitle();
			if (dir_name.contains(mKeyword)) {
				tempList.add(bean);
			}
		}
		categorySumTv.setText(tempList.size() + "个知识");
		mAdapter.setKnowledgeResourceList(tempList);
	}

	private void getDirTypeList() {
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.getDirTypeList(this, GET_DIR_TYPE_LIST_ACTION);
	}

	/**
	 * Shows the loading dialog, which onReceive or onFile dismisses.
	 */
	private void getRootDirectoryData() {

		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		showLoadingDialog();
		// 获取根目录数据
		netWorkUtils.getRootDirList(mTypeListId, this, GET_DEMAND_ROOT_DIR_ACTION);

	}

	private String mActivityName;

	private void initParams() {
		colorState = getResources().getColor(R.color.project_bg);
		categoryType = (EnumConst.ModuleType) getIntent().getSerializableExtra("category_enum_type");
		// Selection mode defaults to on when the extra is absent, and then the action bar button
		// reads as done.
		isCategorySelect = getIntent().getBooleanExtra("category_select_action", true);
		if (isCategorySelect) {
			tv_cancel.setText("完成");
		}
		// 如果点击添加目录进来则显示文本
		mActivityName = getIntent().getStringExtra("activity_name");
		// Pre-selected directories are copied into the result list so they show as ticked when
		// their level loads.
		mListSelectCategory = (ArrayList<CategoryBean>) getIntent().getSerializableExtra("knowledge_category_list");
		if (null != mListSelectCategory) {
			mActivityResultCateList.clear();
			mActivityResultCateList.addAll(mListSelectCategory);
		}
	}

	@Override
	public void initJabActionBar() {

		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.category_search_actionbar_edit, null);
		tv_cancel = (TextView) v.findViewById(R.id.home_search_cancel_tv);
		keywordEt = (EditText) v.findViewById(R.id.home_search_edit);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() runs in every case, so in select mode with nothing ticked the toast
				// shows and the activity closes without setting a result.
				if (isCategorySelect) {
					// 对添加目录结果进行判断是否为0
					if (mActivityResultCateList.size() == 0) {
						showToast("请选择一个目录");
					} else {
						Intent in = new Intent();
						in.putExtra("knowledge_category_list", mActivityResultCateList);
						setResult(RESULT_OK, in);
					}
				}
				finish();
			}
		});
		actionbar.setCustomView(v);
	}

	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		// Every reply first clears the loading dialog and the list's refresh and load-more
		// indicators.
		dismissLoadingDialog();
		categoryLv.stopRefresh();
		categoryLv.stopLoadMore();
		switch (action) {
		case GET_DIR_TYPE_LIST_ACTION: // 类型列表
			// Only DEMAND and KNOWLEDGE choose a type id; for other types mTypeListId keeps its
			// previous value.
			Map<String, String> map = StringUtils.convertToDirType((String) data);
			if (categoryType == EnumConst.ModuleType.DEMAND) {
				mTypeListId = map.get("需求");
			} else if (categoryType == EnumConst.ModuleType.KNOWLEDGE) {
				mTypeListId = map.get("知识");
			}
			getRootDirectoryData();
			break;
		case GET_DEMAND_ROOT_DIR_ACTION: // 需求根目录
			Log.i("张三", "需求根目录的数据 = " + data);
			if (data != null) {
				// dealCategoryData has already pushed the list into the adapter, and the same
				// items are copied into the root cache and the search list.
				List<CategoryBean> list = dealCategoryData((String) data);
				mRootCateList.clear();
				mRootCateList.addAll(list);
				searchList.clear();
				searchList.addAll(list);
				mAdapter.setCategoryList(mRootCateList);
				categorySumTv.setText(mRootCateList.size() + "个目录");
			}
			break;

		case GET_DEMAND_CHILDREN_DIR_ACTION: // 需求子目录
			Log.i("张三", "需求子目录的数据 = " + data);
			if (data != null) {
				// 当前目录由根目录处进入子目录时为false
				this.isCurrentRootDir = false;
				List<CategoryBean> childList = dealCategoryData((String) data);
				searchList.clear();
				searchList.addAll(childList);
				dir_num = childList.size();
				categorySumTv.setText(dir_num + "个目录 " + source_num + "个资源");
			}
			break;

		case CREATE_DEMAND_ROOT_DIR_ACTION: // 创建需求根目录
			CategoryBean cd = (CategoryBean) data;
			Log.i("张三", "创建根目录返回的结果:" + cd);
			if (cd != null) {
				getRootDirectoryData();
			}
			break;
		case CREATE_DEMAND_CHILDREN_DIR_ACTION: // 创建需求子目录
			CategoryBean cddd = (CategoryBean) data;
			Log.i("张三", "创建根目录返回的结果:" + cddd);
			if (cddd != null) {
				shouldAdd = false;
				// A child created under the current directory triggers a reload of its children,
				// but one created from the long-press menu does not, since that parent is not the
				// level on screen.
				if (!isAddChildren) {
					getChildrenDir(mCategoryBean.getId());
				}
			}
			// Cleared after any child-create reply, successful or not.
			isAddChildren = false;
			break;
		case DELETE_DEMAND_DIR_ACTION: // 删除目录
			// These replies carry a Boolean; on success the current level is reloaded through
			// upDateDir.
			Boolean isSuccess_delete = (Boolean) data;
			if (isSuccess_delete) {
				showToast("删除成功");
				upDateDir();
			} else {
				showToast("删除失败");
			}
			break;
		case UPDATE_DEMAND_DIR_ACTION: // 修改目录
			Boolean isSuccess_update = (Boolean) data;
			if (isSuccess_update) {
				showToast("修改成功");
				upDateDir();
			} else {
				showToast("修改失败");
			}
			break;
		case GET_DIR_RESOURCES_LIST_ACTION: // 获取需求目录下的资源列表
			// Demand resources are not paged, so each reply replaces the whole list.
			if (mDirResourceList == null) { // 因为不需要分页加载,所以这里只需判断是否为空,然后进行相应处理
				mDirResourceList = (List<DirResourceModle>) data;
			} else {
				mDirResourceList.clear();
				mDirResourceList.addAll((List<DirResourceModle>) data);
			}
			source_num = mDirResourceList.size();
			categorySumTv.setText(dir_num + "个目录 " + source_num + "个资源");
			mAdapter.setDemandDirResourceList(mDirResourceList);
			Log.i("张三", "目录下的资源 " + mDirResourceList.size());
			break;
		case GET_KNOWLEDGE_RESOURCES_LIST_ACTION: // 获取知识目录下的资源列表
			if (data != null) {
				List<KnowledgeMini2> datas = (List<KnowledgeMini2>) data;
				categoryLv.setPullRefreshEnable(true);
				if (datas == null) {
					mState = STATE_NORMAL;
					return;
				}
				// A page of 9 or more items enables load-more: a full page of 10 enables it, a
				// page of 5 turns it off.
				if (datas.size() >= 9) {
					// 是否进行分页
					categoryLv.setPullLoadEnable(true);
				} else {
					categoryLv.setPullLoadEnable(false);
				}
				// NORMAL and REFRESH take the reply as the new list, while LOADMORE appends it to
				// the existing one.
				if (mState == STATE_NORMAL || mState == STATE_REFRESH) {
					this.mKnowledgeResourceList = (List<KnowledgeMini2>) data;
				} else {
					mKnowledgeResourceList.addAll((List<KnowledgeMini2>) data);
				}
			} else {
				// A null reply shows an empty knowledge list and skips the count update.
				mAdapter.setKnowledgeResourceList(new ArrayList<KnowledgeMini2>());
				break;
			}
			source_num = mKnowledgeResourceList.size();
			categorySumTv.setText(dir_num + "个目录 " + source_num + "个资源");
			mAdapter.setKnowledgeResourceList(mKnowledgeResourceList);
			break;

		default:
			break;
		}
		// Runs after every reply that does not return early, switching between the empty drawable
		// and the plain background.
		if (mAdapter.isEmpty()) {
			rootLl.setBackgroundResource(R.drawable.empty);
		} else {
			rootLl.setBackgroundColor(colorState);
		}
	}

	private void upDateDir() {
		// After a delete or rename, this reloads either the root or the children of the current
		// directory, without extending the breadcrumbs.
		if (isCurrentRootDir) {
			getRootDirectoryData();
		} else {
			shouldAdd = false;
			getChildrenDir(mCurrentCateId);
		}
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	private List<CategoryBean> dealCategoryData(String datas) {

		CategoryListBean categoryListBean = JSONParseHolder.parseCategoryList(datas).responseData;
		mAdapter.setCategoryType(categoryType);
		mAdapter.setCategoryList(categoryListBean.list);
		mAdapter.checkItemSelected(mActivityResultCateList); // 反显判断,在从目录A进入目录B中,先查看目录B下的数据中有无选择过的项.如果有的话,则显示已选中的项
		return categoryListBean.list;
	}

	@Override
	public void onFile(int action, Object data) {
		dismissLoadingDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap is a drill-down, so the opened directory is appended to the breadcrumbs.
		shouldAdd = true;
		// View types: 1 opens a knowledge item, 4 opens a demand resource, 2 and 3 do nothing,
		// anything else is a directory to enter.
		int type = mAdapter.getItemViewType(position - 1);
		if (type == 1) {
			KnowledgeMini2 mini2 = (KnowledgeMini2) mAdapter.getItem(position - 1);
			ENavigate.startKnowledgeOfDetailActivitys(this, mini2.id, mini2.type, false);
		} else if (type == 2 || type == 3) {
		} else if (type == 4) {
			DirResourceModle demandsource = (DirResourceModle) mAdapter.getItem(position - 1);
			ENavigate.startNewDemandDetailActivity(this, demandsource.sourceType + "", demandsource.sourceId);
		} else {
			// Entering a directory resets paging, records it as current and requests both its
			// children and its resources.
			mState = STATE_NORMAL;
			index = 0;
			mCategoryBean = (CategoryBean) mAdapter.getItem(position - 1);
			mCurrentCateId = mCategoryBean.getId();
			getChildrenDir(mCategoryBean.getId());
			getDirSourceList(mCategoryBean.getId());

		}
	}

	/**
	 * 获取对应类型的资源列表
	 * 
	 * @param id
	 */
	private void getDirSourceList(String id) {
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		// Only KNOWLEDGE is paged with index and MAX_COUNT; DEMAND fetches everything at once, and
		// other types send no request.
		switch (categoryType) {
		case KNOWLEDGE: // 知识
			netWorkUtils.getKnowledgeSourcesByDir(index, MAX_COUNT, id, this, GET_KNOWLEDGE_RESOURCES_LIST_ACTION);
			break;
		case DEMAND: // 需求
			netWorkUtils.getDirResourcesList(id, this, GET_DIR_RESOURCES_LIST_ACTION);
			break;
		}
	}

	private void getChildrenDir(String pid) {
		// Callers must set mCategoryBean and shouldAdd first, because the breadcrumb is appended
		// here right away rather than when the reply arrives.
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		if (!TextUtils.isEmpty(mCategoryBean.getName())) {
			ClickcategoryName.add(mCategoryBean.getName());
		}
		netWorkUtils.getChildrenDirList(pid, this, GET_DEMAND_CHILDREN_DIR_ACTION);

		if (shouldAdd) {
			mCategoryClickedList.add(mCategoryBean);
		}
		Log.i("张三", "mCategoryClickedList.size = " + mCategoryClickedList.size());
		mTabAdapter.setData(mCategoryClickedList);
	}

	@Override
	public void onClick(CategoryAlertDialog.OperType operType, int which, String categoryId, String categoryName) {

		// A which of 0 returns at once, so no operation runs.
		if (which == 0) {
			return;
		}
		switch (operType) {
		case Create:
			// Blank or whitespace-only names are refused with a toast; valid names are trimmed
			// before sending.
			if (!TextUtils.isEmpty(categoryName.trim())) {
				if (isAddChildren) {
					shouldAdd = true;
					createChildrenCategory(categoryName.trim(), mCategoryBean.getId());
				} else {
					// Without a long-press parent, the new directory goes to the root or under the
					// current directory, depending on the level shown.
					if (isCurrentRootDir) {
						createRootCategory(categoryName.trim());
					} else {
						createChildrenCategory(categoryName.trim(), mCategoryBean.getId());
					}
				}
			} else {
				dismissLoadingDialog();
				showToast("目录名称不能为空");
			}
			break;
		case Modify:

			updateCategory(categoryId, categoryName);
			break;
		case Delete:
			deleteCategory(categoryId);
			break;

		}

	}

	private void updateCategory(String categoryId, String categoryName) {
		// Sends the name exactly as given, without trimming, and without showing the loading
		// dialog.
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.updateDirName(categoryId, categoryName, this, UPDATE_DEMAND_DIR_ACTION);
	}

	private void deleteCategory(String categoryId) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.deleteDir(categoryId, this, DELETE_DEMAND_DIR_ACTION);
	}

	private void createRootCategory(String trim) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.createRootDir(trim, mTypeListId, this, CREATE_DEMAND_ROOT_DIR_ACTION);
	}

	private void createChildrenCategory(String name, String pid) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.createChildrenDir(name, pid, mTypeListId, this, CREATE_DEMAND_CHILDREN_DIR_ACTION);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// The done item returns the ticked directories only when there is at least one; otherwise
		// it shows a toast and stays open.
		if (item.getItemId() == R.id.category_done) {
			if (mActivityResultCateList.size() == 0) {
				showToast("请选择一个目录");
			} else {
				Intent in = new Intent();
				in.putExtra("knowledge_category_list", mActivityResultCateList);
				setResult(RESULT_OK, in);
				finish();
			}
		} else if (item.getItemId() == R.id.home_new_menu_search) {
			// Opens the separate search screen with the module type and type id.
			Intent in = new Intent(this, CategoryActivityForSearch.class);
			in.putExtra("category_enum_type", categoryType);
			in.putExtra("mTypeListId", mTypeListId);
			startActivity(in);
		} else if (item.getItemId() == R.id.home_new_menu_more) {
			// Create from the menu uses mCategoryBean, which is the empty root bean at the top
			// level.
			alertDialog.show(CategoryAlertDialog.OperType.Create, mCategoryBean);
		}
		return true;
	}

	@Override
	public void getCheckBoxClickedItem(CategoryBean bean) {
		addSelectedItemToList(bean);
	}

	/**
	 * 勾选某个条目时就执行此方法 判断之前存放在list中是否已经存在了该分类,如果存在且未选中,则把该项从List中剔除;
	 * 如果不存在且已选中,则是新选中的分类,需要放到List集合中
	 * 
	 * @param bean
	 */
	public void addSelectedItemToList(CategoryBean bean) {
		// With an empty list only a ticked bean is added; an unticked bean that is not in the list
		// is ignored.
		if (mActivityResultCateList.size() == 0 && bean.isSelected()) {
			mActivityResultCateList.add(bean);
		} else {
			// 用此list集合来贮存被选中分类
			boolean isAlreadyExist = StringUtils.checkCategoryAlreadyExist(mActivityResultCateList, bean);
			if (isAlreadyExist) {
				// Membership and position come from StringUtils helpers rather than list equality.
				int position = StringUtils.getExistCategoryBeanPosition(mActivityResultCateList, bean);
				// 如果不是选中状态,则是要删除当前项
				if (!bean.isSelected()) {
					mActivityResultCateList.remove(position);
				}
			} else {
				if (bean.isSelected()) {
					mActivityResultCateList.add(bean);
				}
			}

		}
	}

	/**
	 * Drops item clicks that come within MIN_CLICK_DELAY_TIME of the last accepted one: with
	 * clicks at 1000, 1150 and 1250 ms, the second is dropped and the third passes because 250 >
	 * 200.
	 */
	public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

		public static final int MIN_CLICK_DELAY_TIME = 200;
		public long lastClickTime = 0;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				// Only accepted clicks move lastClickTime, and its start value of 0 lets the first
				// click through.
				lastClickTime = currentTime;
				onNoDoubleItemClick(parent, view, position, id);
			}
		}

		/**
		 * Does nothing by default; the breadcrumb listener overrides it.
		 */
		void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	}

}
