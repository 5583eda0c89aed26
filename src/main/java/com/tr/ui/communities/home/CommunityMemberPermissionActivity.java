/*
 * Shows and edits three community member permissions: who may invite new members, who may upload
 * files or create folders, and who may delete files or folders. onCreate reads the community id
 * from the intent, binds the three rows and requests the current settings. The reply arrives in
 * bindData, which stores it in the shared CreateSet field and fills the row labels. Tapping a row
 * opens the role picker with that row's current role id and a row code from 1 to 3. The picked
 * role comes back through onActivityResult, is written into the set, and the whole set is sent
 * straight back as a modify request.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CreateSet;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

/**
 * 成员权限设置
 */
public class CommunityMemberPermissionActivity extends JBaseActivity
		implements View.OnClickListener, IBindData {

	/**
	 * Request code for the role picker; onActivityResult only handles results that carry this
	 * code.
	 */
	public static final int REQUEST_CODE_SELECT_ROLE = 2001;
	private TextView com_member_permission_invite_member_tv,
			com_member_permission_upload_file_tv,
			com_member_permission_delete_file_tv;
	private RelativeLayout com_member_permission_invite_member_rl,
			com_member_permission_upload_file_rl,
			com_member_permission_delete_file_rl;

	/**
	 * Community whose permissions are shown; 0 when the starting intent has no "communityId"
	 * extra.
	 */
	private long communityId;

	/**
	 * Current permission settings; null until the load reply arrives, and every modify request
	 * sends this whole object.
	 */
	private CreateSet set;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this,jabGetActionBar(), "成员权限",false,null, true,true);
		 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		communityId=getIntent().getLongExtra("communityId", 0);
		setContentView(R.layout.community_member_permission);
		initView();
		// Runs after initView so the text views exist by the time bindData writes to them.
		getCommunitySettingPerssion();
	}

	private void initView() {
		com_member_permission_invite_member_rl = (RelativeLayout) findViewById(R.id.com_member_permission_invite_member_rl);
		com_member_permission_invite_member_tv = (TextView) findViewById(R.id.com_member_permission_invite_member_tv);
		com_member_permission_upload_file_rl = (RelativeLayout) findViewById(R.id.com_member_permission_upload_file_rl);
		com_member_permission_upload_file_tv = (TextView) findViewById(R.id.com_member_permission_upload_file_tv);
		com_member_permission_delete_file_rl = (RelativeLayout) findViewById(R.id.com_member_permission_delete_file_rl);
		com_member_permission_delete_file_tv = (TextView) findViewById(R.id.com_member_permission_delete_file_tv);

		com_member_permission_invite_member_rl.setOnClickListener(this);
		com_member_permission_upload_file_rl.setOnClickListener(this);
		com_member_permission_delete_file_rl.setOnClickListener(this);
	}

	private void getCommunitySettingPerssion() {
		showLoadingDialog();
		// This activity is passed as the IBindData callback, so the reply comes back through
		// bindData.
		CommunityReqUtil.doGetCommunitySetPerssion(this, communityId,this, null);
	}

	private void modifyCommunityPermission() {
		showLoadingDialog();
		CommunityReqUtil.doModifyCommunityPermission(this,this,set, null);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until the settings have loaded, because the picker needs the current
		// role id to mark a row.
		if (set != null) {
			switch (v.getId()) {
			// 邀请新成员
			case R.id.com_member_permission_invite_member_rl:
				openSelectRole(set.getInviteUserType(), true, 1);
				break;
			// 上传文件/创建文件夹
			case R.id.com_member_permission_upload_file_rl:
				openSelectRole(set.getAddFeilType(), true, 2);
				break;
			// 删除文件/文件夹
			case R.id.com_member_permission_delete_file_rl:
				// Passing false makes the picker hide its last option, all members, so only ids 1
				// and 3 can be chosen for deleting.
				openSelectRole(set.getDeleteFeilType(), false, 3);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * tempParam is the row code (1 invite, 2 upload, 3 delete); the picker returns it unchanged so
	 * the result can be routed back to the matching row.
	 */
	private void openSelectRole(int selectedId, boolean showAllMember,
			int tempParam) {
		Intent intent = new Intent(this,
				CommunityMemberPermissionSelectRoleActivity.class);
		intent.putExtra("selectedId", selectedId);
		intent.putExtra("showAllMember", showAllMember);
		intent.putExtra("tempParam", tempParam);
		startActivityForResult(intent, REQUEST_CODE_SELECT_ROLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_SELECT_ROLE && data != null) {
			// If a result arrives before the load reply, a fresh CreateSet is used, so only the
			// chosen field is set on it.
			if (set == null) {
				set = new CreateSet();
			}
			// Missing extras default to 0; a row code of 0 matches no case, so nothing is changed
			// or sent.
			int tempParam = data.getIntExtra("tempParam", 0);
			int roleId = data.getIntExtra("roleId", 0);
			String roleName = data.getStringExtra("roleName");
			switch (tempParam) {
			case 1:
				com_member_permission_invite_member_tv.setText(roleName);
				set.setInviteUserType(roleId);
				modifyCommunityPermission();
				break;
			case 2:
				com_member_permission_upload_file_tv.setText(roleName);
				set.setAddFeilType(roleId);
				modifyCommunityPermission();
				break;
			case 3:
				com_member_permission_delete_file_tv.setText(roleName);
				set.setDeleteFeilType(roleId);
				modifyCommunityPermission();
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void bindData(int tag, Object object) {
		// The loading dialog is closed for every tag, including tags the switch ignores.
		dismissLoadingDialog();
		switch (tag) {
		// 获取权限设置
		case 6349:
			if (object!=null) {
				set=(CreateSet)object;
				com_member_permission_invite_member_tv.setText(getRoleNameById(set.getInviteUserType()));
				com_member_permission_upload_file_tv.setText(getRoleNameById(set.getAddFeilType()));
				com_member_permission_delete_file_tv.setText(getRoleNameById(set.getDeleteFeilType()));
			}
			break;
		// 修改权限设置
		case 6350:
			if (object!=null) {
				// A null reply and a false reply both end in the failure toast.
				boolean result=(Boolean)object;
				if (result) {
					ToastUtil.showToast(this, "设置成功");
				}else{
					ToastUtil.showToast(this, "设置失败");
				}
			}else{
				ToastUtil.showToast(this, "设置失败");
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * 根据id获取对应的中文名
	 * @param id
	 * @return
	 */
	private String getRoleNameById(int id){
		// Any id other than 1, 3 or 7 yields an empty string, leaving the label blank.
		String result="";
		switch (id) {
		case 1:
			result="创建者";
			break;
		case 3:
			result="创建者管理员";
			break;
		case 7:
			result="所有成员";
			break;

		default:
			break;
		}
		return result;
	}
}
