/*
 * Lets the user pick one of their friend categories from a tree and returns the choice to the
 * calling screen. onCreate builds the views and sends a request tagged 7088. bindData receives the
 * category list under that tag, drops the level-1 "未分组" entry, renumbers levels and hands the list
 * to a single-select CategoryAdapter. Selecting an item unchecks the root checkbox and shows the
 * item's full path, while checking the root checkbox clears every selection. The done menu item
 * copies the selected categories into the shared intentNoGroup, sets RESULT_OK and finishes.
 */
package com.common.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.model.knowledge.UserCategory;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 我的好友分组选择--目录
 *
 */
public class FriendsCategorySelect extends JBaseActivity implements IBindData{
	/**
	 * Created in initControls and filled in bindData; its list is read back again when the result
	 * is built.
	 */
	private CategoryAdapter mAdapter;
	/**
	 * Starts empty, so the adapter is built without a filter; afterTextChanged replaces it on
	 * every edit.
	 */
	private String mKeyword = "";
	private EditText searchEt;
	private ListView categoryLv;
	private LinearLayout rootLl;
	private int colorState;

	private final int REQUST_CREATE = 10091; // FragmentActivity takes 16-bit request codes only
	
	/**
	 * Never reassigned, so every PEOPLE or ORG branch below runs with PEOPLE.
	 */
	private EnumConst.ModuleType moduleType = EnumConst.ModuleType.PEOPLE;
	private UserCategory Clickcategory = new UserCategory();
	private LinearLayout rootathlayout;
	
	/**
	 * 添加好友顶部的路径
	 */
	private TextView pathTv;

	/**
	 * Holds one "/name" entry per ancestor of the selected category, in order from the nearest
	 * parent upward, and is reversed before joining.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	
	private CheckBox rootRb;

	/**
	 * Shared result intent; infoIntegrityCheck and addCommonCategoryCallBack both add extras to it
	 * before setResult.
	 */
	private Intent intentNoGroup = new Intent();

