/*
 * Builds the organization applications screen. onCreate inflates its layout, then initView looks
 * up two section containers and seven tappable tiles and registers this activity as the click
 * listener of each tile. The action bar is configured separately in initJabActionBar with a fixed
 * title.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

/**
 * 同人--组织应用Activity
 */
public class TongRenOrganizationApplicationsActivity extends JBaseActivity
		implements View.OnClickListener, IBindData {

	// 快速入口
	private LinearLayout org_app_basic_ll;// 快速入口部分
	private RelativeLayout org_app_basic_attendance_rl;// 考勤管理
	private RelativeLayout org_app_basic_approve_rl;// 审批管理
	private RelativeLayout org_app_basic_message_rl;// 消息通知管理

	// 金同
	private LinearLayout org_app_gintong_ll;// 金同部分
	private RelativeLayout org_app_gintong_video_rl;// 视频会议
	private RelativeLayout org_app_gintong_hr_rl;// 金同hr
	private RelativeLayout org_app_gintong_project_rl;// 金同项目
	private RelativeLayout org_app_gintong_contract_rl;// 金同合同

	/**
	 * Must run only after setContentView, because every findViewById here searches the inflated
	 * layout; before it they would return null and the setOnClickListener calls below would throw.
	 */
	private void initView() {
		// 快速入口
		this.org_app_basic_ll = (LinearLayout) this
				.findViewById(R.id.org_app_basic_ll);
		this.org_app_basic_attendance_rl = (RelativeLayout) this
				.findViewById(R.id.org_app_basic_attendance_rl);
		this.org_app_basic_approve_rl = (RelativeLayout) this
				.findViewById(R.id.org_app_basic_approve_rl);
		this.org_app_basic_message_rl = (RelativeLayout) this
				.findViewById(R.id.org_app_basic_message_rl);

		// 金同
		this.org_app_gintong_ll = (LinearLayout) this
				.findViewById(R.id.org_app_gintong_ll);
		this.org_app_gintong_video_rl = (RelativeLayout) this
				.findViewById(R.id.org_app_gintong_video_rl);
		this.org_app_gintong_hr_rl = (RelativeLayout) this
				.findViewById(R.id.org_app_gintong_hr_rl);
		this.org_app_gintong_project_rl = (RelativeLayout) this
				.findViewById(R.id.org_app_gintong_project_rl);
		this.org_app_gintong_contract_rl = (RelativeLayout) this
				.findViewById(R.id.org_app_gintong_contract_rl);

		// 设置监听器
		// 快速入口
		this.org_app_basic_attendance_rl.setOnClickListener(this);
		// All seven tiles share this one listener, so onClick has to tell them apart by view id.
		this.org_app_basic_approve_rl.setOnClickListener(this);
		this.org_app_basic_message_rl.setOnClickListener(this);

		// 金同
		this.org_app_gintong_video_rl.setOnClickListener(this);
		this.org_app_gintong_hr_rl.setOnClickListener(this);
		this.org_app_gintong_project_rl.setOnClickListener(this);
		this.org_app_gintong_contract_rl.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView so that the tile lookups find their views.
		this.setContentView(R.layout.tongren_organization_applications);
		this.initView();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void bindData(int tag, Object object) {
	}

	@Override
	public void initJabActionBar() {
		// Uses the organization applications title; the same helper with the same flags also sets
		// up the apply screens.
		HomeCommonUtils.initLeftCustomActionBar(this, this.getActionBar(),
				"组织应用", false, null, true, true);
		// Keeps the home area of the action bar shown after the helper has configured it.
		this.jabGetActionBar().setDisplayShowHomeEnabled(true);
	}
}
