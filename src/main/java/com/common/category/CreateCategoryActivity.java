/*
 * Lets the user name a new directory, pick its parent from a category picker and create it on the
 * server for one of four modules: people, organization, knowledge or demand. Before saving, it
 * compares the depth of the shown parent path with the member's directory limit and may show a
 * membership prompt instead. PEOPLE and ORG requests answer through bindData, which hands the
 * updated list back to the caller. KNOWLEDGE and DEMAND requests answer through onReceive, which
 * on success reloads the whole tree and returns it. Creating below the root needs the parent and
 * path text that onActivityResult sets.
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
import com.tr.App;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.api.MemberPermissionLimite;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.newcategory.CategoryBeanReponse;
import com.tr.model.newcategory.CategoryListBean;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.cloudDisk.FileManagementActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.MaxLengthWatcher;
import com.tr.ui.widgets.MessageDialog;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建文件夹页面
 *
 */
public class CreateCategoryActivity extends JBaseActivity implements IBindData,MyReceiveDataListener,View.OnClickListener{
	
	/**
	 * initParams overwrites this with the intent's moduleType extra, which is null when the extra
	 * is absent; then none of the module branches in toSelectCateGory or save match.
	 */
	private EnumConst.ModuleType moduleType = EnumConst.ModuleType.KNOWLEDGE;
	@ViewInject(R.id.category_name_ed)
	private EditText category_name_ed;
	@ViewInject(R.id.category_path_Tv)
	private TextView category_path_Tv;
	@ViewInject(R.id.path_layout)
	private LinearLayout path_layout;
	@ViewInject(R.id.right_arrow_iv)
	private ImageView right_arrow_iv;
	
	/**
	 * Type ids passed to NetWorkUtils; the comment in save gives 7 for demand and 8 for knowledge.
	 */
	private static String mDemandType = "7";
    private static String mKnowledgeType = "8";
    /**
     * These action codes go to NetWorkUtils with each request and come back as the action argument
     * of onReceive.
     */
    private static final int GET_DEMAND_ALLTREE_DIR_ACTION = 1221;   // 获取某一个用户的全部树结构
    private static final int CREATE_DEMAND_ROOT_DIR_ACTION = 1223;   // 创建根目录
    private static final int CREATE_DEMAND_CHILDREN_DIR_ACTION = 1224;   // 创建子目录
    
    /**
     * Parent picked for PEOPLE and ORG; stays null until the picker returns a non-empty selection.
     */
    private UserCategory selectedUserCategory;
    /**
     * Parent picked for KNOWLEDGE and DEMAND; stays null until the picker returns a non-empty
     * selection.
     */
    private CategoryBean selectCategoryBean;

