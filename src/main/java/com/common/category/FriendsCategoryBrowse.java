/*
 * Shows the user's people categories as a folding list that can be filtered by keyword, and lets
 * the user open a category to pick contacts or create a new category. onCreate reads the caller's
 * current selection, builds the views, then requests the category tree under tag 7088. The
 * response arrives in bindData, which flattens the tree and keeps whichever nodes the adapter had
 * expanded. Tapping a category opens FriendsResourceSelect with request code 1005. The contacts it
 * returns are handed back to this screen's caller as "datas", and this screen then finishes.
 */
package com.common.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.constvalue.EnumConst;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.model.demand.NeedItemData;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.obj.Connections;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.Contacts;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**人脉资源目录
 *
 */
public class FriendsCategoryBrowse extends JBaseActivity implements IBindData {

	private ListView categoryLv;private ImageView addCategoryIV;
	private LinearLayout rootLl;
	/*
	 * 搜索关键字
	 */
	private String mKeyword = "";

	private EditText searchEt;

	private int colorState;
	private CategoryAdapter mAdapter;

	MenuItem saveMenuItem;
	private final int REQUST_CREATE = 10091; // FragmentActivity takes 16-bit request codes only

	/**
	 * Depth-first flat copy of the whole category tree, cleared and rebuilt on each 7088 response;
	 * it is the list used when some nodes were expanded.
	 */
	ArrayList<UserCategory> linearListCategory1 = new ArrayList<UserCategory>();

	/**
	 * Fixed to PEOPLE here; the item click acts only for PEOPLE, and the value is passed on to the
	 * create screen.
	 */
	private EnumConst.ModuleType moduleType = EnumConst.ModuleType.PEOPLE;

