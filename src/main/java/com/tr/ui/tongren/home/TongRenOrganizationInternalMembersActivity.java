/*
 * Member management screen for one organization. It loads the groups into an expandable list, and
 * a group row toggles when tapped. The adapter calls openBottomMenu for a member and the chosen
 * member is kept in operateMember. Changing a role or a group then goes through a picker activity,
 * and onActivityResult sends that member's change to the server. Removing a member asks for
 * confirmation and sends the request directly. Every successful change sets RESULT_OK and reloads
 * the list.
 */
package com.tr.ui.tongren.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.organization.TongRenOrganizationDepModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;
import com.utils.http.IBindData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 组织成员管理：按分组展开的成员列表（extra：organizationId）。创建者和管理员点成员右侧的图标可设置角色、
 * 调整分组或移除成员；有改动时以 RESULT_OK 返回
 */
public class TongRenOrganizationInternalMembersActivity extends JBaseActivity implements IBindData {

	private static final int TAG_GET_DEPS = 9097;
	private static final int TAG_SET_ROLE = 9099;
	private static final int TAG_DEL_MEMBER = 9100;
	private static final int TAG_ADD_DEP_MEMBER = 9101;
	private static final int REQUEST_CODE_ROLE = 1001;
	private static final int REQUEST_CODE_GROUP = 1002;

	private String oid;
	private TongRenOrganizationInternalMembersAdapter2 adapter;
	private TongRenOrganizationMemberModel operateMember;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "成员管理", false, null, true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oid = getIntent().getStringExtra("organizationId");
		ListView listView = new ListView(this);
		listView.setBackgroundColor(0xffffffff);
		setContentView(listView);
		adapter = new TongRenOrganizationInternalMembersAdapter2(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TongRenOrganizationDepModel item = (TongRenOrganizationDepModel) adapter.getItem(position);
				// Only rows with data type 0 are expanded or collapsed; taps on other rows do
				// nothing here.
				if (item.getDataType() == 0) {
					adapter.changeDataList(item, position);
				}
			}
		});
		getData();
	}

	/**
	 * Each request body starts with the organization id; the callers add the member and the
	 * change.
	 */
	private JSONObject orgParams() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("organizationId", oid);
		return jsonObj;
	}

	private void getData() {
		showLoadingDialog();
		try {
			TongRenReqUtils.doRequestOrg(this, this, orgParams(), null, TAG_GET_DEPS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 成员操作菜单，由列表适配器调用 */
	public void openBottomMenu(final TongRenOrganizationMemberModel target) {
		// The picker results come back through onActivityResult without the member, so the target
		// is kept here until then.
		operateMember = target;
		String[] items = {"设置角色", "调整分组", "移除成员"};
		new AlertDialog.Builder(this).setTitle(target.getUserName())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The case numbers follow the order of the items array; reordering one
						// needs the same change in the other.
						switch (which) {
						case 0:
							Intent roleIntent = new Intent(TongRenOrganizationInternalMembersActivity.this,
									TongRenOrganizationSelectRoleActivity.class);
							roleIntent.putExtra("organizationId", oid);
							startActivityForResult(roleIntent, REQUEST_CODE_ROLE);
							break;
						case 1:
							Intent groupIntent = new Intent(TongRenOrganizationInternalMembersActivity.this,
									TongRenOrganizationMemberGroupActivity.class);
							groupIntent.putExtra("organizationId", oid);
							groupIntent.putExtra("viewTitle", "选择分组");
							groupIntent.putExtra("showSelect", true);
							startActivityForResult(groupIntent, REQUEST_CODE_GROUP);
							break;
						case 2:
							confirmRemove(target);
							break;
						default:
							break;
						}
					}
				}).show();
	}

	private void confirmRemove(final TongRenOrganizationMemberModel target) {
		new AlertDialog.Builder(this).setMessage("确定将" + target.getUserName() + "移出组织吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							JSONObject jsonObj = orgParams();
							jsonObj.put("userId", target.getUserId());
							showLoadingDialog();
							TongRenReqUtils.doRequestOrg(TongRenOrganizationInternalMembersActivity.this,
									TongRenOrganizationInternalMembersActivity.this, jsonObj, null, TAG_DEL_MEMBER);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is sent if the picker was cancelled, returned no data, or no member was chosen.
		if (resultCode != RESULT_OK || data == null || operateMember == null) {
			return;
		}
		try {
			JSONObject jsonObj = orgParams();
			jsonObj.put("userId", operateMember.getUserId());
			// Both requests carry organizationId and userId. The role picker adds roleId and the
			// group picker adds depId, each read as a string extra.
			if (requestCode == REQUEST_CODE_ROLE) {
				jsonObj.put("roleId", data.getStringExtra("roleId"));
				showLoadingDialog();
				TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, TAG_SET_ROLE);
			} else if (requestCode == REQUEST_CODE_GROUP) {
				jsonObj.put("depId", data.getStringExtra("depId"));
				showLoadingDialog();
				TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, TAG_ADD_DEP_MEMBER);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		switch (tag) {
		case TAG_GET_DEPS:
			if (object instanceof List) {
				// Only a List result replaces the data, so a failed load keeps the old rows.
				adapter.updateDataList((List<TongRenOrganizationDepModel>) object);
				adapter.notifyDataSetChanged();
			}
			break;
		case TAG_SET_ROLE:
		case TAG_DEL_MEMBER:
		case TAG_ADD_DEP_MEMBER:
			if ("000000".equals(String.valueOf(object))) {
				showToast("操作成功");
				// The result is set before the reload. It stays OK even if a later change fails,
				// so the caller learns that something changed.
				setResult(RESULT_OK);
				getData();
			} else {
				showToast("操作失败");
			}
			break;
		default:
			break;
		}
	}
}
