/*
 * Lists the roles allowed for one permission row and returns the tapped role to the caller.
 * onCreate reads the current role id, the all-members flag and the row code from the intent. It
 * passes the first two to the adapter and keeps the row code. onItemClick returns the role id, its
 * name and the same row code with RESULT_OK, then closes.
 */
package com.tr.ui.communities.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 成员权限-选择身份
 */
public class CommunityMemberPermissionSelectRoleActivity extends JBaseActivity
		implements AdapterView.OnItemClickListener {

	private ListView list_lv;
	/**
	 * Row code from the caller, kept only to be echoed back in the result.
	 */
	private int tempParam;

	private CommunityMemberPermissionSelectRoleAdapter adapter;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this,jabGetActionBar(), "成员权限",false,null, true,true);
		 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int selectedId = getIntent().getIntExtra("selectedId", 0);
		boolean showAllMember = getIntent().getBooleanExtra("showAllMember",false);
		tempParam=getIntent().getIntExtra("tempParam", 0);
		setContentView(R.layout.community_member_permission_select_role);
		list_lv=(ListView)findViewById(R.id.com_member_permission_select_role_lv);
		adapter = new CommunityMemberPermissionSelectRoleAdapter(this, selectedId,showAllMember);
		list_lv.setAdapter(adapter);
		list_lv.setOnItemClickListener(this);
	}
	/**
	 * ListView item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem returns the boxed role id at this position; for example, position 1 gives 3.
		int roleId = (Integer) adapter.getItem(position);
		String roleName = adapter.getNameByPosition(position);
		Intent intent = new Intent();
		intent.putExtra("roleId", roleId);
		intent.putExtra("roleName", roleName);
		intent.putExtra("tempParam", tempParam);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
