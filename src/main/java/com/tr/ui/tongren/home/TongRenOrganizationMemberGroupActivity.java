/*
 * Lists an organization's departments in a TongRenOrganizationMemberGroupAdapter and can return
 * the department the user chooses. onCreate reads organizationId, viewTitle and showSelect from
 * the intent, builds the list with its adapter and requests the department tree under tag 9103.
 * bindData then hands the reply's department list to the adapter. When showSelect is set, a "确定"
 * action-bar item returns the organization id together with the department id (as a string) and
 * name taken from the adapter.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.organization.TongRenOrganizationDepTreeListModel;
import com.utils.http.IBindData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织成员分组页面
 */
public class TongRenOrganizationMemberGroupActivity extends JBaseActivity implements IBindData{

	private ListView list_view;
	private TongRenOrganizationMemberGroupAdapter adapter;
	private Context mContext;
	private String oid = "";
	private String viewTitle = "";
	private boolean showSelect = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate( savedInstanceState );
		mContext = this;
		oid = getIntent().getStringExtra("organizationId");//组织id
		viewTitle = getIntent().getStringExtra("viewTitle");//页面显示标题
		showSelect = getIntent().getBooleanExtra("showSelect", false);//是否显示“确定”选择
		setContentView( R.layout.tongren_organization_internal_member_groups );
		list_view = (ListView)findViewById( R.id.org_internal_member_group_ll );
		// showSelect is passed to the adapter as well as controlling the action-bar menu.
		adapter = new TongRenOrganizationMemberGroupAdapter(mContext,showSelect);
		list_view.setAdapter( adapter );
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), viewTitle,false, null,true,true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
		// The request is sent after the adapter is attached, because bindData writes the reply
		// straight into it.
		getOrganizationDeps();//获取组织部门列表
	}
	
	private void getOrganizationDeps() {
		showLoadingDialog();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("organizationId", oid);
			TongRenReqUtils.doRequestOrg(this, this, jsonObj, null,
					9103);// bindData
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Left empty; the action bar is set up in onCreate with the title taken from the intent.
	 */
	@Override
	public void initJabActionBar() {
		
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		if (object != null) {
			switch (tag) {
			case 9103://组织架构
				// The reply for tag 9103 is cast to TongRenOrganizationDepTreeListModel, and its
				// department list replaces the adapter's data.
				TongRenOrganizationDepTreeListModel model = (TongRenOrganizationDepTreeListModel)object;
				adapter.updateDataList(model.getOrganizationDep());
				adapter.notifyDataSetChanged();
				break;
			
			default:
				break;
			}
		}
	}
	
	/******************** 配置是否显示ActionBar右边菜单和处理相应事件 start ********************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The confirm item exists only when selection is enabled; without it, this returns true
		// with an empty menu.
		if (showSelect) {
			getMenuInflater().inflate(R.menu.menu_createflow, menu);
			MenuItem item = menu.findItem(R.id.flow_create);
			item.setTitle("确定");
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getItemId() == R.id.flow_create)
		{
			closeActivity();
		}
		return super.onOptionsItemSelected(item);
		
	}
	
	
	/**
	 * 保存当前的选择并关闭页面
	 */
	private void closeActivity() {
		// Without showSelect, the screen closes without setting a result.
		if (showSelect) {
			Intent intent = new Intent();
			intent.putExtra("organizationId", oid);//组织id
			// The adapter's department id is a long and is sent as a string.
			intent.putExtra("depId", Long.toString(adapter.getDepId()));//部门id
			intent.putExtra("depName", adapter.getDepName());//部门名称
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	/******************** 配置是否显示ActionBar右边菜单和处理相应事件 end ********************/


}