    /**
     * 初始化AcitionBar
     */
    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this,jabGetActionBar(), "通过目录选择", true);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_friends_select_category);
		// The controls must exist before the request goes out, because bindData uses mAdapter and
		// rootLl.
		initVars();
		initControls();
        getFriendCategory();
	}

	private void getFriendCategory()
    {
        // Passes this as the IBindData receiver, and the reply comes back through bindData with
        // the same tag 7088.
        PeopleReqUtil.doRequestWebAPI(this, this,
                new Object(), null, 7088);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu resource is shared, so the create and search items are hidden and only the done
		// item stays visible.
		getMenuInflater().inflate(R.menu.menu_for_category, menu);
		MenuItem create = menu.findItem(R.id.home_new_menu_more);
		create.setIcon(R.drawable.create_knowledge);
		create.setVisible(false);
		MenuItem done = menu.findItem(R.id.category_done);
		done.setVisible(true);
		MenuItem search = menu.findItem(R.id.home_new_menu_search);
		search.setVisible(false);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so all selections are treated as handled.
		switch (item.getItemId()) {
			case R.id.category_done:
				addCommonCategoryCallBack();
				break;

			default:
				break;
		}
		return true;
	}
	
	private void initControls() {
		rootLl = (LinearLayout) findViewById(R.id.rootLl);
		categoryLv = (ListView) findViewById(R.id.categoryLv);
		mAdapter = new CategoryAdapter(FriendsCategorySelect.this, EnumConst.ModuleType.CATEGORY, mKeyword, true); 
		mAdapter.setSingleSelect(true);
		mAdapter.setOnItemSingleSelectCallBack(new CategoryAdapter.onItemSingleSelectCallBack() {
			
			@Override
			public void onItemSingleSelecteChange(int position, boolean isSelected) {
				// Keeps the root checkbox opposite to the item state: deselecting an item checks
				// root, and root's listener then clears all selections and resets the path to
				// "根目录".
				rootRb.setChecked(!isSelected);
				if(isSelected)
				{
					// Clears the previous selection's ancestors before collecting new ones.
					pathList.clear();
					if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == EnumConst.ModuleType.ORG)
					{
						UserCategory u = (UserCategory) mAdapter.getItem(position);
						getPathName(u);
						
						// For C under B under A, getPathName adds "/B" and then "/A". Reversing
						// and joining gives "/A/B", so the path reads "根目录/A/B/C".
						Collections.reverse(pathList);
						String path = new String();
						for(String str : pathList)
						{
							path = path + str;
						}
						String allPath = "根目录"+path+"/"+u.getCategoryname();
						pathTv.setText(allPath);
					}
				}
			}
		});
		searchEt = (EditText) findViewById(R.id.keywordEt);
		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both branches pass the same keyword to the adapter, and the list is then
				// redrawn.
				mKeyword = s.toString();
				if (0 == mKeyword.length()) {
					mAdapter.setmKeyword(mKeyword);
				} else {
					mAdapter.setmKeyword(mKeyword);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		categoryLv.setAdapter(mAdapter);
		rootathlayout = (LinearLayout) findViewById(R.id.rootpath_layout);
		pathTv = (TextView) findViewById(R.id.path_tv);
		rootRb = (CheckBox) findViewById(R.id.rootCb);
		rootRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the change to checked does anything: under PEOPLE it clears every selection
				// and resets the path text.
				if(isChecked)
				{
					if (moduleType == EnumConst.ModuleType.PEOPLE)
					{
						mAdapter.setAllUnselect();
						pathList.clear();
						pathTv.setText("根目录");
					}
				}
			}
		});
		
		

	}

	/**
	 * Walks up the parent chain by recursion and appends "/name" for each ancestor, starting with
	 * the nearest. A top-level category adds nothing.
	 */
	public void getPathName(UserCategory u) {
		UserCategory u_T = u.getParentCategory();
		if(u_T != null)
		{
			String path = u_T.getCategoryname();
			pathList.add("/"+path);
			getPathName(u_T);
		}

	}

	private void initVars() {

	}

	@Override
	public void bindData(int tag, Object object) {
		// A null reply is ignored, so the list stays as it was.
		if(null == object)
			return;
		HashMap<String, Object> data = (HashMap<String, Object>)object; 
		switch (tag) {
			case 7088:
				if (data.containsKey("success")) {
					// A failure only shows a toast, and any list in the same reply is still bound.
					boolean isSuc = (boolean) data.get("success");
					if (!isSuc)
						showToast("操作失败,请重试!");
				}
				if (data.containsKey("listUserCategory")) {
					ArrayList<UserCategory> linearListCategory = (ArrayList<UserCategory>) data
						.get("listUserCategory");
					// The level checked here is the one sent in the reply, because checkLevel only
					// renumbers afterwards.
					for (int i = 0; i < linearListCategory.size(); i++) {
						UserCategory userCategoryTemp = linearListCategory.get(i);
						if (userCategoryTemp.getLevel() == 1
							&& "未分组".equals(userCategoryTemp.getCategoryname()))// 未分组不放入列表
						{
							linearListCategory.remove(i);
						}
					}
					checkLevel(linearListCategory, 1);
					long indexCount = 0;
					if (data.containsKey("count")) {
						// The count defaults to 0 when absent, and it must arrive as a boxed Long
						// for this cast.
						indexCount = (Long) data.get("count");
					}

					// Resets only the top-level entries to unselected, visible and folded, and
					// gives each the same total count.
					for (UserCategory uCategory : linearListCategory) {
						uCategory.setSelected(false);
						uCategory.setVisiable(true);
						uCategory.setFolded(true);
						uCategory.setTotalCount(indexCount);
					}

					mAdapter.setmListCategory(linearListCategory, 1);
					mAdapter.notifyDataSetChanged();
				}

				// An empty adapter shows the empty-state drawable; otherwise the background is
				// colorState.
				if (mAdapter.isEmpty()) {
					rootLl.setBackgroundResource(R.drawable.empty);
				} else {
					rootLl.setBackgroundColor(colorState);

				}
				break;

			default:
				break;
		}
		
	}
	
	/**
	 * 按目录深度设置层级,子目录的层级为父目录层级加一
	 * 
	 * @param linearListCategory
	 * @param i
	 */
	private void checkLevel(List<UserCategory> linearListCategory, int i) {
		// Sets the level on all siblings first, then recurses into each non-empty child list. For
		// example, A > B > C gets levels 1, 2, 3, and a null or empty child list ends the descent.
		for (UserCategory category : linearListCategory) {
			category.setLevel(i);
		}
		for (UserCategory category : linearListCategory) {

			List<UserCategory> listUserCategory = category.getListUserCategory();
			if (listUserCategory != null && listUserCategory.size() > 0) {
				int parentlevel = category.getLevel();
				checkLevel(listUserCategory, parentlevel + 1);// 设置子目录level
			}

		}

	}
	
	private void addCommonCategoryCallBack() {
		// Adds knowledge_category_group=true to intentNoGroup when any entry in the adapter list
		// is selected.
		infoIntegrityCheck();
		if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == EnumConst.ModuleType.ORG) {
			ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();
			ArrayList<?> showCategoryList = mAdapter.getmListCategory();
			// Collects every selected entry from the adapter's list; if nothing is selected, an
			// empty list is still put into the extra.
			for (int i = 0; i < showCategoryList.size(); i++) {
				if (((UserCategory) showCategoryList.get(i)).isSelected()) {
					listCategory.add((UserCategory) showCategoryList.get(i));
				}
			}

			intentNoGroup.putExtra("knowledge_category_list",
					listCategory);
		}

		// Always returns RESULT_OK, so the caller has to tell a real selection apart by the
		// extras.
		setResult(Activity.RESULT_OK, intentNoGroup);
		finish();
	}
	
	private boolean infoIntegrityCheck() {
		boolean isChecked =false;
		List<UserCategory> listUserCategory = mAdapter.getmListCategory();
		// Each selected entry puts the same extra again, and the method returns true if at least
		// one entry is selected.
		for (UserCategory uCategory : listUserCategory) {
			if (uCategory.isSelected()) {
				//选中
				intentNoGroup.putExtra("knowledge_category_group", true);
				isChecked = true;
				
			}
		}
		return isChecked;

	}

}
