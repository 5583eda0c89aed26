/*
 * Shows the organization management screen. onCreate reads the organization id, its details and a
 * creator flag from the intent, and shows the setting, handover and dismiss sections only to a
 * creator. Each tapped entry opens a sub-screen with startActivityForResult, and most of them are
 * given the organization id. Dismissing sends a request tagged 9095 whose reply arrives in
 * bindData. A completed handover or a successful dismissal both finish this screen with RESULT_OK,
 * and the dismissal adds a "disband" extra so the caller can tell the two apart; results from the
 * other sub-screens are ignored.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.project.OrganizationDetail;
import com.utils.http.IBindData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同人组织管理页面
 */
public class TongRenOrganizationManagerActivity extends JBaseActivity implements
		View.OnClickListener, IBindData {
	private LinearLayout org_manager_setting_ll;
	private RelativeLayout org_manager_setting_rl;
	private RelativeLayout org_manager_members_rl;
	private RelativeLayout org_manager_grouping_rl;
	private RelativeLayout org_manager_resources_rl;
	private RelativeLayout org_manager_application_rl;
	private LinearLayout org_manager_handover_ll;
	private RelativeLayout org_manager_handover_rl;
	private LinearLayout org_manager_dismiss_ll;
	private TextView org_manager_dismiss_tv;
	
	/**
	 * Of these codes, only REQUEST_CODE_HANDOVER is checked in onActivityResult.
	 */
	public static final int REQUEST_CODE_SETTING = 1001;
	public static final int REQUEST_CODE_MEMBERS = 1002;
	public static final int REQUEST_CODE_GROUPING = 1003;
	public static final int REQUEST_CODE_RESOURCES = 1004;
	public static final int REQUEST_CODE_APPLICATION = 1005;//申请
	public static final int REQUEST_CODE_HANDOVER = 1006;
	
	/**
	 * The organization details are only forwarded unchanged to the edit screen.
	 */
	private OrganizationDetail orgModel;
	private String oid;
	private boolean isCreater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongren_organization_manager);
		// initView must run before setOnClicklistener, because the listeners are attached to the
		// views that initView looks up.
		initView();
		setOnClicklistener();
		
		oid = getIntent().getStringExtra("organizationId");
		orgModel = (OrganizationDetail)getIntent().getSerializableExtra("organizationDetails");
		isCreater = getIntent().getBooleanExtra("isCreater", false);

		// The members, grouping, resources and application rows stay visible for every user; only
		// these three sections depend on the creator flag.
		if (isCreater) {
			org_manager_setting_ll.setVisibility(View.VISIBLE);
			org_manager_handover_ll.setVisibility(View.VISIBLE);
			org_manager_dismiss_ll.setVisibility(View.VISIBLE);
		} else {
			org_manager_setting_ll.setVisibility(View.GONE);
			org_manager_handover_ll.setVisibility(View.GONE);
			org_manager_dismiss_ll.setVisibility(View.GONE);
		}
		
	}
	
	private void initView()
	{
		org_manager_setting_ll = (LinearLayout)findViewById(R.id.org_manager_setting_ll);
		org_manager_setting_rl = (RelativeLayout)findViewById(R.id.org_manager_setting_rl);
		org_manager_members_rl = (RelativeLayout)findViewById(R.id.org_manager_members_rl);
		org_manager_grouping_rl = (RelativeLayout)findViewById(R.id.org_manager_grouping_rl);
		org_manager_resources_rl = (RelativeLayout)findViewById(R.id.org_manager_resources_rl);
		org_manager_application_rl = (RelativeLayout)findViewById(R.id.org_manager_application_rl);
		org_manager_handover_ll = (LinearLayout)findViewById(R.id.org_manager_handover_ll);
		org_manager_handover_rl = (RelativeLayout)findViewById(R.id.org_manager_handover_rl);
		org_manager_dismiss_ll = (LinearLayout)findViewById(R.id.org_manager_dismiss_ll);
		org_manager_dismiss_tv = (TextView)findViewById(R.id.org_manager_dismiss_tv);
	}
	
	private void setOnClicklistener()
	{
		org_manager_setting_rl.setOnClickListener(this);
		org_manager_members_rl.setOnClickListener(this);
		org_manager_grouping_rl.setOnClickListener(this);
		org_manager_resources_rl.setOnClickListener(this);
		org_manager_application_rl.setOnClickListener(this);
		org_manager_handover_rl.setOnClickListener(this);
		org_manager_dismiss_tv.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.org_manager_setting_rl://编辑
			Intent settingintent = new Intent(TongRenOrganizationManagerActivity.this,TongRenUpdateOrganizationActivity.class);
			settingintent.putExtra("organizationDetails", orgModel);
			settingintent.putExtra("organizationId", oid);
			startActivityForResult(settingintent, REQUEST_CODE_SETTING);
			break;
		case R.id.org_manager_members_rl://成员管理
			Intent memberIntent = new Intent(TongRenOrganizationManagerActivity.this,TongRenOrganizationInternalMembersActivity.class);
			memberIntent.putExtra("organizationId",oid);
			startActivityForResult(memberIntent, REQUEST_CODE_MEMBERS);
			break;
		case R.id.org_manager_grouping_rl://成员分组
			Intent groupIntent = new Intent(TongRenOrganizationManagerActivity.this,TongRenOrganizationMemberGroupActivity.class);
			groupIntent.putExtra("organizationId", oid);
			// showSelect false opens the group screen without its confirm menu, so it returns no
			// department selection.
			groupIntent.putExtra("viewTitle", "成员分组");
			groupIntent.putExtra("showSelect", false);
			startActivityForResult(groupIntent, REQUEST_CODE_GROUPING);
			break;
		case R.id.org_manager_resources_rl://附件
			Intent accessoryIntent = new Intent(TongRenOrganizationManagerActivity.this,TongRenOrganizationResourcesActivity.class);
			accessoryIntent.putExtra("organizationId", oid);
			accessoryIntent.putExtra("resourceType", 2);
			startActivityForResult(accessoryIntent, REQUEST_CODE_RESOURCES);
			break;
		case R.id.org_manager_application_rl://申请
			// Unlike the other entries, the application screen receives no organization id.
			Intent appIntent = new Intent(TongRenOrganizationManagerActivity.this,TongRenOrganizationApplicationsActivity.class);
			startActivityForResult(appIntent,REQUEST_CODE_APPLICATION);
			break;
		case R.id.org_manager_handover_rl://移交
			// The selector hides the current user and is flagged as a handover. A RESULT_OK from
			// it ends this screen as well, in onActivityResult.
			Intent mIntent = new Intent(TongRenOrganizationManagerActivity.this, TongRenOrganizationMemberSelectorActivity.class);
			mIntent.putExtra("viewTitle", "组织移交");
			mIntent.putExtra("showSearchBar", true);
			mIntent.putExtra("showItemRole", true);
			mIntent.putExtra("handOver", true);//是否是移交页面
			mIntent.putExtra("filterSelf", true);//去掉自己
			mIntent.putExtra("organizationId", oid);//当前组织ID
			startActivityForResult(mIntent,REQUEST_CODE_HANDOVER);
			break;
		case R.id.org_manager_dismiss_tv://解散
			dismissOrganization();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 解散组织
	 */
	private void dismissOrganization() {
		// The loading dialog shown here is dismissed in bindData when the reply arrives.
		showLoadingDialog();
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("oid", oid);
			// The body is {"oid": oid}. Passing this activity as the IBindData routes the reply to
			// bindData under tag 9095.
			TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, 9095);//bindData
		}
		catch ( JSONException e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_HANDOVER:
			if (resultCode == RESULT_OK) {//移交完成
				// The handover result is passed back to this screen's caller without any extras.
				setResult(RESULT_OK);
				finish();
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// The dialog is dismissed for every reply, including a null one, before the tag is
		// checked.
		dismissLoadingDialog();
		if (object != null) {
			switch (tag) {
			case 9095://解散组织
				// Success is judged only by the reply text "000000". Any other reply leaves the
				// screen open.
				if (object.toString().equals("000000")) {//解散成功
					
					Intent intent = new Intent();
					intent.putExtra("disband", true);
					setResult(RESULT_OK, intent);
					
					finish();
				}
				
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public void initJabActionBar()
	{
		// Sets "管理组织" as the title of a custom left-aligned action bar.
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "管理组织",false, null,true,true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

}
