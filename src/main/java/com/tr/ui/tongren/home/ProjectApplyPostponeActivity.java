/*
 * Collects a reason and a day count for extending a project, checks them, and sends them with the
 * project and organization ids taken from the launching intent. A click on the submit area runs
 * commitData, which validates both fields and issues request 9043. The server reply comes back
 * through bindData, which shows a confirmation and closes the screen.
 */
package com.tr.ui.tongren.home;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

public class ProjectApplyPostponeActivity extends JBaseFragmentActivity implements View.OnClickListener, IBindData {

	private EditText reason_editText;
	private EditText day_editText;
	private LinearLayout tijiao;
	private String projectId;
	private String organizationId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongren_project_apply_postpone);
		// Both ids may be null if the caller omits them; they are copied into the request as they
		// are.
		projectId = this.getIntent().getStringExtra("projectId");
		organizationId = this.getIntent().getStringExtra("organizationId");
		reason_editText = (EditText) this.findViewById(R.id.org_project_apply_postpone_reason_et);
		day_editText = (EditText) this.findViewById(R.id.org_project_apply_postpone_day_rl);
		// The numeric keyboard only limits typing; commitData still parses and range-checks the
		// text.
		day_editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		tijiao = (LinearLayout) this.findViewById(R.id.project_apply_postpone_submit_fl);
		tijiao.setOnClickListener(this);
	}

	/**
	 * 初始化actionbar
	 */
	@Override
	public void initJabActionBar() {
		ActionBar bar = jabGetActionBar();
		HomeCommonUtils.initLeftCustomActionBar(this, bar, "申请延期", false,null,
				true, true);
	}

	/**
	 * 服务器返回消息
	 */
	@Override
	public void bindData(int tag, Object object) {
		// A null reply is ignored, so the screen stays open and the user can submit again.
		if (object == null)
			return;
		switch (tag) {
		case 9043:		
			ToastUtil.showToast(this, "申请延期完成，等待审核");
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_apply_postpone_submit_fl://提交申请
			commitData();
			break;
		}
		
	}
	
	private void commitData(){
			String content = reason_editText.getText().toString();
			String cycle = day_editText.getText().toString(); 
			if(TextUtils.isEmpty(content)){
				ToastUtil.showToast(this, "请输入延期原因");
				return;
			}
			if(TextUtils.isEmpty(cycle)){
				ToastUtil.showToast(this, "请输入延期天数");
				return;
			}
			// Any text that does not parse, including values beyond int range such as
			// "99999999999", becomes -1 so the range check below rejects it.
			int days;
			try {
				days = Integer.valueOf(cycle).intValue();
			} catch (NumberFormatException e) {
				days = -1;
			}
			// Accepts 0 through 999 inclusive: "0" passes and "1000" is rejected.
			if(days<0 || days>999){
				ToastUtil.showToast(this, "请输入正确的延期天数");
				return;
			}
			PostponeProject obj = new PostponeProject();
			obj.projectId = projectId;
			obj.organizationId= organizationId;
			obj.content = content;
			// The typed text is sent rather than days, so an entry such as "007" reaches the server
			// unchanged.
			obj.cycle = cycle;
			TongRenReqUtils.doRequestWebAPI(this, this, obj, null, 9043);
		
	
	
	}
}