	private final int REQUEST_SELECT_CATEGORY = 20000;
	private long cruentLevel;
	/**
	 * Depth limit read once in initParams; 0 when no permission entry has the alias directory.
	 */
	private long topLimite;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_category);
		ViewUtils.inject(this);
		initParams();
		setEnvents();
	}
	
	private void setEnvents()
	{
		category_name_ed.addTextChangedListener(new MaxLengthWatcher(this, 20,"字符数长度不能超过20",category_name_ed));
		path_layout.setOnClickListener(this);
	}
	
	private void initParams()
	{
		moduleType = (EnumConst.ModuleType)getIntent().getSerializableExtra("moduleType");
		topLimite=getDirTopLimite();
	}
	
	 /**
	  * Scans every permission entry and keeps the toplimit of the last one with alias directory,
	  * so if several match the last one wins; with no list or no match it returns 0.
	  */
	 private long getDirTopLimite() {
		 long topLimite=0;
		 List<MemberPermissionLimite> memberPermissionLimiteList = App.getApp().getMemberPermissionLimiteList();
		if(memberPermissionLimiteList!=null){
			for(MemberPermissionLimite memberPermissionLimite:memberPermissionLimiteList){
				if("directory".equals(memberPermissionLimite.alias)){
					topLimite = memberPermissionLimite.toplimit;
				}
			}
		}
		return topLimite;
	 }
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBarAndSave(this, getActionBar(), "新建目录", true,this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.path_layout:
			toSelectCateGory();
			break;
		case R.id.tv_save:
			// Depth is the number of slash-separated parts of the shown path. For example,
			// "根目录/A/B" splits into 3 parts, so with topLimite 2 the limit branch below runs. With
			// topLimite 0 every path exceeds it.
			cruentLevel = category_path_Tv.getText().toString().split("/").length;
			if(cruentLevel>topLimite){
				// Membership state 0 and 2 both show a prompt leading to the member center, the
				// second offering renewal; 1 only shows a toast; any other value saves despite the
				// limit.
				if(App.getApp().isAssociator() == 0){
					MessageDialog messageDialog = new MessageDialog(this);
					messageDialog.setTitle("提示");
					messageDialog.setContent("非会员只能创建"+topLimite+"级目录");
					messageDialog.setOkTv("开通会员");
					messageDialog.setOkTvColor(R.color.common_blue);
					messageDialog.setCancelTvColor(R.color.time_color);
					messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
						
						@Override
						public void onFinish(String content) {
							ENavigate.startMemberCenterActivity(context);
						}
						
						@Override
						public void onCancel(String content) {
						}
					});
					messageDialog.show();
				}else if(App.getApp().isAssociator() == 1){
					ToastUtil.showToast(context,"会员创建的目录不能超过"+topLimite+"级哦");
				}else if(App.getApp().isAssociator() == 2){
					MessageDialog messageDialog = new MessageDialog(this);
					messageDialog.setTitle("提示");
					messageDialog.setContent("非会员只能创建"+topLimite+"级目录");
					messageDialog.setOkTv("点击续费会员");
					messageDialog.setOkTvColor(R.color.common_blue);
					messageDialog.setCancelTvColor(R.color.time_color);
					messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
						
						@Override
						public void onFinish(String content) {
							ENavigate.startMemberCenterActivity(context);
						}
						
						@Override
						public void onCancel(String content) {
						}
					});
					messageDialog.show();
				}else{
					save();
				}
			}else{
				save();
			}
			break;
		
		default:
			break;
		}
	}
	
	private void toSelectCateGory()
	{
		
		// Each known module opens the same picker with only its module type changed; the choice
		// comes back to onActivityResult under REQUEST_SELECT_CATEGORY.
		if(moduleType==EnumConst.ModuleType.PEOPLE)
		{
			ENavigate.startSelectCategoryActivityForResult(this, null, REQUEST_SELECT_CATEGORY, null
					, EnumConst.ModuleType.PEOPLE,KnoCategoryAlertDialog.OperType.Create,true,"选择目录",false, -1L);
		}else if(moduleType==EnumConst.ModuleType.ORG)
		{
			ENavigate.startSelectCategoryActivityForResult(this, null, REQUEST_SELECT_CATEGORY, null
					, EnumConst.ModuleType.ORG,KnoCategoryAlertDialog.OperType.Create,true,"选择目录",false, -1L);
		}else if(moduleType==EnumConst.ModuleType.KNOWLEDGE)
		{
			ENavigate.startSelectCategoryActivityForResult(this, null, REQUEST_SELECT_CATEGORY, null
					, EnumConst.ModuleType.KNOWLEDGE,KnoCategoryAlertDialog.OperType.Create,true,"选择目录",false, -1L);
		}else if(moduleType==EnumConst.ModuleType.DEMAND)
		{
			ENavigate.startSelectCategoryActivityForResult(this, null, REQUEST_SELECT_CATEGORY, null
					, EnumConst.ModuleType.DEMAND,KnoCategoryAlertDialog.OperType.Create,true,"选择目录",false, -1L);
		}
		
	}
	
	/**
	 * Loads the full tree for the type id, starting from parent 0; the reply arrives in onReceive
	 * as GET_DEMAND_ALLTREE_DIR_ACTION.
	 */
	private void getRootDirectoryData(String typeId)
	{
		final NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		showLoadingDialog();
		netWorkUtils.getAllDirList(typeId, 0L, this,
				GET_DEMAND_ALLTREE_DIR_ACTION);
	}
	
	/**
	 * Both module pairs validate the same way. An empty trimmed name only shows a toast, and a
	 * path equal to 根目录 creates under parent 0. Otherwise the directory is created under the
	 * picked parent. Names with emoji are refused (checked on the untrimmed text), and if no
	 * parent was picked nothing happens.
	 */
	private void save()
	{
		if(moduleType==EnumConst.ModuleType.PEOPLE || moduleType==EnumConst.ModuleType.ORG)
		{
			if (TextUtils.isEmpty(category_name_ed.getText().toString().trim())) {
				ToastUtil.showToast(context, "目录名字不能为空!");
			}else if("根目录".equals(category_path_Tv.getText()))
			{
				if(FileManagementActivity.isContainMoji(category_name_ed.getText().toString())){
					ToastUtil.showToast(this,"名字不能包含表情");
				}else{
					createCategory(moduleType,0, category_name_ed.getText().toString().trim());
				}
			}else
			{
				if(FileManagementActivity.isContainMoji(category_name_ed.getText().toString())){
					ToastUtil.showToast(this,"名字不能包含表情");
				}else if(selectedUserCategory!=null){
					createCategory(moduleType,selectedUserCategory.getId(), category_name_ed.getText().toString().trim());
				}
			}
			
		}else if(moduleType==EnumConst.ModuleType.KNOWLEDGE || moduleType==EnumConst.ModuleType.DEMAND)
		{
			//通过TypeId判断是加载需求还是知识，需求为7，知识为8
			if (TextUtils.isEmpty(category_name_ed.getText().toString().trim())) {
				ToastUtil.showToast(context, "目录名字不能为空!");
			}else if("根目录".equals(category_path_Tv.getText()))
			{
				if(FileManagementActivity.isContainMoji(category_name_ed.getText().toString())){
					ToastUtil.showToast(this,"名字不能包含表情");
				}else{
					createCategory(moduleType,0, category_name_ed.getText().toString().trim());
				}
			}else
			{	
				if(FileManagementActivity.isContainMoji(category_name_ed.getText().toString())){
					ToastUtil.showToast(this,"名字不能包含表情");
				}else if(selectCategoryBean!=null){
					// Bean ids are strings parsed to long here; a non-numeric id throws
					// NumberFormatException.
					createCategory(moduleType,Long.parseLong(selectCategoryBean.getId()), category_name_ed.getText().toString().trim());
				}
			}
		}
		
		
	}
	
	/**
	 * PEOPLE sends a map with pid, name and id 0 as request 7014, and ORG calls the add-group
	 * request with the parent id as a string; both pass this activity as the callback. DEMAND and
	 * KNOWLEDGE pick root or child creation by parentId 0, with type id 7 or 8.
	 */
	private void createCategory(EnumConst.ModuleType categoryType, long parentId, String name) {
		switch (categoryType) {
		case PEOPLE:
			Map<String,Object> map = new HashMap();
            map.put("pid", parentId);
            map.put("name", name);
            map.put("id", 0);
            PeopleReqUtil.doRequestWebAPI(context,this, map, null, 7014);
			
			break;
		case ORG:
			OrganizationReqUtil.doCustomerAddGroup(context, this,  name, parentId+"", null);
			break;
		case DEMAND:
			if (parentId == 0) {
	            createRootCategory(name, mDemandType);
			} else {
	            createChildrenCategory(name, parentId + "", mDemandType);
			}
			break;
		case KNOWLEDGE:
			if (parentId == 0) {
	            createRootCategory(name, mKnowledgeType);
			} else {
	            createChildrenCategory(name, parentId + "", mKnowledgeType);
			}
			break;
		}
	}
	
	/**
	 * The loading dialog shown here is dismissed at the top of onReceive or in onFile.
	 */
	private void createRootCategory(String trim,String mTypeListId) {
		showLoadingDialog();
		final NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.createRootDir(trim, mTypeListId, this, CREATE_DEMAND_ROOT_DIR_ACTION);
		
	}

	private void createChildrenCategory(String name, String pid, String typeListId) {
		showLoadingDialog();
		final NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		netWorkUtils.createChildrenDir(name, pid, typeListId, this, CREATE_DEMAND_CHILDREN_DIR_ACTION);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void bindData(int tag, Object object) {
		// A null object is the failure path; only tag 6042 gets a specific message, for a
		// directory name that already exists.
		if (object != null) {
			switch (tag) {
			case 7014:
			case 6042:
				HashMap<String, Object> dataMap = (HashMap<String, Object>)object;
				dismissLoadingDialog();
				// Success without listUserCategory only shows a toast and leaves the screen open;
				// with it, the updated list is returned as the result and the activity finishes.
				if (dataMap.containsKey("success")) {
					boolean success = (boolean) dataMap.get("success");
					if (!success) {
						showToast("操作失败,请重试!");
					} else {
						showToast("操作成功");
						if (dataMap.containsKey("listUserCategory")) {
							ArrayList<UserCategory> linearListCategory = (ArrayList<UserCategory>) dataMap.get("listUserCategory");
							Intent intent = new Intent();
							intent.putExtra("listUserCategory", linearListCategory);
							setResult(RESULT_OK,intent);
							finish();
						}
					}
				}
				break;
			
			default:
				break;
			}
		}else{
			switch (tag) {
			case 6042:
				showToast("已经有同名目录！");
				break;
			default:
				break;
			}
		}
	}
     
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// This case has no break and falls through to default, which only breaks.
		case REQUEST_SELECT_CATEGORY:
			if (resultCode == RESULT_OK) {
				if(moduleType==EnumConst.ModuleType.PEOPLE || moduleType==EnumConst.ModuleType.ORG)
				{
					// Cleared before rebuilding so that picking again does not add to the previous
					// path.
					if(pathList!=null)
						pathList.clear();
					ArrayList<UserCategory> selectedUserCatoryList = (ArrayList<UserCategory>) data
							.getSerializableExtra("knowledge_category_list");
					// An empty selection means the root was chosen.
					if(selectedUserCatoryList.size()==0)
					{
						category_path_Tv.setText("根目录");
					}else
					{
						selectedUserCategory = selectedUserCatoryList.get(0);
						// getPathName collects ancestors nearest first, and reversing gives
						// root-to-parent order. For C under B under A, pathList becomes
						// ["/B","/A"], then "/A/B", so the text reads "根目录/A/B/C".
						getPathName(selectedUserCategory);
						String grandParentPath = new String();
						Collections.reverse(pathList);
			        	for (String path : pathList) {
			        		grandParentPath += path;
			        	}
						category_path_Tv.setText("根目录" + grandParentPath + "/" + selectedUserCategory.getCategoryname());
					}
					
				}else if(moduleType==EnumConst.ModuleType.KNOWLEDGE || moduleType==EnumConst.ModuleType.DEMAND)
				{
					if(pathList!=null)
						pathList.clear();
					ArrayList<CategoryBean> selectedUserCatoryList = (ArrayList<CategoryBean>) data
							.getSerializableExtra("knowledge_category_list");
					if(selectedUserCatoryList.size()==0)
					{
						category_path_Tv.setText("根目录");
					}else
					{
						selectCategoryBean = selectedUserCatoryList.get(0);
						getPathName(selectCategoryBean);
						String grandParentPath = new String();
						Collections.reverse(pathList);
			        	for (String path : pathList) {
			        		grandParentPath += path;
			        	}
						category_path_Tv.setText("根目录" + grandParentPath + "/" + selectCategoryBean.getName());
					}
				}
			}
			
		default:
			break;
		}
	}

	
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Recurses up the parent chain, adding each ancestor's name with a leading slash; it stops at
	 * a category with no parent, so the selected category itself is never added.
	 */
	private void getPathName(UserCategory selectedUserCategory){
        UserCategory parentUserCategory = selectedUserCategory.getParentCategory();
        if(parentUserCategory != null){
            String parentName = parentUserCategory.getCategoryname();
            pathList.add("/" + parentName);
            getPathName(parentUserCategory);
        }
    }
	
	private void getPathName(CategoryBean selectedUserCategory){
		CategoryBean parentUserCategory = selectedUserCategory.getParentCategory();
        if(parentUserCategory != null){
            String parentName = parentUserCategory.getName();
            pathList.add("/" + parentName);
            getPathName(parentUserCategory);
        }
    }
	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		// Dismissed first so that every reply, success or not, closes the loading dialog.
		dismissLoadingDialog();
		if (data != null) {
			switch (action) {
			// Last step of the knowledge/demand flow: the reloaded tree goes back under the
			// CategoryBean extra and the screen closes.
			case GET_DEMAND_ALLTREE_DIR_ACTION:
				List<CategoryBean> categoryBeanList = dealCategoryData((String)data);
				
				Intent intent = new Intent();
				intent.putExtra("CategoryBean", (ArrayList<CategoryBean>)categoryBeanList);
				setResult(RESULT_OK, intent);
				showToast("操作成功");
				finish();
				
				break;
			case CREATE_DEMAND_ROOT_DIR_ACTION:
			case CREATE_DEMAND_CHILDREN_DIR_ACTION:
				// Code "0" counts as success; the tree is then reloaded before the result is
				// returned, and any other code shows the server's message.
				if (code.equals("0")) {
					if(moduleType==EnumConst.ModuleType.DEMAND){
						getRootDirectoryData(mDemandType);
					}else if(moduleType==EnumConst.ModuleType.KNOWLEDGE){
						getRootDirectoryData(mKnowledgeType);
					}
				} else {
					ToastUtil.showToast(context, msg);
				}
				break;
			default:
				break;
			}
		}else{
			showToast(msg);
		}
	}
	
	/**
	 * Returns an empty list when the response has no data block; otherwise it returns the parsed
	 * list unchanged, which may itself be null.
	 */
	private List<CategoryBean> dealCategoryData(String data){
		CategoryBeanReponse categoryBeanReponse = JSONParseHolder.parseCategoryList(data);
		CategoryListBean categoryListBean = categoryBeanReponse.responseData;
		List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
		if(categoryListBean != null){
			categoryList = categoryListBean.list;
		}
		
		return categoryList;
	}
	
	/**
	 * Any failed request shows a toast and closes the screen without setting a result.
	 */
	@Override
	public void onFile(int action, Object data) {
		dismissLoadingDialog();
		showToast("操作失败");
		finish();
	}
	
	/**
	 * Returns false when a sibling under the bean's parent already has the trimmed name. Returns
	 * true when there is no bean, parent, child list or match. Sibling names are compared as
	 * stored, without trimming.
	 */
	private boolean checkCategoryBeanName(CategoryBean categoryBean,String categoryName){
		if(categoryBean!=null){
			CategoryBean ParentCategoryBean = categoryBean.getParentCategory();
			if(ParentCategoryBean!=null){
				ArrayList<CategoryBean> ChildCategoryBeanList = (ArrayList<CategoryBean>) ParentCategoryBean.getChildDirectory();
				if(ChildCategoryBeanList!=null){
					for(CategoryBean ChildCategoryBean : ChildCategoryBeanList){
						if(categoryName.trim().equals(ChildCategoryBean.getName())){
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns false when the trimmed name equals a sibling's name in the parent's list; true when
	 * userCategory is null, the list is null or nothing matches.
	 */
	private boolean checkUserCategoryname(UserCategory userCategory,String categoryName){
		if(userCategory!=null){
			UserCategory ParentUserCategory = userCategory.getParentCategory();
			ArrayList<UserCategory> ChildUserCategoryList = (ArrayList<UserCategory>) ParentUserCategory.getListUserCategory();
			if(ChildUserCategoryList!=null){
				for(UserCategory ChildChildUserCategory : ChildUserCategoryList){
					if(categoryName.trim().equals(ChildChildUserCategory.getCategoryname())){
						return false;
					}
				}
			}
		}
		return true;
	}
	
}
