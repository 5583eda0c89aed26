/*
 * Lets the user choose public or private permission, and, when creating, whether to sync to the
 * zone. The chosen values are returned to the caller when the screen closes. initView reads
 * publicflag, syncToZone and iscreate from the intent and sets the checkboxes. onCheckedChanged
 * keeps the public and private boxes mutually exclusive, tracks the choice in permission, and
 * keeps sync enabled only while public is chosen. finish packs permission and the sync state into
 * a RESULT_OK intent.
 */
package com.tr.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 权限设置界面
 **/
public class PermissionSettingSecondActivity extends JBaseActivity implements
		CompoundButton.OnCheckedChangeListener{
	private CheckBox cb_permission_public ;
	private CheckBox cb_permission_private ;
	private CheckBox cb_sync_to_zone ;
	private TextView titleTv,zoneTitle;
	/**用于标示权限选择 1为公开 0为私密*/
	private int permission=1;
	/**
	 * Read from the intent in initView; only "1" keeps the zone-sync controls visible.
	 */
	private String iscreate = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission_second);
		initView();
	}

	private void initView() {
		// getExtras must be non-null. A missing publicflag reads as 0 and is treated as private; a
		// missing syncToZone reads as false.
		int flag=getIntent().getExtras().getInt("publicflag");
		boolean sync=getIntent().getExtras().getBoolean("syncToZone");
		iscreate = getIntent().getExtras().getString("iscreate");
		// Replacing null with an empty string keeps the equals check below from failing, and it
		// hides the sync controls.
		if(iscreate == null){
			iscreate = "";
		}

		cb_permission_public = (CheckBox) findViewById(R.id.cb_permission_public);
		cb_permission_private = (CheckBox) findViewById(R.id.cb_permission_private);
		cb_sync_to_zone = (CheckBox) findViewById(R.id.cb_sync_to_zone);
		zoneTitle = (TextView) findViewById(R.id.cb_sync_to_zonetitle);

		// Listeners are attached before the initial setChecked calls, so those calls run
		// onCheckedChanged and leave permission matching flag.
		cb_permission_private.setOnCheckedChangeListener(this);
		cb_permission_public.setOnCheckedChangeListener(this);
		cb_sync_to_zone.setOnCheckedChangeListener(this);

		//默认公开为checked选中状态
		cb_permission_public.setChecked(true);

		if(!iscreate.equals("1")){
			//修改状态
			cb_sync_to_zone.setVisibility(View.GONE);
			zoneTitle.setVisibility(View.GONE);

		}


		// Example with flag 0: checking private triggers setSelectStatus(0), and unchecking public
		// triggers it again. The result is permission 0, with sync disabled and unchecked.
		if(flag==1){
			cb_sync_to_zone.setEnabled(true);
		}else{
			cb_sync_to_zone.setEnabled(false);
			cb_permission_private.setChecked(true);
			cb_permission_public.setChecked(false);
		}
		setSelectStatus(flag);
		// Runs after setSelectStatus, so the passed value still checks sync even when flag is not
		// 1 and the box is disabled.
		cb_sync_to_zone.setChecked(sync);

		// The background is set here because onCheckedChanged fires only on a change. When sync
		// equals the box's current state, no callback would update the background.
		if(cb_sync_to_zone.isChecked()){
			cb_sync_to_zone.setBackgroundResource(R.drawable.bg_cb_sync_to_zone_check);
		}else{
			cb_sync_to_zone.setBackgroundResource(R.drawable.bg_cb_sync_to_zone_uncheck);
		}

	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "权限", false,
				null, false, true);
	}

	/**
	 * Keeps public and private mutually exclusive and allows sync only with public. Each
	 * setChecked that changes a box re-enters onCheckedChanged. Setting a box to its current state
	 * fires nothing, so the nesting stops after one extra round.
	 */
	public void setSelectStatus(int flag){
		if(flag==1){
			cb_sync_to_zone.setEnabled(true);
			cb_permission_public.setChecked(true);
			cb_permission_private.setChecked(false);
		}else{
			cb_sync_to_zone.setEnabled(false);
			cb_sync_to_zone.setChecked(false);
			cb_permission_private.setChecked(true);
			cb_permission_public.setChecked(false);
		}
	}

	//选择客户端发送 1为公开 0为私密
	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		// Unchecking either permission box selects the other, so one of the two always stays
		// checked. Example: with public checked, tapping private checks it, and setSelectStatus(0)
		// unchecks public. That re-enters here with public unchecked, and permission ends at 0.
		switch (view.getId()){
			case R.id.cb_permission_public:
				if(checked){
					permission = 1;
					setSelectStatus(1);
				}else{
					setSelectStatus(0);
					permission = 0;
				}
				break;
			case R.id.cb_permission_private:
				if(checked){
					setSelectStatus(0);
					permission = 0;
				}else{
					setSelectStatus(1);
					permission = 1;
				}
				break;
			case R.id.cb_sync_to_zone:
				if(checked){
					// Setting the box to the state it already has fires nothing, so only the
					// background changes.
					cb_sync_to_zone.setChecked(true);
					cb_sync_to_zone.setBackgroundResource(R.drawable.bg_cb_sync_to_zone_check);
				}else{
					cb_sync_to_zone.setChecked(false);
					cb_sync_to_zone.setBackgroundResource(R.drawable.bg_cb_sync_to_zone_uncheck);
				}
				break;
		}
	}

	@Override
	public void finish(){
		Intent intent = new Intent();
		intent.putExtra("permission", permission);
		intent.putExtra("syncToZone", cb_sync_to_zone.isChecked());
		setResult(RESULT_OK, intent);
		//保留权限设置
		super.finish();
	}


}
