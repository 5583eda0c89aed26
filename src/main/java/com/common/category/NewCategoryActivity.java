/*
 * Shows a directory tree for one resource (knowledge, demand, person or friend, or customer), lets
 * the user tick directories and save the choice, and in browse mode manages directories through
 * long-press dialogs. Start-up runs initParams, then initView, then a callback chain. The
 * type-list reply picks mTypeListId and the whole tree is fetched. The tree is flattened into
 * searchList and linearListCategory1, trimmed to the expanded rows by handleExpandState, and then
 * getMyCategory fetches the directories already attached to the resource so the adapter can tick
 * them. Ticks go through addSelectedItemToList into saveSelectedCategoryBeanList, which
 * mActivityResultCateList often refers to as the same list object. The save menu item posts or
 * returns that selection, depending on NewcategoryType.
 */
package com.common.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.constvalue.EnumConst;
import com.tr.App;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.api.MemberPermissionLimite;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.newcategory.CategoryBeanReponse;
import com.tr.model.newcategory.CategoryListBean;
import com.tr.model.newcategory.DirResourceModle;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.BodyCategoryBean;
import com.tr.model.upgrade.bean.request.LabelBean;
import com.tr.model.upgrade.bean.request.PersonCategoryRequestBean;
import com.tr.model.upgrade.bean.request.SaveCustomCategoryRequest;
import com.tr.model.upgrade.bean.request.SaveFriendToCategoryRequestBean;
import com.tr.model.upgrade.bean.request.SavePersonCategoryRequestBean;
import com.tr.model.upgrade.bean.response.CustomerCatalogResponse;
import com.tr.model.upgrade.bean.response.PersonCategoryBean;
import com.tr.model.upgrade.bean.response.PersonCategoryResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.CategoryAlertDialog;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.MessageDialog;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 知识关联分类 需求关联目录 人关联目录 客户关联目录
 */