	/**
	 * 当前选择的分类 ，类型为UserCategory 需要暂时保存
	 */
	private UserCategory Clickcategory = new UserCategory();

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "通过目录选择", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_friend_category);

		initVars();
		initControls();
		// Must run after initControls, because bindData uses mAdapter and rootLl when the response
		// arrives.
		getFriendCategory();
	}
	
	/**
	 * 获取人脉分分类目录
	 */
	private void getFriendCategory(){
		 // Sends an empty body with tag 7088 and this activity as the IBindData callback, so the
		 // reply comes back through bindData under the same tag.
		 PeopleReqUtil.doRequestWebAPI(this, this, new Object(), null, 7088);

	}
	/**
	 * 
	 * 功能：初始化界面视图
	 */
	private void initControls() {

		rootLl = (LinearLayout) findViewById(R.id.rootLl);
		categoryLv = (ListView) findViewById(R.id.categoryLv);
			// One adapter instance is kept for the activity's life, so the expanded ids it tracks
			// survive each reload.
			mAdapter = new CategoryAdapter(this, EnumConst.ModuleType.CATEGORY, mKeyword,false);
		addCategoryIV = (ImageView) findViewById(R.id.addIv);
		addCategoryIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The create screen opens only while the stored category's id is not -1.
					if(Clickcategory.getId()!=-1){
					  toCreateCategory(KnoCategoryAlertDialog.OperType.Create);
					}
					
			}
			
				private void toCreateCategory(KnoCategoryAlertDialog.OperType cotyType) {
					Intent intent = new Intent(FriendsCategoryBrowse.this.context,FriendsCategoryCreate.class);
					intent.putExtra("moduleType", moduleType);
					intent.putExtra("operType", cotyType);
		    		// A RESULT_OK reply under REQUST_CREATE makes onActivityResult reload the
		    		// tree.
		    		FriendsCategoryBrowse.this.startActivityForResult(intent, REQUST_CREATE);
				}
		});
		searchEt = (EditText) findViewById(R.id.keywordEt);
		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The adapter holds the keyword and applies it itself; notifyDataSetChanged
				// redraws the list with it.
				mKeyword = s.toString();
				if (mKeyword.length() == 0) {
					mAdapter.setmKeyword(mKeyword);
				} else {
					mAdapter.setmKeyword(mKeyword);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		categoryLv.setAdapter(mAdapter);
		// Taps that come within 200 ms of the last accepted one are dropped (see
		// NoDoubleItemClickListener).
		categoryLv.setOnItemClickListener(new NoDoubleItemClickListener() {
			private Connections connections;
			private Contacts contacts;
			private KnowledgeMini2 knowledgeMini2;
			private NeedItemData needItemData;

			@Override
			public void onNoDoubleItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserCategory userCategory = null;
				if (moduleType == EnumConst.ModuleType.PEOPLE) {

					// The position indexes whatever list the adapter holds now, either the
					// flattened list or only the top-level categories.
					userCategory = mAdapter
							.getmListCategory().get(position);
					Intent intent = new Intent(FriendsCategoryBrowse.this,
							FriendsResourceSelect.class);
					intent.putExtra("moduleType", EnumConst.ModuleType.PEOPLE);
					intent.putExtra("userCategory", userCategory);
					// Forwards the selection received from the caller; the reply is handled under
					// request code 1005.
					intent.putExtra("selectConnectionsList", selectConnectionTransfer);
					startActivityForResult(intent, 1005);
				} 
			}
		});
	}
	
	/**
	 * selectConnectionList holds the contacts returned by FriendsResourceSelect, and the done item
	 * sends it back. selectConnectionTransfer is replaced in initVars by the caller's extra.
	 */
	ArrayList<Connections> selectConnectionList = new ArrayList<Connections>();
	ArrayList<Connections> selectConnectionTransfer = new ArrayList<Connections>();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_for_category, menu);
		MenuItem searchItem = menu.findItem(R.id.home_new_menu_more);
		searchItem.setIcon(com.tr.R.drawable.create_knowledge);
		searchItem.setVisible(false);
		saveMenuItem = menu.findItem(R.id.category_done);
		saveMenuItem.setVisible(true);
		saveMenuItem.setVisible(false);
		saveMenuItem.setTitle("确定");
		MenuItem saerchItem = menu.findItem(R.id.home_new_menu_search);
		saerchItem.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 boolean status = false;
		
		 int id = item.getItemId();
		 // The done item returns the current selection to the caller and closes.
		 if(id == R.id.category_done)
		 {
			 Intent intent = new Intent();
			 intent.putExtra("datas", selectConnectionList);
			 setResult(RESULT_OK, intent);
			 finish();
			 status = true;
			 
		 }
		 else
		 {
			 status = super.onOptionsItemSelected(item);
		 }
		 
		 return status;
	}
	
	/**
	 * 初始化参数值
	 */
	private void initVars() {
		// getSerializableExtra returns null when the caller put no "selectConnectionsList" extra,
		// and that null is then forwarded on item clicks.
		selectConnectionTransfer = (ArrayList<Connections>) getIntent().getSerializableExtra("selectConnectionsList");
		
	}

	@Override
	public void bindData(int tag, Object object) {

		// A null response is ignored, and only tag 7088 is handled.
		if (object != null) {
			HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
			switch (tag) {
			 case 7088:
				 // A false success only shows a toast; the list is still read if the map has one.
				 if (dataMap.containsKey("success")) {
						boolean success = (Boolean) dataMap.get("success");
						if (!success) {
							this.showToast("操作失败,请重试!");
						}
					}
					// 返回数据
					if (dataMap != null && dataMap.containsKey("listUserCategory")) {
						ArrayList<UserCategory> linearListCategory = (ArrayList<UserCategory>) dataMap
								.get("listUserCategory");

							// Drops top-level entries named with the fixed "ungrouped" string, so
							// they never show in the list.
							for (int i = 0; i < linearListCategory.size(); i++) {
								UserCategory userCategoryTemp = linearListCategory
										.get(i);
								if (userCategoryTemp.getLevel() == 1
									&& "未分组".equals( userCategoryTemp.getCategoryname())) {
									linearListCategory.remove(i);
								}
								
							}

						if (linearListCategory1 != null) {
							linearListCategory1.clear();
						}
						// Flattens each root in pre-order, setting levels and parent links. Root A
						// with child B and grandchild C gives [A(1), B(2), C(3)].
						for (UserCategory category : linearListCategory) {
							linearListCategory1
									.addAll(convertRecursive2Linear(category, 1));
						}
						// Sets levels on the tree objects themselves, starting at 1 for the
						// top-level list.
						checkLevel(linearListCategory, 1);
						long totalCount = 0;
						if (dataMap.containsKey("count")) {
							// The count is cast to Long and copied onto every top-level entry.
							totalCount = (Long) dataMap.get("count");
						}
						for (UserCategory category : linearListCategory) {
							category.setSelected(false);
							category.setVisiable(true);
							category.setFolded(true);
							category.setTotalCount(totalCount);
						}
						// These are the ids the user expanded in the previous render; they are
						// used to rebuild the same open state.
						ArrayList<Long> expandedUserCategoryIdList = mAdapter
								.getExpandedUserCategoryIdsList();
						ArrayList<Long> removeUserCategoryIdsList = new ArrayList<Long>();
						// For each expanded id, the matching node is marked expanded, and every
						// node that is not itself expanded has its direct children queued for
						// removal. With flat list [A, B, C] and expanded {A}, A is expanded, C is
						// queued as B's child, and the result is [A, B].
						if (expandedUserCategoryIdList.size() > 0) {
							for (int i = 0; i < expandedUserCategoryIdList
									.size(); i++) {
								long expandedId = expandedUserCategoryIdList
										.get(i);

								for (int j = 0; j < linearListCategory1.size(); j++) {
									UserCategory newuserCategory = linearListCategory1
											.get(j);
									long newId = newuserCategory.getId();
									if (newId == expandedId) {
										newuserCategory.setExpand(true);
									} else {
										if (!expandedUserCategoryIdList
												.contains(newuserCategory
														.getId())) {
											ArrayList<UserCategory> childUserCategory = (ArrayList<UserCategory>) newuserCategory
													.getListUserCategory();
											if (childUserCategory != null
													&& childUserCategory.size() > 0) {
												for (UserCategory child : childUserCategory) {
													removeUserCategoryIdsList
															.add(child.getId());
												}
											}
										}
									}
								}
							}
							// The list is walked from the end so that removals never shift entries
							// not yet visited.
							for (int k = (linearListCategory1.size() - 1); k >= 0; k--) {
								UserCategory userCategory = linearListCategory1
										.get(k);
								long userCategoryId = userCategory.getId();
								for (int p = (removeUserCategoryIdsList.size() - 1); p >= 0; p--) {
									long removeId = removeUserCategoryIdsList
											.get(p);
									if (userCategoryId == removeId) {
										linearListCategory1
												.remove(userCategory);
									}
								}
							}

							// When nothing was expanded, the adapter gets only the top-level list,
							// all folded.
							mAdapter.setmListCategory(linearListCategory1, 1);
							mAdapter.notifyDataSetChanged();
						} else {
							mAdapter.setmListCategory(linearListCategory, 1);
							mAdapter.notifyDataSetChanged();
						}
					}

					// An empty adapter shows the empty drawable; otherwise the background is set
					// to colorState.
					if (mAdapter.isEmpty()) {
						rootLl.setBackgroundResource(R.drawable.empty);
					} else {
						rootLl.setBackgroundColor(colorState);
					}
				 break;
			}

			
		}
		
	}
	
	/**
	 * Returns recCategory followed by all its descendants in pre-order, giving each node its depth
	 * and setting each child's parent to the node it came from.
	 */
	private List<UserCategory> convertRecursive2Linear(
			UserCategory recCategory, int level) {
		List<UserCategory> listLin = new ArrayList<UserCategory>();
		recCategory.setLevel(level);
		listLin.add(recCategory);
		for (UserCategory category : recCategory.getListUserCategory()) {
			int tempLevel = level;
			category.setParentCategory(recCategory);
			tempLevel = tempLevel + 1;
			listLin.addAll(convertRecursive2Linear(category, tempLevel));
		}
		return listLin;
	}
	/**
	 * Sets every entry at this level first, then recurses into each non-empty child list with the
	 * parent's level plus one.
	 */
	private void checkLevel(List<UserCategory> userCategoryList, int level) {

		for (UserCategory userCategory : userCategoryList) {

			userCategory.setLevel(level);
		}

		for (UserCategory userCategory : userCategoryList) {
			List<UserCategory> childList = userCategory
					.getListUserCategory();
			if (childList != null && childList.size() > 0) {
				int parentlevel = userCategory.getLevel();
				parentlevel += 1;
				checkLevel(childList, parentlevel);
			}
		}
	}
	

	/**
	 * Uses wall-clock time to let a tap through only if more than 200 ms have passed since the
	 * last accepted tap. Taps at 1000 and 1150 ms pass the first and drop the second, and a tap at
	 * 1250 ms passes (250 > 200). lastClickTime starts at 0, so the first tap always passes.
	 */
	public abstract class NoDoubleItemClickListener implements
			AdapterView.OnItemClickListener {
		public static final int MIN_CLICK_DELAY_TIME = 200;
		public long lastClickTime = 0;

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onNoDoubleItemClick(parent, view, position, id);
			}
		}

		/**
		 * Does nothing by default; subclasses override it to handle accepted taps.
		 */
		void onNoDoubleItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	}

	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			 // A category was created, so the tree is fetched again.
			 if (requestCode == REQUST_CREATE&&resultCode==RESULT_OK) {
				//刷新查list
				 getFriendCategory();
			 }
		      else if (requestCode == 1005 && resultCode == RESULT_OK) {
			if(selectConnectionList != null)
		    {
				selectConnectionList.clear();
				
				// The list returned by FriendsResourceSelect replaces the local one and is passed
				// straight on to this screen's caller.
				selectConnectionList = (ArrayList<Connections>)data.getSerializableExtra("datas");

				Intent intent = new Intent();
				intent.putExtra("datas", selectConnectionList);
				setResult(RESULT_OK, intent);
				finish();
		    }
			getFriendCategory();
		}
		
	}
}
