/*
 * Shows a bound phone number and offers three actions: reset the password, change the number, or
 * unbind it after a confirmation dialog. The number comes from the "phoneNum" intent extra, and
 * the same on-screen text is passed on to every screen the activity opens. The "解绑" (unbind)
 * control is the save text view of the action bar. It is hidden when the "isRegister" extra is
 * true.
 */
package com.tr.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.modified.ForgetPwdActivity;
import com.tr.ui.widgets.MessageDialog;

/**
 * 
 * PhoneNumberManagerActivity.java <br/> 
 * 功能简述：手机管理界面
 * 
 */
public class PhoneNumberManagerActivity extends JBaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.rest_pwd_btn)
	private Button rest_pwd_btn;
	@ViewInject(R.id.change_phone_tv)
	private TextView change_phone_tv;
	@ViewInject(R.id.phone_num_tv)
	private TextView phone_num_tv;
	private TextView unbindTv;
	/**
	 * Read from the "isRegister" extra. When it is true the unbind control is hidden.
	 */
	private boolean isRegisterAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_num_manager);
		// Injection must run before any listener is set, because the @ViewInject fields stay null
		// until then.
		ViewUtils.inject(this);
		setOnClickListener();
		// This uses unbindTv, which only initJabActionBar assigns, so the action bar must already
		// be set up at this point.
		initParams();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	private void initParams(){
		String phoneNum = getIntent().getStringExtra("phoneNum");
		phone_num_tv.setText(phoneNum);
		isRegisterAccount = getIntent().getBooleanExtra("isRegister", false);
		
		// For example, with isRegister=true the user can still reset the password or change the
		// number, but cannot unbind.
		if(isRegisterAccount){
			unbindTv.setVisibility(View.GONE);
		}
	}
	private void setOnClickListener(){
		rest_pwd_btn.setOnClickListener(this);
		change_phone_tv.setOnClickListener(this);
	}

	@Override
	public void initJabActionBar() {
		// The activity itself is passed as the last argument to the action-bar helper. The tv_save
		// case in onClick depends on that.
		HomeCommonUtils.initSimpleActionBarAndSave(this, getActionBar(), "手机号绑定", true, this);
		unbindTv = ((TextView)getActionBar().getCustomView().findViewById(R.id.tv_save));
		unbindTv.setText("解绑");
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		//重置密码
		case R.id.rest_pwd_btn:
			intent = new Intent(this, ForgetPwdActivity.class);
			intent.putExtra("title", "重置密码");
			intent.putExtra("isFromPhone", true);
			// The phone number is read back from the text view, so it is whatever initParams set
			// from the extra.
			intent.putExtra("phone", phone_num_tv.getText().toString());
			ENavigate.toResetPassWord(this,intent);
			break;
		//更换手机
		case R.id.change_phone_tv:
			ENavigate.startChangeMobileActivity(this,phone_num_tv.getText().toString());
			break;
		case R.id.tv_save:
			toUnbinderMoblile();
			break;
		}
		
	}
	private void toUnbinderMoblile() {
		// Nothing happens until the user confirms. Cancelling does nothing at all.
		new MessageDialog((Activity) context, "确定要解除绑定？", new MessageDialog.OnDialogFinishListener() {
			
			@Override
			public void onFinish(String content) {
				ENavigate.toUnBindingMobileActivity(PhoneNumberManagerActivity.this, phone_num_tv.getText().toString());
			}
			
			@Override
			public void onCancel(String content) {
				
			}
		}).show();
		
	}
	
	
}
