/*
 * Creates a people category either at the root or under a chosen parent. The moduleType comes from
 * the intent. Tapping the path row opens a category picker, whose result sets the parent and
 * builds a path label by walking parent links. Save checks the name, then sends pid, name and id
 * under tag 7014. On success, bindData returns the server's category list as the result and
 * finishes the screen.
 */
package com.common.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.newcategory.CategoryBean;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.cloudDisk.FileManagementActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.MaxLengthWatcher;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脉资源创建目录
 *
 */
public class FriendsCategoryCreate extends JBaseActivity implements IBindData,View.OnClickListener{
	@ViewInject(R.id.category_name_ed)
	private EditText category_name_ed;// 目录名称
	@ViewInject(R.id.category_path_Tv)
	private TextView category_path_Tv;// 目录路径名称
	@ViewInject(R.id.path_layout)
	private LinearLayout path_layout;// 目录路径点击框
	@ViewInject(R.id.right_arrow_iv)
	private ImageView right_arrow_iv;// 箭头下拉框

	/**
	 * 20000 fits within the 16-bit request-code range used by FragmentActivity.
	 */
	private final int	REQUEST_SELECT_CATEGORY = 1000*20;
	
	private CategoryBean selectCategoryBean;

	private UserCategory selectedUserCategory;
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Overwritten in initParams with the caller's extra; save does anything only when the value is
	 * PEOPLE.
	 */
	private EnumConst.ModuleType moduleType = EnumConst.ModuleType.KNOWLEDGE;// 默认为知识

	@Override
	public void bindData(int tag, Object object) {
		if (object != null) {
			HashMap<String, Object> dataMap;
			boolean success;
			switch (tag) {
			case 7014:
				dataMap = (HashMap<String, Object>) object;
				// The loading dialog is dismissed before any check. A reply without a "success"
				// key then returns quietly.
				this.dismissLoadingDialog();
				if (dataMap.containsKey("success")) {
					success = (Boolean) dataMap.get("success");
				} else {
					return;
				}
				if (!success) {
					this.showToast("操作失败,请重试!");
				} else {
					// The screen closes with a result only if the reply has "listUserCategory";
					// otherwise it stays open after the toast.
					this.showToast("操作成功");
					// 返回数据
					if (dataMap != null
							&& dataMap.containsKey("listUserCategory")) {
						 ArrayList<UserCategory> linearListCategory = (ArrayList<UserCategory>) dataMap
								.get("listUserCategory");

						 Intent intent = new Intent();
						 intent.putExtra("listUserCategory", linearListCategory);
						 setResult(RESULT_OK, intent);
						 finish();
					}

				}

				break;

			default:
				break;
			}

		}

	}

	@Override
	public void initJabActionBar() {
		// The save control is handled in onClick under R.id.tv_save.
		HomeCommonUtils.initSimpleActionBarAndSave(this, getActionBar(), "新建目录", true, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendscreate_category);
		// Fills the @ViewInject fields; without this, setEnvents would work on null views.
		ViewUtils.inject(this);
		initParams();
		setEnvents();
	}

	private void setEnvents() {
		// Limits the name to 20 characters and shows the given message when it is exceeded.
		category_name_ed.addTextChangedListener(new MaxLengthWatcher(this,
				20, "字符数长度不能超过20",category_name_ed));
		path_layout.setOnClickListener(this);
	}

	private void initParams() {

		// If the extra is missing, this is null and save sends nothing.
		moduleType = (EnumConst.ModuleType) getIntent().getSerializableExtra(
				"moduleType");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.path_layout:
			toSelectCateGory();
			break;
		case R.id.tv_save:
			save();
			break;
		}
	}

	/**
	 * 删选目录型选择目录
	 */
	private void toSelectCateGory() {

		// Opens the picker in PEOPLE mode; its reply arrives in onActivityResult under
		// REQUEST_SELECT_CATEGORY.
		ENavigate.startFriendsCategorySelectActivityForResult(this,
				null, REQUEST_SELECT_CATEGORY, null, EnumConst.ModuleType.PEOPLE,
				KnoCategoryAlertDialog.OperType.Create, true, "选择目录",false,-1L);
	}

	/**
	 * 保存
	 */
	private void save() {
		if (moduleType == EnumConst.ModuleType.PEOPLE) {
			if (TextUtils.isEmpty(category_name_ed.getText().toString().trim())) {
				ToastUtil.showToast(context, "目录名字不能为空!");
			} else {
				// A root label creates the category with parent id 0. Otherwise the selected
				// category's id is used, and if none was picked nothing is sent.
				if ("根目录".equals(category_path_Tv.getText())) {
					if (FileManagementActivity.isContainMoji(category_name_ed
							.getText().toString())) {
						ToastUtil
								.showToast(FriendsCategoryCreate.this, "名字不能包含表情");
					} else {
						createCategory(moduleType, 0, category_name_ed.getText()
								.toString());
					}
				} else {
					if (FileManagementActivity.isContainMoji(category_name_ed
							.getText().toString())) {
						ToastUtil
								.showToast(FriendsCategoryCreate.this, "名字不能包含表情");
					} else {
						if (selectedUserCategory != null) {
							createCategory(moduleType,
									selectedUserCategory.getId(),
									category_name_ed.getText().toString());
						}
					}

				}

			}
		}
	}

	private void createCategory(EnumConst.ModuleType categoryType, long parentId,
			String categoryName) {
		switch (categoryType) {

		case PEOPLE:
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pid", parentId);
			map.put("name", categoryName);
			// The request carries id 0 together with the parent id and the name.
			map.put("id", 0);
			PeopleReqUtil.doRequestWebAPI(context, FriendsCategoryCreate.this, map, null, 7014);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SELECT_CATEGORY && resultCode == RESULT_OK) {

			if (moduleType == EnumConst.ModuleType.PEOPLE) {
				if (pathList != null) {
					pathList.clear();
				}
				// Only the first picked category is used; an empty list resets the label to the
				// root.
				ArrayList<UserCategory> selectedUserCatoryList = (ArrayList<UserCategory>) data
						.getSerializableExtra("knowledge_category_list");

				if (selectedUserCatoryList.size() == 0) {
					category_path_Tv.setText("根目录");
				} else {
					selectedUserCategory = selectedUserCatoryList.get(0);
					getPathName(selectedUserCategory);
					String grandParentPath = new String();
					// pathList is filled from child toward root, so it is reversed. Selecting C
					// whose parent is B, whose parent is A, gives ["/B", "/A"], then "/A/B", and
					// the label becomes the root text + "/A/B/C".
					Collections.reverse(pathList);
					for (String path : pathList) {
						grandParentPath = grandParentPath + path;
					}
					category_path_Tv
							.setText("根目录"
									+ grandParentPath
									+ "/"
									+ selectedUserCategory.getCategoryname());

				}
			}

		}
	}

	/**
	 * Adds "/name" for each ancestor, stopping at the first category without a parent.
	 */
	private void getPathName(UserCategory selectedUserCategory) {
		UserCategory parentUserCategory = selectedUserCategory
				.getParentCategory();
		if (parentUserCategory != null) {
			String parentName = parentUserCategory.getCategoryname();
			pathList.add("/" + parentName);
			getPathName(parentUserCategory);
		}
	}

}
