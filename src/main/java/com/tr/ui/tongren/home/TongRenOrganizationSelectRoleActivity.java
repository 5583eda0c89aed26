/*
 * Lists an organization's roles and hands the tapped role back to the caller. onCreate sends the
 * organization id through TongRenReqUtils with tag 9098, and bindData fills the adapter from the
 * returned role list. A tap stores the role's id and description and finishes with RESULT_OK,
 * echoing the organization id back.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.organization.TongRenOrganizationRoleListModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationRoleModel;
import com.utils.http.IBindData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择角色
 */
public class TongRenOrganizationSelectRoleActivity extends JBaseActivity implements IBindData {

	private String oid;

	/**
	 * Starts as the selectRoleId extra and is replaced by the tapped role's id, converted to a
	 * string.
	 */
	private String roleId;
	
	/**
	 * Stays null until a role is tapped.
	 */
	private String roleName;

	private ListView list_view;

	private TongRenOrganizationSelectRoleAdapter adapter;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		// 初始化参数
		this.mContext = this;
		this.oid = getIntent().getStringExtra("organizationId");
		this.roleId = getIntent().getStringExtra("selectRoleId");
		// 初始化布局组件
		setContentView(R.layout.tongren_organization_group_select_role);
		list_view = (ListView) findViewById(R.id.org_group_select_role_lv);
		adapter = new TongRenOrganizationSelectRoleAdapter(mContext);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(onItemClickListener);
		// 获取组织角色
		getOrganizationRoles();
	}

	/**
	 * This is a field initializer, so the listener already exists when onCreate registers it.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			TongRenOrganizationRoleModel selectModel = adapter.getItem(position);
			// The model's numeric id is returned as a string, the same form as the extra read at
			// start.
			roleId = Long.toString(selectModel.getId()); 
			roleName = selectModel.getDescription();
			closeActivity();
		}
	};
	
	private void closeActivity() {
		Intent intent = new Intent();
		intent.putExtra("organizationId", oid);
		intent.putExtra("roleId", roleId);
		intent.putExtra("roleName", roleName);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	private void getOrganizationRoles() {
		showLoadingDialog();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("organizationId", oid);
			TongRenReqUtils.doRequestOrg(this, this, jsonObj, 
					null, 9098);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "选择角色",
				false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		// A null reply only dismisses the dialog, so the list stays as it was, which is empty on
		// the first load.
		if (object == null) {
		} else {
			switch (tag) {
			case 9098:
				TongRenOrganizationRoleListModel model = (TongRenOrganizationRoleListModel) object;
				adapter.updateDataList(model.getOrganizationRole());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

}