public class NewCategoryActivity extends JBaseActivity implements MyReceiveDataListener, AdapterView.OnItemClickListener,
		CategoryAlertDialog.OnDialogClickListener, NewCategoryAdapter.onCategoryCheckBoxClicked, IBindData {
	private LinearLayout rootLl;
	private ListView categoryLv;
	private NewCategoryAdapter mAdapter;
	private CategoryTabTitleAdapter mTabAdapter;
	private long currentLevel;//保存当前是第几级
	/**
	 * Replaced in initParams by the "category_enum_type" intent extra, so this default holds only
	 * until onCreate runs; it chooses which fetch getMyCategory starts and which delete message
	 * the dialog gets.
	 */
	private EnumConst.ModuleType categoryType = EnumConst.ModuleType.CATEGORY; // 分类类型
	private String mActivityName;
	/**
	 * Paging offset sent with MAX_COUNT when knowledge resources of a directory are requested; an
	 * item click resets it to 0.
	 */
	private int index = 0;
	private final int MAX_COUNT = 10;
	/**
	 * Set true only when the move action is chosen and false for create, rename and delete;
	 * handleExpandState branches on it.
	 */
	private boolean isMoveOpert;
	/**
	 * Request tags handed to NetWorkUtils and given back to onReceive and onFile, where a switch
	 * on them routes each reply; they only need to differ from each other.
	 */
	private final static int GET_DIR_TYPE_LIST_ACTION = 1220;
	private final static int GET_DEMAND_ALLTREE_DIR_ACTION = 1221;
	private final static int GET_DEMAND_CHILDREN_DIR_ACTION = 1222;
	private final static int CREATE_DEMAND_ROOT_DIR_ACTION = 1223;
	private final static int CREATE_DEMAND_CHILDREN_DIR_ACTION = 1224;
	private final static int DELETE_DEMAND_DIR_ACTION = 1225;
	private final static int UPDATE_DEMAND_DIR_ACTION = 1226;
	private final static int GET_DIR_RESOURCES_LIST_ACTION = 1227;
	private final static int GET_KNOWLEDGE_RESOURCES_LIST_ACTION = 1228;
	private final static int GET_KNOWLEDGE_UNGROUP_RESOURCES_LIST_ACTION = 1229;
	/**
	 * Knowledge resource paging states: NORMAL and REFRESH make the next reply replace
	 * mKnowledgeResourceList, LOADMORE makes it append.
	 */
	private final static int STATE_NORMAL = 0;
	private final static int STATE_REFRESH = 1;
	private final static int STATE_LOADMORE = 2;
	/**
	 * Directory type id taken from the type map for demand or knowledge; it is sent when the tree
	 * is fetched and when directories are created, and it stays "" for the other modules.
	 */
	private String mTypeListId = "";
	private ImageView addCategoryIV;
    private EditText searchEt;
	private CategoryAlertDialog alertDialog;
	private CategoryOperateDialog operDialog;
	private boolean isCategorySelect = true; // 目录树是否可选
	/**
	 * Row last long-pressed; the create, rename, move and delete dialogs act on it.
	 */
	private CategoryBean itemLongClickcategory;
	/**
	 * The "current" directory: set by a long press or an item click, it is the parent for a new
	 * child, the target of a rename, and the source of breadcrumb names.
	 */
	private CategoryBean mCategoryBean = new CategoryBean();
	private List<CategoryBean> mRootCateList = new ArrayList<CategoryBean>(); // 根目录结构
	/**
	 * Breadcrumb of entered directories, shared with mTabAdapter; getChildrenDir appends to it
	 * only while shouldAdd is true.
	 */
	private List<CategoryBean> mCategoryClickedList = new ArrayList<CategoryBean>();
	/**
	 * Last operation confirmed in the dialog; upDateDir reads it to choose between renaming in
	 * place and refetching children.
	 */
	CategoryAlertDialog.OperType operType;
	/**
	 * Guards the breadcrumb: upDateDir clears it so a refresh of the same directory is not
	 * appended twice, and item clicks and child creation set it again.
	 */
	private boolean shouldAdd = true;
	private boolean isCurrentRootDir = true; // 当前处于根目录下
	/**
	 * Selection passed in by the caller; addSelectedItemToList removes unticked entries from it
	 * and restores the rest after a tick made in search mode.
	 */
	private ArrayList<CategoryBean> mListSelectCategory;
	/**
	 * Selection handed back in the result intent; initParams, getCustomerCatalog and
	 * addSelectedItemToList make it the same object as saveSelectedCategoryBeanList, so a change
	 * to one then shows in the other.
	 */
	private ArrayList<CategoryBean> mActivityResultCateList = new ArrayList<CategoryBean>();
	private ArrayList<CategoryBean> saveSelectedCategoryBeanList = new ArrayList<CategoryBean>();// 方便保存所有子节点是否已经被选中
	private boolean isAddChildren = false; // 是否是在添加子节点目录
	/**
	 * Every directory of the tree at every depth, flattened; the keyword search filters this list,
	 * so matches from deep levels appear as one flat list.
	 */
	private List<CategoryBean> searchList = new ArrayList<CategoryBean>();
	private List<KnowledgeMini2> mKnowledgeResourceList;
	private List<DirResourceModle> mDirResourceList;
	private int mState = STATE_NORMAL;
	private String mCurrentCateId = "";
	/**
	 * Deepest level a user may create without the membership check, read once from the member
	 * permission list; when no entry exists it is 0, so every create in browse mode goes through
	 * that check.
	 */
	private long topLimite = 0;
	/**
	 * Id of the resource whose directories are edited (person, customer, knowledge or demand
	 * item); 0 when the intent carries none.
	 */
	private long category_id;
	/**
	 * Counts of child directories and resources from the latest replies; they are stored and never
	 * read in the code shown here.
	 */
	private int dir_num = 0;
	private int source_num = 0;
	/**
	 * Recorded by updateCategory and read by upDateDir after a successful rename to patch
	 * mCategoryBean without a reload.
	 */
	private String modifyCategoryId;
	private String modifyCategoryName;
	/**
	 * Page background used whenever the adapter has rows; an empty adapter swaps it for the empty
	 * drawable.
	 */
	private int colorState;
    private String mKeyword = "";
	private ArrayList<String> ClickcategoryName = new ArrayList<>();
	/**
	 * Chooses the save path in onOptionsItemSelected; when the intent omits it, the selection is
	 * only returned to the caller and nothing is posted.
	 */
	private EnumConst.ModuleType NewcategoryType = EnumConst.ModuleType.CATEGORY;
	/**
	 * Sent as columnType, and only when knowledge directories are saved.
	 */
	int columnId;
	/**
	 * Set by getMyCategory to 8 for knowledge and 7 for demand before the catalog request; the
	 * same value is sent back when the selection is saved.
	 */
	int sourceType;
	private String sourceTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initParams must run before initView, because initView reads categoryType and colorState;
		// getDirTypeList then starts the reply chain that loads the tree.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kno_act_knowleage_category);

		initParams();
		initView();
        getDirTypeList();
	}

	/**
	 * 额外数据 比如选中的标签 公司个人、团队分类、我的分类 都能选
	 */
	private void getMyCategory() {
		// categoryType must be non-null here, since a switch on a null enum throws
		// NullPointerException; modules without a case fetch nothing.
		switch (categoryType) {
		case PEOPLE: // 人
		case FRIEND: // 好友: the user's directories (7015, 7088), the person's ticked
			// Two requests run side by side: the person's ticked directories through Retrofit, and
			// the user's directory tree through PeopleReqUtil, which answers in bindData; both end
			// in checkItemSelected, so whichever arrives last marks the ticks.
			requstPersonCategoryList(category_id);
			PeopleReqUtil.doRequestWebAPI(this, this, new Object(), null, categoryType == EnumConst.ModuleType.PEOPLE ? 7015 : 7088);
			break;
		case KNOWLEDGE: // 知识库
			// sourceType is set before the request because requestKnowleageOrDemand sends it, and
			// the save path in onOptionsItemSelected sends it again.
			sourceType = 8;
			requestKnowleageOrDemand();
			break;
		case DEMAND: // 需求
			sourceType = 7;
			requestKnowleageOrDemand();
			break;
		case ORG: // 客户
			getCustomerCatalog(category_id);
			break;
		}
	}

	/**
	 * Holds the most recent Retrofit subscription; each one is also passed to addSubscribe.
	 */
	Subscription rxSubscription;

	/**
	 * 通过接口获取客户返回的分类库
	 *
	 * @param contactsId
	 */
	private void getCustomerCatalog(Long contactsId) {
		// The loading dialog is closed in onCompleted or onError; a reply without success leaves
		// the list as it was.
		showLoadingDialog();
		Map<String, Long> params = new HashMap<>();
		params.put("customerId", contactsId);
		Subscription subscription = RetrofitHelper.getCustomerApi().getCategory(params).compose(RxUtil.<CustomerCatalogResponse>rxSchedulerHelper())
				.compose(RxUtil.<CustomerCatalogResponse>handleResult())
				.subscribe(new Subscriber<CustomerCatalogResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
					}

					@Override
					public void onNext(CustomerCatalogResponse customerCatalogResponse) {
						// The fetched directories join the selection, and the marks are refreshed from it.
						if (customerCatalogResponse.isSuccess()) {
							ArrayList<CategoryBean> listCategory = customerCatalogResponse.getDirecotory();
							for (int i = 0; i < listCategory.size(); i++) {
								listCategory.get(i).id = listCategory.get(i).id;
								// Entries already in the selection, per
								// StringUtils.checkCategoryAlreadyExist, are skipped, so a reload
								// adds no duplicates.
								if (!StringUtils.checkCategoryAlreadyExist(saveSelectedCategoryBeanList, listCategory.get(i))) {
									saveSelectedCategoryBeanList.add(listCategory.get(i));
								}
							}
							// Makes the result list the same object as the saved selection, so
							// later checkbox ticks change both.
							mActivityResultCateList = saveSelectedCategoryBeanList;
							mAdapter.checkItemSelected(mActivityResultCateList);
							mAdapter.notifyDataSetChanged();
						}
					}
				});
		addSubscribe(subscription);
	}

	/**
	 * 保存客户分类
	 */
	private void saveCustomerCategory() {
		showLoadingDialog();
		SaveCustomCategoryRequest saveCustomCategoryRequest = new SaveCustomCategoryRequest();
		// The customer id and every directory id go as strings; the directory ids come from
		// mActivityResultCateList in their current order.
		saveCustomCategoryRequest.setCustomerId(category_id + "");
		ArrayList<String> dirctoryIds = new ArrayList<>();
		for (int i = 0; i < mActivityResultCateList.size(); i++) {
			dirctoryIds.add(mActivityResultCateList.get(i).getId() + "");
		}
		saveCustomCategoryRequest.setLableList(dirctoryIds);
		Subscription saveSubscription = RetrofitHelper.getCustomerApi().saveCategory(saveCustomCategoryRequest).compose(RxUtil.<SaveResponse>rxSchedulerHelper())
				.compose(RxUtil.<SaveResponse>handleResult()).subscribe(new Subscriber<SaveResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						showToast("保存失败");
					}

					@Override
					public void onNext(SaveResponse saveResponse) {
						// The screen closes only on a successful reply; a failed reply neither
						// toasts nor closes, and an error toasts and stays open.
						if (saveResponse.isSuccess()) {
							showToast("保存成功");
							finish();
						}
					}
				});
		addSubscribe(saveSubscription);
	}

	private boolean personCategoryTicked; // the person's directories are ticked from the first answer alone, so a reload keeps an untick

	private void requstPersonCategoryList(long category_id) {
		PersonCategoryRequestBean personCatoryBean = new PersonCategoryRequestBean();
		personCatoryBean.personId = category_id;
		rxSubscription = RetrofitHelper.getPersonApi().getPersonCatoryList(personCatoryBean)
				.compose(RxUtil.<PersonCategoryResponse>rxSchedulerHelper()).compose(RxUtil.<PersonCategoryResponse>handleResult())
				.subscribe(new Subscriber<PersonCategoryResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// A failed fetch closes the screen, so the user never edits a selection
						// that did not load.
						finish();
					}

					@Override
					public void onNext(PersonCategoryResponse personCategoryResponse) {
						ArrayList<PersonCategoryBean> dirList = personCategoryResponse.categoryList;
						// The loop stops at once when the list is null or the directories were
						// already ticked once, yet the marks are still re-applied below.
						for (int i = 0; dirList != null && !personCategoryTicked && i < dirList.size(); i++) {
							CategoryBean category = new CategoryBean();
							// The numeric id is turned into a string so it can be matched with the
							// tree's string ids.
							category.id = dirList.get(i).id + "";
							category.name = dirList.get(i).name;
							mActivityResultCateList.add(category);
						}
						personCategoryTicked = true;
						mAdapter.checkItemSelected(mActivityResultCateList);
						rootLl.setBackgroundColor(colorState);
						mAdapter.notifyDataSetChanged();
					}
				});
		addSubscribe(rxSubscription);
	}

	/**
	 * Expects a HashMap holding "listUserCategory"; a null object adds nothing but still
	 * re-applies expansion and ticks. Each top directory is added to mRootCateList and flattened
	 * into both searchList and linearListCategory1, which therefore hold the same bean objects.
	 */
	@Override
	public void bindData(int tag, Object object) {
		ArrayList<UserCategory> dirList = object == null ? null : (ArrayList<UserCategory>) ((HashMap<String, Object>) object).get("listUserCategory");
		for (int i = 0; dirList != null && i < dirList.size(); i++) {
			CategoryBean category = peopleCategory(dirList.get(i), "");
			mRootCateList.add(category);
			searchList.addAll(convertRecursive2Linear(category, 1L));
			linearListCategory1.addAll(convertRecursive2Linear(category, 1L));
		}
		// A fresh empty remove list is needed because handleExpandState fills the one it is given.
		handleExpandState(mAdapter.getExpandedUserCategoryIdsList(), new ArrayList<Long>());
		mAdapter.checkItemSelected(mActivityResultCateList);
		mAdapter.notifyDataSetChanged();
	}

	/** 人脉目录 as the tree's CategoryBean: its subdirectories (listUserCategory) as childDirectory, each with its pid, its numberCode the ids down to it. */
	private CategoryBean peopleCategory(UserCategory dir, String parentCode) {
		CategoryBean category = new CategoryBean();
		category.id = dir.getId() + "";
		category.name = dir.getCategoryname();
		// For example, root 5 gets "5", its child 9 gets "5-9", and grandchild 12 gets "5-9-12";
		// the long-press handler splits this on "-" to get level 3.
		category.numberCode = parentCode.length() == 0 ? category.id : parentCode + "-" + category.id;
		category.childDirectory = new ArrayList<CategoryBean>();
		// getListUserCategory() must not be null here, because a for-each over null throws.
		for (UserCategory child : dir.getListUserCategory()) {
			CategoryBean sub = peopleCategory(child, category.numberCode);
			// Children get the parent's numeric id as pid, which getChildCategory follows when it
			// collects descendants.
			sub.pid = dir.getId();
			category.childDirectory.add(sub);
		}
		return category;
	}

	private void requestKnowleageOrDemand() {
		// category_id and sourceType select the item whose linked catalog is fetched; an error
		// closes the screen.
		rxSubscription = RetrofitHelper.getTagsApiNoCross().getCatalogList(category_id, sourceType).compose(RxUtil.<ArrayList<CategoryBean>>rxSchedulerHelper())
				.compose(RxUtil.<ArrayList<CategoryBean>>handleResult()).subscribe(new Subscriber<ArrayList<CategoryBean>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						finish();
					}

					@Override
					public void onNext(ArrayList<CategoryBean> listCategory) {
						for (int i = 0; i < listCategory.size(); i++) {
							// The directory id is copied into id so these entries compare equal,
							// by id, with the tree rows in checkItemSelected and StringUtils.
							listCategory.get(i).id = listCategory.get(i).getDirectoryId();
						}
						// When initParams made the two lists one object, this clear also empties
						// mActivityResultCateList, so the server's answer replaces the caller's
						// selection and the containsAll test below then passes.
						saveSelectedCategoryBeanList.clear();
						saveSelectedCategoryBeanList.addAll(listCategory);
						// Unless every fetched entry is already present by CategoryBean equality,
						// the whole fetched list is appended.
						if (!mActivityResultCateList.containsAll(listCategory)) {
							mActivityResultCateList.addAll(listCategory);
						}
						mAdapter.checkItemSelected(mActivityResultCateList);
						mAdapter.notifyDataSetChanged();
					}
				});
		addSubscribe(rxSubscription);
	}

	/**
	 * Flattened tree from which handleExpandState removes the descendants of collapsed rows before
	 * it hands the list to the adapter.
	 */
	private ArrayList<CategoryBean> linearListCategory1 = new ArrayList<>();

	private void initView() {
		rootLl = (LinearLayout) findViewById(R.id.rootLl);
		rootLl.setBackgroundColor(colorState);
		categoryLv = (ListView) findViewById(R.id.categoryLv);
		categoryLv.setDividerHeight(0);
		// The adapter starts with the CATEGORY type; dealCategoryData later sets the real type.
		// isCategorySelect decides whether rows are checkable.
		mAdapter = new NewCategoryAdapter(this, EnumConst.ModuleType.CATEGORY, "", isCategorySelect);
		mAdapter.setCheckBoxClickedListener(this);
		mAdapter.setOnAddItemListener(new NewCategoryAdapter.onAddItemListener() {
			@Override
			public void onAddItemListener(int position) {
				// Scrolls one row further when a row is added at or below the last visible one;
				// with last visible 7 and position 8, setSelection(8) brings it into view.
				int lastVisable = categoryLv.getLastVisiblePosition();
				if (lastVisable < mAdapter.getCount()) {
					if (position >= lastVisable) {
						categoryLv.setSelection(lastVisable + 1);
					}
				}
			}
		});
		categoryLv.setAdapter(mAdapter);
		categoryLv.setOnItemClickListener(this);
		categoryLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Only view type 0 rows are directories; other rows get no dialog, but the long
				// click is still consumed by returning true.
				int type = mAdapter.getItemViewType(position);
				int level = 0;
				if (type == 0) {
					itemLongClickcategory = (CategoryBean) mAdapter.getItem(position);
					String numberCode = itemLongClickcategory.getNumberCode();
					if (!TextUtils.isEmpty(numberCode)) {
						// Level equals the number of ids in numberCode, so "5-9-12" gives 3; an
						// empty code leaves level 0.
						level = numberCode.split("-").length;
					}
					mCategoryBean = (CategoryBean) mAdapter.getItem(position);
					// The "未分组" row gets no dialog; getName() must be non-null for this test.
					if (!itemLongClickcategory.getName().equals("未分组")) {
						// Select mode goes straight to the create dialog with a cap of 20 levels;
						// browse mode opens the operations dialog.
						if (mAdapter.isCategorySelect()) {
							if (level >= 20) {
								showToast("目录级别不能超过20级哦");
							} else {
								isAddChildren = true;
								alertDialog.show(CategoryAlertDialog.OperType.Create, itemLongClickcategory);
							}
						} else {
							// A new operations dialog is built on each long press, replacing the
							// one made in initView.
							operDialog = new CategoryOperateDialog(context);
							final int finalLevel = level;
							operDialog.setCallBack(new CategoryOperateDialog.CallBack() {
								@Override
								public void onClick(View v) {
									switch (v.getId()) {
										case R.id.create_layout:
											if (finalLevel >= 20) {
												showToast("目录级别不能超过20级哦");
											} else {
												isMoveOpert = false;
												isAddChildren = true;
												// Creating under a level at or above topLimite
												// depends on isAssociator: 0 and 2 show a dialog
												// whose OK opens the member center, 1 shows a toast,
												// and any other value creates anyway. With level 3
												// and topLimite 5 the create dialog opens directly.
												if (finalLevel >= topLimite) {// 超过限制的级别
													if (App.getApp().isAssociator() == 0) {
														MessageDialog messageDialog = new MessageDialog(NewCategoryActivity.this);
														messageDialog.setTitle("提示");
														messageDialog.setContent("非会员只能创建" + topLimite + "级目录");
														messageDialog.setOkTv("开通会员");
														messageDialog.setOkTvColor(R.color.common_blue);
														messageDialog.setCancelTvColor(R.color.time_color);
														messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
															@Override
															public void onFinish(String str) {
																ENavigate.startMemberCenterActivity(context);
															}

															@Override
															public void onCancel(String str) {

															}
														});
														messageDialog.show();
													} else if (App.getApp().isAssociator() == 1) {
														ToastUtil.showToast(context, "会员创建的目录不能超过" + topLimite + "级哦");
													} else if (App.getApp().isAssociator() == 2) {
														MessageDialog messageDialog = new MessageDialog(NewCategoryActivity.this);
														messageDialog.setTitle("提示");
														messageDialog.setContent("非会员只能创建" + topLimite + "级目录");
														messageDialog.setOkTv("点击续费会员");
														messageDialog.setOkTvColor(R.color.common_blue);
														messageDialog.setCancelTvColor(R.color.time_color);
														messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
															@Override
															public void onFinish(String str) {
																ENavigate.startMemberCenterActivity(context);
															}

															@Override
															public void onCancel(String str) {

															}
														});
														messageDialog.show();
													} else {
														alertDialog.show(CategoryAlertDialog.OperType.Create, itemLongClickcategory);
													}
												} else {
													alertDialog.show(CategoryAlertDialog.OperType.Create, itemLongClickcategory);
												}
											}
											break;
										case R.id.rename_layout:
											alertDialog.show(CategoryAlertDialog.OperType.Modify, itemLongClickcategory);
											isMoveOpert = false;
											break;
										case R.id.move_layout:
											isMoveOpert = true;
											// The move result comes back in onActivityResult under
											// REQUST_MOVE.
											toMoveCategory(KnoCategoryAlertDialog.OperType.Move, itemLongClickcategory);
											break;
										case R.id.del_layout:
											isMoveOpert = false;
											alertDialog.show(CategoryAlertDialog.OperType.Delete, itemLongClickcategory);
											break;
									}
								}
							});
							operDialog.show();
						}
					}
				}
				return true;
			}
		});

		// The tab adapter shares mCategoryClickedList, and getChildrenDir pushes it again after
		// each append.
		mTabAdapter = new CategoryTabTitleAdapter(this, mCategoryClickedList);
		alertDialog = new CategoryAlertDialog(this);
		// Demand and knowledge trees get their own delete prompt; other modules keep the dialog's
		// default message.
		if (categoryType == EnumConst.ModuleType.DEMAND) {
			alertDialog.deleteMessage = "你确定删除该目录么?";
		}
		alertDialog.setOnDialogClickListener(this);
		if(categoryType == EnumConst.ModuleType.KNOWLEDGE){
		alertDialog.deleteMessage = "你确定删除该目录么?";
		}
		operDialog = new CategoryOperateDialog(this);
		addCategoryIV = (ImageView) findViewById(R.id.addIv);
		searchEt = (EditText) findViewById(R.id.keywordEt);
        addCategoryIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMoveOpert = false;
                toCreateCategory(KnoCategoryAlertDialog.OperType.Create);
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows only the root list and turns search mode off; any other text
                // filters the flattened searchList.
                mKeyword = s.toString();
                if (mKeyword.length() == 0) {
                    // 当文本框中文字删除完毕，应该重新显示原来的tab目录，列表显示第一层结构
                    mAdapter.setCategoryList(mRootCateList);
                    mAdapter.setSearch(false);
                    mAdapter.setmKeyword(mKeyword);
                } else {
                    searchCatetoryByKeyword(mKeyword);
                    mAdapter.setSearch(true);
                    mAdapter.setmKeyword(mKeyword);
                }
                mAdapter.notifyDataSetChanged();
            }
        });


	}

    private void toCreateCategory(KnoCategoryAlertDialog.OperType operType) {
        Intent intent = new Intent(context, CreateCategoryActivity.class);
        // a friend's directories are the user's people directories (getMyCategory), made as PEOPLE
        intent.putExtra("moduleType", categoryType == EnumConst.ModuleType.FRIEND ? EnumConst.ModuleType.PEOPLE : categoryType);
        intent.putExtra("operType", operType);
        // The new tree is read back in onActivityResult under REQUST_CREATE.
        startActivityForResult(intent, REQUST_CREATE);
    }

    /**
     * Request code for the move screen; it fits in 16 bits like REQUST_CREATE.
     */
    private final int REQUST_MOVE = 10081;
    private final int REQUST_CREATE = 10091; // FragmentActivity takes 16-bit request codes only

    private void toMoveCategory(KnoCategoryAlertDialog.OperType operType, CategoryBean categoryBean) {
        // A null target opens nothing.
        if (categoryBean != null) {
			ENavigate.startSelectCategoryActivityForResult(this, REQUST_MOVE, categoryType, operType, true, "选择目录", categoryBean);
        }
    }

	/**
	 * Case-sensitive substring match by String.contains over every level; a name "project plan"
	 * matches keyword "plan". Every name must be non-null.
	 */
	private void searchCatetoryByKeyword(String mKeyword) {
		List<CategoryBean> tempList = new ArrayList<>();
		for (CategoryBean category : searchList) {
			String dir_name = category.name;
			// 目录名称包含搜索关键字时加入结果列表
			if (dir_name.contains(mKeyword)) {
				tempList.add(category);
			}
		}
		mAdapter.setCategoryList(tempList);
	}

	/**
	 * Filters the adapter's current knowledge list by title substring and shows only the matches.
	 */
	private void searchKnowledgeByKeyword(String mKeyword) {
		List<KnowledgeMini2> tempList = new ArrayList<>();
		for (KnowledgeMini2 knowledgeMini2 : mAdapter.getmListKnowledgeMini2s()) {
			String dir_name = knowledgeMini2.getTitle();
			if (dir_name.contains(mKeyword)) {
				tempList.add(knowledgeMini2);
			}
		}
		mAdapter.setKnowledgeResourceList(tempList);
	}

	/**
	 * First step of the start-up chain; the reply arrives in onReceive under
	 * GET_DIR_TYPE_LIST_ACTION.
	 */
	private void getDirTypeList() {
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.getDirTypeList(this, GET_DIR_TYPE_LIST_ACTION);
	}

	private void getTreeData() {
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		// The loading dialog is closed at the top of onReceive or onFile, whichever answers.
		showLoadingDialog();
		netWorkUtils.getAllDirList(mTypeListId, 0L, this, GET_DEMAND_ALLTREE_DIR_ACTION);
	}

	private void initParams() {
        colorState = getResources().getColor(R.color.project_bg);
		// Both module extras may be absent, leaving null: categoryType then breaks the switch in
		// getMyCategory, while a null NewcategoryType selects the return-only save path.
		categoryType = (EnumConst.ModuleType) getIntent().getSerializableExtra("category_enum_type");
		NewcategoryType = (EnumConst.ModuleType) getIntent().getSerializableExtra("NewcategoryType");
		category_id = getIntent().getLongExtra("category_id", 0);
		sourceTitle = getIntent().getStringExtra("sourceTitle");
		columnId = getIntent().getIntExtra("columnId", 0);
		// Defaults to select mode, with checkboxes and the save item.
		isCategorySelect = getIntent().getBooleanExtra("category_select_action", true);
		mActivityName = getIntent().getStringExtra("activity_name");
		mListSelectCategory = (ArrayList<CategoryBean>) getIntent().getSerializableExtra("knowledge_category_list");
		// The caller's selection is copied into the result list, and then the saved selection is
		// made the same object as the result list.
		if (mListSelectCategory != null) {
			mActivityResultCateList.clear();
			mActivityResultCateList.addAll(mListSelectCategory);
			saveSelectedCategoryBeanList = mActivityResultCateList;
		}
		topLimite = getDirTopLimite();
	}

	private long getDirTopLimite() {
		// The last "directory" entry wins; with no list or no match the limit is 0.
		long topLimite = 0;
		List<MemberPermissionLimite> memberPermissionLimiteList = App.getApp().getMemberPermissionLimiteList();
		if (memberPermissionLimiteList != null) {
			for (MemberPermissionLimite memberPermissionLimite : memberPermissionLimiteList) {
				if ("directory".equals(memberPermissionLimite.alias)) {
					topLimite = memberPermissionLimite.toplimit;
				}
			}
		}
		return topLimite;
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "目录", false, null, false, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_for_category, menu);
		menu.findItem(R.id.home_new_menu_more).setIcon(R.drawable.create_knowledge).setVisible(false);
		// The save item appears only in select mode; search and the extra create item are hidden
		// here.
		if (isCategorySelect) {
			menu.findItem(R.id.category_done).setTitle("保存");
			menu.findItem(R.id.category_done).setVisible(true);
		} else {
			menu.findItem(R.id.category_done).setVisible(false);
		}
		menu.findItem(R.id.home_new_menu_search).setVisible(false);
		return true;
	}

	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		// Every reply closes the loading dialog first, whatever its action.
		dismissLoadingDialog();
		// Expanded ids are taken before the list is replaced so a reload keeps the same rows open.
		ArrayList<Long> newCategoryBeanIdList = mAdapter.getExpandedUserCategoryIdsList();
		ArrayList<Long> removeCategoryBeanIdList = new ArrayList<>();
		switch (action) {
			case GET_DIR_TYPE_LIST_ACTION:
				// The map is keyed by type name; modules other than demand and knowledge leave
				// mTypeListId unchanged, but the tree is still fetched.
				Map<String, String> typeMap = StringUtils.convertToDirType((String) data);
				if (categoryType == EnumConst.ModuleType.DEMAND) {
					mTypeListId = typeMap.get("需求");
				} else if (categoryType == EnumConst.ModuleType.KNOWLEDGE) {
					mTypeListId = typeMap.get("知识");
				}
				getTreeData();
				break;
			case GET_DEMAND_ALLTREE_DIR_ACTION: // 用户第一次进入根目录
				Log.i("王小明", "需求根目录的数据 = " + data);
				if (data != null) {
					// dealCategoryData also pushes the raw list and ticks to the adapter;
					// handleExpandState then replaces that list with the expanded view.
					List<CategoryBean> categoryList = dealCategoryData((String) data);
					mRootCateList.clear();
					mRootCateList.addAll(categoryList);
					searchList.clear();
					linearListCategory1.clear();
					if (categoryList != null) {
						for (CategoryBean bean : mRootCateList) {
							searchList.addAll(convertRecursive2Linear(bean, 1L));
							linearListCategory1.addAll(convertRecursive2Linear(bean, 1L));
						}
					}
					handleExpandState(newCategoryBeanIdList, removeCategoryBeanIdList);
					// Runs after every full tree load, including reloads after create or delete,
					// so the attached directories are fetched again; personCategoryTicked keeps a
					// person's unticks.
					getMyCategory();
				}
				break;
			case GET_DEMAND_CHILDREN_DIR_ACTION: // 用户进入子目录
				Log.i("王小明", "需求子目录的数据 = " + data);
				if (data != null) {
					// The children are already in the adapter through dealCategoryData; here only
					// the search source and the count change, and leaving the root changes how
					// later creates and updates work.
					isCurrentRootDir = false;
					List<CategoryBean> childrenList = dealCategoryData((String) data);
					searchList.clear();
					if (childrenList != null) {
						searchList.addAll(childrenList);
					}
					dir_num = childrenList.size();
				}
				break;
			case CREATE_DEMAND_ROOT_DIR_ACTION:
				CategoryBean rootbean = (CategoryBean) data;
				Log.i("王小明", "创建根目录返回的结果:" + rootbean);
				// A non-null returned bean counts as success and the whole tree is reloaded; a
				// failure comes through onFile instead.
				if (rootbean != null) {
					getTreeData();// 更新大树
				}
				break;
			case CREATE_DEMAND_CHILDREN_DIR_ACTION:
				// Code "0" means success and reloads the tree; any other code shows the server's
				// message.
				if (code.equals("0")) {
					getTreeData();
				} else {
					ToastUtil.showToast(context, msg);
				}
				break;
			case DELETE_DEMAND_DIR_ACTION:
				if (code.equals("0")) {
					getTreeData();
				} else {
					ToastUtil.showToast(context, msg);
				}
				break;
			case UPDATE_DEMAND_DIR_ACTION:
				Boolean isSuccess_update = (Boolean) data;
				if (isSuccess_update) {
					showToast("修改成功");
					upDateDir();
				} else {
					showToast("修改失败");
				}
				break;
			case GET_DIR_RESOURCES_LIST_ACTION:
				// The first reply keeps the list object; later replies refill that same object,
				// which the adapter already holds.
				if (mDirResourceList == null) {
					mDirResourceList = (List<DirResourceModle>) data;
				} else {
					mDirResourceList.clear();
					mDirResourceList.addAll((List<DirResourceModle>) data);
				}
				source_num = mDirResourceList.size();
				mAdapter.setDemandDirResourceList(mDirResourceList);
				Log.i("王小明", "目录下的资源 " + mDirResourceList.size());
				break;
			case GET_KNOWLEDGE_RESOURCES_LIST_ACTION:
				// Null data re-shows the previous knowledge list.
				if (data == null) {
					mAdapter.setKnowledgeResourceList(mKnowledgeResourceList);
				} else {
					List<KnowledgeMini2> knowledgeResoures = (List<KnowledgeMini2>) data;
					if (knowledgeResoures == null) {
						mState = STATE_NORMAL;
						return;
					}
					// Normal and refresh replies replace the list, while load-more appends, and
					// the total feeds source_num.
					if (mState == STATE_NORMAL || mState == STATE_REFRESH) {
						mKnowledgeResourceList = (List<KnowledgeMini2>) data;
					} else {
						mKnowledgeResourceList.addAll((List<KnowledgeMini2>) data);
					}
					source_num = mKnowledgeResourceList.size();
					mAdapter.setKnowledgeResourceList(mKnowledgeResourceList);
				}
				break;
			default:
				break;
		}
		// The background follows the adapter after every reply, so an empty tree shows the empty
		// drawable.
		if (mAdapter.isEmpty()) {
			rootLl.setBackgroundResource(R.drawable.empty);
		} else {
			rootLl.setBackgroundColor(colorState);
		}

	}

	/**
	 * Rebuilds the visible rows from linearListCategory1. Each expanded id marks its bean
	 * expanded; every non-expanded bean queues its direct children; every collapsed bean then
	 * queues all its descendants through getChildCategory; queued ids are removed. For A(1) > B(2)
	 * > C(3) with [1] expanded, C is removed and A, B stay. With no expanded ids the root list is
	 * shown.
	 */
	private void handleExpandState(ArrayList<Long> newCategoryBeanIdList, ArrayList<Long> removeCategoryBeanIdList) {
		if (!isMoveOpert) {
			if (newCategoryBeanIdList.size() > 0) {
				for (int i = 0; i < newCategoryBeanIdList.size(); i++) {
					long expandedId = newCategoryBeanIdList.get(i);
					for (int j = 0; j < linearListCategory1.size(); j++) {
						CategoryBean newCategoryBean = linearListCategory1.get(j);
						long newId = Long.parseLong(newCategoryBean.getId());
						if (newId == expandedId) {
							newCategoryBean.setExpand(true);
							Log.e("ZHQ", "newuserCategory--->expanded--->" + newCategoryBean.getName());
						} else {
							if (!newCategoryBeanIdList.contains(Long.parseLong(newCategoryBean.getId()))) {
								ArrayList<CategoryBean> childCategoryBeanList = (ArrayList<CategoryBean>) newCategoryBean.getChildDirectory();
								if (childCategoryBeanList != null && childCategoryBeanList.size() > 0) {
									for (CategoryBean childCategoryBean : childCategoryBeanList) {
										removeCategoryBeanIdList.add(Long.parseLong(childCategoryBean.getId()));
									}
								}
							}
						}
					}
				}
				// 未展开目录下的所有子目录都要移除
				for (int m = 0; m < linearListCategory1.size(); m++) {
					CategoryBean categoryBean = linearListCategory1.get(m);
					// getChildCategory adds to the shared mChildCategory, so the list is cleared
					// before each bean or earlier results would leak in.
					mChildCategory.clear();
					if (!categoryBean.isExpand()) {
						ArrayList<CategoryBean> removecategoryBeanList = (ArrayList<CategoryBean>) getChildCategory(linearListCategory1, Long.parseLong(categoryBean.getId()));
						for (CategoryBean removeBean : removecategoryBeanList) {
							if (!removeCategoryBeanIdList.contains(Long.parseLong(removeBean.getId()))) {
								removeCategoryBeanIdList.add(Long.parseLong(removeBean.getId()));
							}
						}
					}
				}
				// Walking backwards keeps the unvisited indices stable while rows are removed; ids
				// must parse as longs.
				for (int k = linearListCategory1.size() - 1; k >= 0; k--) {
					CategoryBean userCategory = linearListCategory1.get(k);
					long categoryBeanId = Long.parseLong(userCategory.getId());
					for (int p = removeCategoryBeanIdList.size() - 1; p >= 0; p--) {
						long removeId = removeCategoryBeanIdList.get(p);
						if (categoryBeanId == removeId) {
							linearListCategory1.remove(userCategory);
						}
					}
				}
				mAdapter.setCategoryList(linearListCategory1);
			} else { //没有扩展的目录
				mAdapter.setCategoryList(mRootCateList);
			}
		} else { // 移动
			if (newCategoryBeanIdList.size() > 0) {
				for (int i = 0; i < newCategoryBeanIdList.size(); i++) {
					long expandedId = newCategoryBeanIdList.get(i);
					for (int j = 0; j < linearListCategory1.size(); j++) {
						CategoryBean newCategoryBean = linearListCategory1.get(j);
						long newId = Long.parseLong(newCategoryBean.getId());
						if (newId == expandedId) {
							newCategoryBean.setExpand(true);
							Log.e("ZHQ", "newuserCategory--->expanded--->" + newCategoryBean.getName());
						} else {
							if (!newCategoryBeanIdList.contains(Long.parseLong(newCategoryBean.getId()))) {
								ArrayList<CategoryBean> childCategoryBeanList = (ArrayList<CategoryBean>) newCategoryBean.getChildDirectory();
								if (childCategoryBeanList != null && childCategoryBeanList.size() > 0) {
									for (CategoryBean childCategoryBean : childCategoryBeanList) {
										removeCategoryBeanIdList.add(Long.parseLong(childCategoryBean.getId()));
									}
								}
							}
						}
					}
				}
				// 未展开目录下的所有子目录都要移除
				for (int m = 0; m < linearListCategory1.size(); m++) {
					CategoryBean categoryBean = linearListCategory1.get(m);
					mChildCategory.clear();
					if (!categoryBean.isExpand()) {
						ArrayList<CategoryBean> removecategoryBeanList = (ArrayList<CategoryBean>) getChildCategory(linearListCategory1, Long.parseLong(categoryBean.getId()));
						for (CategoryBean removeBean : removecategoryBeanList) {
							if (!removeCategoryBeanIdList.contains(Long.parseLong(removeBean.getId()))) {
								removeCategoryBeanIdList.add(Long.parseLong(removeBean.getId()));
							}
						}
					}
				}
				for (int k = linearListCategory1.size() - 1; k >= 0; k--) {
					CategoryBean userCategory = linearListCategory1.get(k);
					long categoryBeanId = Long.parseLong(userCategory.getId());
					for (int p = removeCategoryBeanIdList.size() - 1; p >= 0; p--) {
						long removeId = removeCategoryBeanIdList.get(p);
						if (categoryBeanId == removeId) {
							linearListCategory1.remove(userCategory);
						}
					}
				}
				mAdapter.setCategoryList(linearListCategory1);
			} else { //没有扩展的目录
				mAdapter.setCategoryList(mRootCateList);
			}
		}
		mAdapter.notifyDataSetChanged();
		if (mAdapter.isEmpty()) {
			rootLl.setBackgroundResource(R.drawable.empty);
		} else {
			rootLl.setBackgroundColor(colorState);
		}
	}

	/**
	 * Shared accumulator that getChildCategory fills and returns; callers clear it before each
	 * call and read it before the next clear.
	 */
	private final ArrayList<CategoryBean> mChildCategory = new ArrayList<CategoryBean>();

	/**
	 * Linear search by numeric id; returns the first match, or null when no bean has the id.
	 */
	private CategoryBean findUserCategoryById(long expandedId, ArrayList<CategoryBean> newCategoryBeanList) {
		CategoryBean expandBean = null;
		for (CategoryBean bean : newCategoryBeanList) {
			Long categoryId = Long.parseLong(bean.getId());
			if (categoryId == expandedId) {
				expandBean = bean;
				break;
			}
		}
		return expandBean;
	}

	/**
	 * Collects ancestors nearest first through the parent links set by convertRecursive2Linear;
	 * for C under B under A it adds B, then A.
	 */
	private void findLastCategoryParent(ArrayList<CategoryBean> lastCategoryBeanList, CategoryBean categoryBean) {
		CategoryBean parentBean = categoryBean.getParentCategory();
		if (parentBean != null) {
			lastCategoryBeanList.add(parentBean);
		}
		if (parentBean != null) {
			findLastCategoryParent(lastCategoryBeanList, parentBean);
		}
	}

	/**
	 * Pre-order flattening that stores the depth in orderNo, from 1 at the root, and links each
	 * child to its parent; A(B(C), D) yields A1, B2, C3, D2.
	 */
	private List<CategoryBean> convertRecursive2Linear(CategoryBean recCategory, long currentLevel) {
		List<CategoryBean> listLin = new ArrayList<CategoryBean>();
		recCategory.setOrderNo(currentLevel);
		listLin.add(recCategory);
		ArrayList<CategoryBean> childCategoryBeans = (ArrayList<CategoryBean>) recCategory.getChildDirectory();
		if (recCategory.getChildDirectory() != null && childCategoryBeans.size() > 0) {
			for (CategoryBean category : recCategory.getChildDirectory()) {
				category.setParentCategory(recCategory);
				listLin.addAll(convertRecursive2Linear(category, currentLevel + 1));
			}
		}
		return listLin;
	}

	/**
	 * At the root the whole tree is reloaded; below it, a rename patches the current bean and
	 * anything else refetches its children. shouldAdd is cleared so that refetch does not push the
	 * same breadcrumb again.
	 */
	private void upDateDir() {
		if (isCurrentRootDir) {
			getTreeData();
		} else {
			shouldAdd = false;
			if (operType == CategoryAlertDialog.OperType.Modify) {
				if (!TextUtils.isEmpty(modifyCategoryId) && mCategoryBean.getId().equals(modifyCategoryId)) {
					mCategoryBean.setName(modifyCategoryName);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				getChildrenDir(mCategoryBean.getId());
			}
		}
	}

	/**
	 * A missing responseData gives an empty list; the type, list and ticks reach the adapter
	 * before the caller sees the result.
	 */
	private List<CategoryBean> dealCategoryData(String data) {
		CategoryBeanReponse categoryBeanReponse = JSONParseHolder.parseCategoryList(data);
		CategoryListBean categoryListBean = categoryBeanReponse.responseData;
		List<CategoryBean> categoryList = new ArrayList<>();
		if (categoryListBean != null) {
			categoryList = categoryListBean.list;
		}
		mAdapter.setCategoryType(categoryType);
		mAdapter.setCategoryList(categoryList);
		mAdapter.checkItemSelected(mActivityResultCateList); // 此处关联选中节点
		return categoryList;
	}

	/**
	 * Failure callback: the dialog always closes, but only a failed root create is reported, as a
	 * duplicate name.
	 */
	@Override
	public void onFile(int action, Object data) {
		dismissLoadingDialog();
		if (action == CREATE_DEMAND_ROOT_DIR_ACTION) {
			showToast("已经有一个同名的目录了");
		}
	}

	/**
	 * Clicks only act in browse mode. Type 1 opens a knowledge detail, type 4 a demand resource,
	 * types 2 and 3 do nothing, and any other row is a directory opened for browsing.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (!isCategorySelect) { // 点击目录

			shouldAdd = true;
			int type = mAdapter.getItemViewType(position);
			if (type == 1) { // 知识
				KnowledgeMini2 knowledgeMini2 = (KnowledgeMini2) mAdapter.getItem(position);
				ENavigate.startKnowledgeOfDetailActivitys(NewCategoryActivity.this, knowledgeMini2.id, knowledgeMini2.type, false);
			} else if (type == 2) {
			} else if (type == 3) {
			} else if (type == 4) { // 点击了要看资源列表的节点
				DirResourceModle demandsource = (DirResourceModle) mAdapter.getItem(position);
				ENavigate.startNewDemandDetailActivity(NewCategoryActivity.this, demandsource.sourceType + "", demandsource.sourceId);
			} else {
				mState = STATE_NORMAL;
				index = 0;
				mCategoryBean = (CategoryBean) mAdapter.getItem(position);
				mCurrentCateId = mCategoryBean.getId();
				Intent intent = new Intent(context, BrowseCategoryResourse.class);
				// The directory's typeId picks the module: "8" is knowledge and "7" is demand; any
				// other value sends no module extra.
				if ("8".equals(mCategoryBean.getTypeId())) {
					intent.putExtra("moduleType", EnumConst.ModuleType.KNOWLEDGE);
				} else if ("7".equals(mCategoryBean.getTypeId())) {
					intent.putExtra("moduleType", EnumConst.ModuleType.DEMAND);
				}
				intent.putExtra("userCategory", mCategoryBean);
				// An OK result from the browse screen reaches onActivityResult under 1005, which
				// refreshes through upDateDir.
				startActivityForResult(intent, 1005);
			}
		}
	}

	/**
	 * Knowledge resources are paged by index and MAX_COUNT, demand resources come in one list, and
	 * other modules request nothing.
	 */
	private void getDirSourceList(String currCatId) {
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		switch (categoryType) {
			case KNOWLEDGE:
				netWorkUtils.getKnowledgeSourcesByDir(index, MAX_COUNT, currCatId, this, GET_KNOWLEDGE_RESOURCES_LIST_ACTION);
				break;
			case DEMAND:
				netWorkUtils.getDirResourcesList(currCatId, this, GET_DIR_RESOURCES_LIST_ACTION);
				break;
		}
	}

	private void getChildrenDir(String pid) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		// The name goes into ClickcategoryName before the request, and the bean joins the
		// breadcrumb only while shouldAdd is true.
		if (!TextUtils.isEmpty(mCategoryBean.getName())) {
			ClickcategoryName.add(mCategoryBean.getName());
		}
		netWorkUtils.getChildrenDirList(pid, this, GET_DEMAND_CHILDREN_DIR_ACTION);
		if (shouldAdd) {
			mCategoryClickedList.add(mCategoryBean);
		}
		Log.i("王小明", "mCategoryClickedList.size = " + mCategoryClickedList.size());
		mTabAdapter.setData(mCategoryClickedList);
	}

	/**
	 * which 0 returns at once; otherwise the operation is stored for upDateDir before the request
	 * goes out.
	 */
	@Override
	public void onClick(CategoryAlertDialog.OperType operType, int which, String id, String name) {
		if (which == 0) {
			return;
		}
		this.operType = operType;
		switch (operType) {
			case Create:
				// Names are trimmed before the blank test and before sending.
				if (!TextUtils.isEmpty(name.trim())) {
					// Adding a child checks the trimmed name against the current bean's direct
					// children only; a clash shows a toast and sends nothing.
					if (isAddChildren) {
						shouldAdd = true;
						ArrayList<CategoryBean> ChildCategoryBeanList = (ArrayList<CategoryBean>) mCategoryBean.getChildDirectory();
						if (ChildCategoryBeanList != null) {
							for (CategoryBean ChildCategoryBean : ChildCategoryBeanList) {
								if (name.trim().equals(ChildCategoryBean.getName())) {
									showToast("已经有一个同名的目录了");
									return;
								}
							}
						}
						createChildrenCategory(name.trim(), mCategoryBean
								.getId());
					} else {
						// Outside the child-adding flow, the root gets a root directory and a
						// subdirectory view gets a child of mCategoryBean.
						if (isCurrentRootDir) {
							createRootCategory(name.trim());
						} else {
							createChildrenCategory(name.trim(),
									mCategoryBean.getId());
						}
					}
				} else {
					dismissLoadingDialog();
					showToast("目录名称不能为空");
				}
				break;
			case Modify:
                // A new name equal to the bean's current name is refused with the duplicate toast.
                if (name.equals(mCategoryBean.getName())) {
                    dismissLoadingDialog();
                    showToast("已经有一个同名的目录了");
                } else {
                    if (which == 1) { // 根目录下修改
                        // which 1 checks against root directories only, through checkCategoryName
                        // with isEdit true.
                        boolean isNotDuplicate = checkCategoryName(name, Long.valueOf(id), which, true);
                        if (!isNotDuplicate) {
                            dismissLoadingDialog();
                            showToast("已经有一个同名的目录了");
                            break;
                        }
                    } else {
                        // Other renames compare the trimmed name with the siblings under the
                        // parent link that convertRecursive2Linear set; that parent must be
                        // non-null.
                        CategoryBean ParentCategoryBean = mCategoryBean
                                .getParentCategory();
						ArrayList<CategoryBean> ChildCategoryBeanList = (ArrayList<CategoryBean>) ParentCategoryBean.getChildDirectory();
						if (ChildCategoryBeanList != null) {
							for (CategoryBean ChildCategoryBean : ChildCategoryBeanList) {
								if (name.trim().equals(ChildCategoryBean.getName())) {
									dismissLoadingDialog();
									showToast("已经有一个同名的目录了");
									return;
								}
							}
						}
					}
					updateCategory(id, name);
                }
                break;
            case Delete:
                deleteCategory(id);
                break;
        }
    }

    private void updateCategory(String id, String name) {
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        // The id and name are stored after the request is sent; upDateDir reads them when the
        // reply reports success.
        netWorkUtils.updateDirName(id, name, this, UPDATE_DEMAND_DIR_ACTION);
        modifyCategoryId = id;
        modifyCategoryName = name;
    }

	private void deleteCategory(String id) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.deleteDir(id, this, DELETE_DEMAND_DIR_ACTION);
	}

	/**
	 * 创建目录
	 */
	private void createRootCategory(String name) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		// The root is created under mTypeListId; a duplicate name comes back through onFile.
		netWorkUtils.createRootDir(name, mTypeListId, this,
				CREATE_DEMAND_ROOT_DIR_ACTION);
	}

	/**
	 * The child is made under pid within the same type as the tree.
	 */
	private void createChildrenCategory(String name, String pid) {
		showLoadingDialog();
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.createChildrenDir(name, pid, mTypeListId, this,
				CREATE_DEMAND_CHILDREN_DIR_ACTION);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home only finishes; the later tests still run but cannot match this item id.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		if (item.getItemId() == R.id.category_done) {
			// With no module to save, the ticked visible rows not yet in
			// saveSelectedCategoryBeanList are added to the result, which is returned under
			// "knowledge_category_list".
			if (NewcategoryType == null) {
				Intent intent = new Intent();
				List<CategoryBean> showList = mAdapter.getCategoryList();
				for (CategoryBean categoryBean : showList) {
					if (categoryBean.isSelected()) {
						boolean alreadyExist = StringUtils.checkCategoryAlreadyExist(saveSelectedCategoryBeanList, categoryBean);
						if (!alreadyExist) {
							mActivityResultCateList.add(categoryBean);
						}
					}
				}
				intent.putExtra("knowledge_category_list", mActivityResultCateList);
				setResult(RESULT_OK, intent);
				finish();
			} else if (NewcategoryType == EnumConst.ModuleType.KNOWLEDGE || NewcategoryType == EnumConst.ModuleType.DEMAND) {
                // The body carries the item id, sourceType set by getMyCategory, the title and one
                // LabelBean per saved directory; columnType is filled only for knowledge.
                BodyCategoryBean knowledgeCategoryBeanRequest = new BodyCategoryBean();
                if (NewcategoryType == EnumConst.ModuleType.KNOWLEDGE) {
                    knowledgeCategoryBeanRequest.columnType = columnId;
                }
                knowledgeCategoryBeanRequest.sourceId = category_id + "";
                knowledgeCategoryBeanRequest.sourceType = sourceType;
                knowledgeCategoryBeanRequest.sourceTitle = sourceTitle;
                for (int i = 0; i < saveSelectedCategoryBeanList.size(); i++) {
                    LabelBean lablebean = new LabelBean();
                    lablebean.setId(saveSelectedCategoryBeanList.get(i).getId());
                    knowledgeCategoryBeanRequest.directorys.add(lablebean);
                }
                rxSubscription = RetrofitHelper.getTagsApiNoCross().updateCalalogList(knowledgeCategoryBeanRequest).compose(RxUtil.<BaseResponse>rxSchedulerHelper()).subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // The screen closes only when notifInfo equals "success". Any other
                                // reply shows nothing and the screen stays open.
                                if (baseResponse.getNotification().getNotifInfo().equals("success")) {
                                    showToast("保存成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("knowledge_category_list", saveSelectedCategoryBeanList);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showToast("保存失败");
                            }
                        });
                addSubscribe(rxSubscription);
            } else if (NewcategoryType == EnumConst.ModuleType.PEOPLE || NewcategoryType == EnumConst.ModuleType.FRIEND) {
				// Ids are parsed with Long.valueOf and must be numeric. Both bodies share one id
				// list; a friend save sends a one-element user list, a person save the person id.
				SavePersonCategoryRequestBean savePersonCategoryRequestBean = new SavePersonCategoryRequestBean();
				savePersonCategoryRequestBean.personId = category_id;
				savePersonCategoryRequestBean.categoryList = new ArrayList<Long>();
				for (CategoryBean categoryBean : saveSelectedCategoryBeanList) {
					savePersonCategoryRequestBean.categoryList.add(Long.valueOf(categoryBean.getId()));
				}
				SaveFriendToCategoryRequestBean friendCategory = new SaveFriendToCategoryRequestBean();
				friendCategory.userIdList = new ArrayList<Long>();
				friendCategory.userIdList.add(category_id);
				friendCategory.categoryList = savePersonCategoryRequestBean.categoryList;
				rxSubscription = (NewcategoryType == EnumConst.ModuleType.FRIEND ? RetrofitHelper.getPersonApi().saveFriendsToCatory(friendCategory)
						: RetrofitHelper.getPersonApi().savePersonCatoryList(savePersonCategoryRequestBean))
						.compose(RxUtil.<BaseResponse>rxSchedulerHelper()).subscribe(new Action1<BaseResponse>() {
							@Override
							public void call(BaseResponse baseResponse) {
								// Only the reply text "succeed" closes the screen and returns
								// mActivityResultCateList; any other reply leaves it open without
								// a message.
								if (baseResponse.getNotification().getNotifInfo().equals("succeed")) {
                                    showToast("保存成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("knowledge_category_list", mActivityResultCateList);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showToast("保存失败");
                            }
                        });
                addSubscribe(rxSubscription);
            } else if (NewcategoryType == EnumConst.ModuleType.ORG) {
                saveCustomerCategory();
            }
        } else if (item.getItemId() == R.id.home_new_menu_search) {
            // Both branches open the search screen with the same extras; its OK result is
            // forwarded to the caller in onActivityResult.
            if(categoryType==EnumConst.ModuleType.KNOWLEDGE){
                Intent intent = new Intent(this,NewCategoryActivityForSearch.class);
                intent.putExtra("category_enum_type", categoryType);
                intent.putExtra("category_select_action", isCategorySelect);
                intent.putExtra("mTypeListId", mTypeListId);
                startActivityForResult(intent,5002);
            }else{
                Intent intent = new Intent(this, NewCategoryActivityForSearch.class);
                intent.putExtra("category_enum_type", categoryType);
                intent.putExtra("mTypeListId",mTypeListId);
                intent.putExtra("category_select_action", isCategorySelect);
                intent.putExtra("category_select_action", isCategorySelect);
                startActivityForResult(intent,5002);
            }

        } else if (item.getItemId() == R.id.home_new_menu_more) {
            alertDialog.show(CategoryAlertDialog.OperType.Create, mCategoryBean);
        }
        // Every menu item is reported as handled.
        return true;
    }

    /**
     * Depth-first over a flat list: each bean whose pid equals id is added and then searched for
     * its own children. For A(1), B(pid 1, id 2), C(pid 2, id 3), asking for 1 gives B, C. The
     * pids must form a tree, since a cycle would recurse without end.
     */
    private List<CategoryBean> getChildCategory(List<CategoryBean> removecategoryBeanList, Long id) {
        for (CategoryBean categoryBean : removecategoryBeanList) {
            long pid = categoryBean.getPid();
            if (pid == id) {
                mChildCategory.add(categoryBean);
                getChildCategory(removecategoryBeanList, Long.valueOf(categoryBean.getId()));
            }
        }
        return mChildCategory;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from the search screen is passed straight to this screen's caller, and this screen
        // closes.
        if(requestCode==5002&&resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }else if (requestCode == REQUST_MOVE && resultCode == RESULT_OK) {
            // Expansion is read before the tree is swapped; the "CategoryBean" extra must be
            // present, since addAll on null throws.
            ArrayList<Long> newCategoryBeanIdList = mAdapter.getExpandedUserCategoryIdsList();
            ArrayList<Long> oldCategoryBeanIdList = new ArrayList<>();
            // 移动
                ArrayList<CategoryBean> categoryBeanList_move = (ArrayList<CategoryBean>) data.getSerializableExtra("CategoryBean");
                mRootCateList.clear();
                mRootCateList.addAll(categoryBeanList_move);
                if (mRootCateList.size() > 0) {
                    rootLl.setBackgroundColor(colorState);
                }
                searchList.clear();
                linearListCategory1.clear();
                if (categoryBeanList_move != null) {
                    for (CategoryBean bean : mRootCateList) {
                        searchList.addAll(convertRecursive2Linear(bean, 1L));
                        linearListCategory1.addAll(convertRecursive2Linear(bean, 1L));
                    }
                }
            // Ticks are carried over before handleExpandState, because rececleSelectState reads
            // the old beans still held by the adapter.
            if (isCategorySelect) {
                rececleSelectState();
            }
            handleExpandState(newCategoryBeanIdList, oldCategoryBeanIdList);
        } else if (requestCode == REQUST_CREATE && resultCode == RESULT_OK) {
            // 重绘树
            ArrayList<Long> newCategoryBeanIdList = mAdapter.getExpandedUserCategoryIdsList();
            ArrayList<Long> oldCategoryBeanIdList = new ArrayList<>();
                // Unlike a move, a create may return no "CategoryBean" list; the tree then comes
                // from "listUserCategory" through bindData, into the lists just cleared.
                ArrayList<CategoryBean> categoryBeanList = (ArrayList<CategoryBean>) data.getSerializableExtra("CategoryBean");
                mRootCateList.clear();
                if (categoryBeanList != null) {
                    mRootCateList.addAll(categoryBeanList);
                }
                if (mRootCateList.size() > 0) {
                    rootLl.setBackgroundColor(colorState);
                }
                searchList.clear();
                linearListCategory1.clear();
                if (categoryBeanList != null) {
                    for (CategoryBean bean : mRootCateList) {
                        searchList.addAll(convertRecursive2Linear(bean, 1L));
                        linearListCategory1.addAll(convertRecursive2Linear(bean, 1L));
                    }
                } else { // 人脉目录: CreateCategoryActivity answers the user's people directories as listUserCategory
                    HashMap<String, Object> people = new HashMap<String, Object>();
                    people.put("listUserCategory", data.getSerializableExtra("listUserCategory"));
                    bindData(7014, people);
                }

            if (isCategorySelect) {
                rececleSelectState();
            }
            handleExpandState(newCategoryBeanIdList, oldCategoryBeanIdList);
        } else if (requestCode == 1005 && resultCode == RESULT_OK) {
			upDateDir();
		}
	}

	/**
	 * Copies ticks from the rows the adapter still shows onto the new beans in linearListCategory1
	 * by numeric id; an old ticked row with id 2 makes the new bean 2 ticked. Ids must parse as
	 * longs.
	 */
	private void rececleSelectState() {
		ArrayList<CategoryBean> originCategoryBeanList = (ArrayList<CategoryBean>) mAdapter.getCategoryList();
		ArrayList<CategoryBean> selectedCategoryBeanList = new ArrayList<>();
		for (CategoryBean userCategory : originCategoryBeanList) {
			if (userCategory.isSelected()) {
				selectedCategoryBeanList.add(userCategory);
			}
		}
		for (int i = 0; i < selectedCategoryBeanList.size(); i++) {
			for (int j = 0; j < linearListCategory1.size(); j++) {
				CategoryBean selectCategoryBean = selectedCategoryBeanList.get(i);
				CategoryBean categoryBean = linearListCategory1.get(j);
				long selectId = Long.valueOf(selectCategoryBean.getId());
				long id = Long.parseLong(categoryBean.getId());
				if (selectId == id) {
					categoryBean.setSelect(true);
				}
			}
		}
	}

	@Override
	public void getCheckBoxClickedItem(CategoryBean bean) {
		addSelectedItemToList(bean);
	}

	/**
	 * A tick adds the bean if absent; an untick removes it from the saved selection and from the
	 * caller's preselection. Visible ticked rows are then swept in, and the result list ends up as
	 * the same object as the saved list.
	 */
	public void addSelectedItemToList(CategoryBean categoryBean) {
		boolean beanIsSelected = categoryBean.isSelected();
		boolean alreadyExist;
		if (beanIsSelected) {
			alreadyExist = StringUtils.checkCategoryAlreadyExist(saveSelectedCategoryBeanList, categoryBean);
			if (!alreadyExist) {
				saveSelectedCategoryBeanList.add(categoryBean);
			}
		} else {
			alreadyExist = StringUtils.checkCategoryAlreadyExist(saveSelectedCategoryBeanList, categoryBean);
			if (alreadyExist) {
				int ints = StringUtils.getExistCategoryBeanPosition(saveSelectedCategoryBeanList, categoryBean);
				saveSelectedCategoryBeanList.remove(ints);
			}
			if (mListSelectCategory != null && StringUtils.checkCategoryAlreadyExist(mListSelectCategory, categoryBean)) {
				mListSelectCategory.remove(StringUtils.getExistCategoryBeanPosition(mListSelectCategory, categoryBean));
			}
		}
		List<CategoryBean> showList = mAdapter.getCategoryList();
		for (CategoryBean categoryBean1 : showList) {
			if (categoryBean1.isSelected()) {
				if (!StringUtils.checkCategoryAlreadyExist(saveSelectedCategoryBeanList, categoryBean1)) {
					saveSelectedCategoryBeanList.add(categoryBean1);
				}
			}
		}
		// A filtered search list does not show the selection passed in by the caller. That
		// selection, less what was unticked, is added back here once, so leaving search mode does not lose it.
		if (mAdapter.isSearch()) { // 搜索不清楚原来列表的选中状态
			if (mListSelectCategory != null && mListSelectCategory.size() > 0) {
				for (CategoryBean preselected : mListSelectCategory) {
					if (!StringUtils.checkCategoryAlreadyExist(saveSelectedCategoryBeanList, preselected)) {
						saveSelectedCategoryBeanList.add(preselected);
					}
				}
			}
		}
        mActivityResultCateList = saveSelectedCategoryBeanList;
    }

    /**
     * Returns false on a clash. Only root directories are checked: a root with the same trimmed
     * name and a matching pid clashes, and with isEdit true any same name clashes, so renaming to
     * "B" when roots "A" and "B" exist fails. name2 is not read.
     */
    private boolean checkCategoryName(String name, long id_parent, Integer name2, boolean isEdit) {
        boolean result = true;
        int size = mRootCateList.size();
        for (int i = 0; i < size; i++) {
            CategoryBean categoryBean = mRootCateList.get(i);
            String oldName = categoryBean.getName();
            long pid = categoryBean.getPid();
            if ((pid == id_parent && name.equals(oldName.trim())) || (isEdit && name.equals(oldName.trim()))) {
                result = false;
                break;
            }
        }
		return result;
	}

	/**
	 * Drops item clicks that come within MIN_CLICK_DELAY_TIME ms of the last accepted one;
	 * subclasses put their handling in onNoDoubleItemClick.
	 */
	public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
		// 设置一个最小点击时间间隔 n ms
		public static final int MIN_CLICK_DELAY_TIME = 200;
		public long lastClickTime = 0;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
		                        long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// lastClickTime moves only on accepted clicks; with one accepted at T, a click at
			// T+150 is dropped and one at T+250 is accepted.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onNoDoubleItemClick(parent, view, position, id);
			}
		}

		void onNoDoubleItemClick(AdapterView<?> parent, View view, int position,
		                         long id) {
		}
	}
}
