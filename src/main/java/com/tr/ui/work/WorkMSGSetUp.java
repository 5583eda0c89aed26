/*
 * Loads the message settings for one affair and lets the user switch three of them on or off.
 * onCreate reads the member and affair ids and requests the current settings, with this activity
 * as the IBindData callback. bindData stores the reply in the boolean and int fields and then
 * ticks the boxes. Each box change sends all three int values back in one update request. The
 * update result returns through bindData, which shows a failure toast.
 */
package com.tr.ui.work;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.tr.R;
import com.tr.api.WorkReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

/**
 * 我的事务消息设置
 */
public class WorkMSGSetUp extends JBaseActivity implements IBindData{

	@Override
	public void initJabActionBar() {
		// Builds the left-aligned custom action bar titled with the settings label, then also
		// shows the home element.
		HomeCommonUtils.initLeftCustomActionBar(this, this.getActionBar(), "设置",false, null, false, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@BindView(R.id.work_setting_1) CheckBox workSetting1;
	@BindView(R.id.work_setting_2) CheckBox workSetting2;
	@BindView(R.id.work_setting_3) CheckBox workSetting3;
	
	/**
	 * The booleans only feed inintView; the ints hold the current value of each setting, because
	 * every update request sends all three together.
	 */
	boolean isRemind,isNotification,isChatGroup;
	int remind,notification,groupchat;
	private long mUserId, mAffarId;
	/**
	 * While true, the first uncheck event on any box only clears this flag and sends no update;
	 * inintView also clears it after applying the loaded state.
	 */
	boolean isFirst = true;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.work_msg_setup);
		ButterKnife.bind(this);
		// A missing extra gives 0; both ids go unchanged into the load and every update request.
		mUserId = getIntent().getLongExtra("memberId", 0);
		mAffarId = getIntent().getLongExtra("affairId", 0);
		
		inintData();
	}
	
	private void inintView()
	{
		// setChecked fires the bound change listener only when the state actually changes, so
		// ticking a box here can run onCheckedChanged.
		workSetting1.setChecked(isRemind);
		workSetting2.setChecked(isNotification);
		workSetting3.setChecked(isChatGroup);
		isFirst =false ;
	}
	
	
	/**
	 * 请求网络数据
	 */
	private void inintData() {
		showLoadingDialog();
		// The reply arrives later in bindData, which also dismisses the loading dialog.
		WorkReqUtil.getAffarSetUp(this,this,mUserId,mAffarId);
		
	}

	@OnCheckedChanged({R.id.work_setting_1, R.id.work_setting_2, R.id.work_setting_3})
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {  
		// Each case first records the new 1 or 0 for its own setting, then sends the full set, so
		// the other two values must already be current.
		switch (compoundButton.getId()) {
		case R.id.work_setting_1:
			if (isChecked) {
				remind = 1 ;
			} else {
				remind = 0 ;
				if (isFirst) {
					isFirst = false ;
					break;
				}
			}
			// The argument order is remind, groupchat, notification, unlike the field declaration
			// order.
			WorkReqUtil.getUpdateAffarSetUp(this,this,mUserId,mAffarId,remind,groupchat,notification);
			break;
		case R.id.work_setting_2:
			if (isChecked) {
				notification = 1 ;
			} else {
				notification = 0 ;
				if (isFirst) {
					isFirst = false ;
					break ;
				}
			}
			WorkReqUtil.getUpdateAffarSetUp(this,this,mUserId,mAffarId,remind,groupchat,notification);
			break;
		case R.id.work_setting_3:
			if (isChecked) {
				groupchat = 1 ; 
			} else {
				groupchat = 0 ;
				if (isFirst) {
					isFirst = false ;
					break ;
				}
			}
			WorkReqUtil.getUpdateAffarSetUp(this,this,mUserId,mAffarId,remind,groupchat,notification);
			break;
		default:
			break;
		}
	}

	@Override
	public void bindData(int actionId, Object object) {
		dismissLoadingDialog();
		switch (actionId) {
		// Carries a WorkMSGBean with string flags where "1" means on; for example "1", "0", "1"
		// gives remind 1, notification 0, groupchat 1, and then ticking box 2 sends 1, 1, 1.
		case 5814:
			if (object != null) {
				WorkMSGBean workMSGBean = (WorkMSGBean) object;
				if (workMSGBean.remindSystem.equals("1")) {
					isRemind = true ;
					remind = 1 ;
				} else {
					isRemind = false ;
					remind = 0 ;
				}
				if (workMSGBean.notify.equals("1")) {
					isNotification = true ;
					notification = 1;
				} else {
					isNotification = false ;
					notification = 0;
				}
				if (workMSGBean.groupChat.equals("1")) {
					isChatGroup = true ;
					groupchat = 1 ;
				} else {
					isChatGroup = false ;
					groupchat = 0 ;
				}
				inintView();
			}
			break;
		// Carries a Boolean; both false and a null object show the failure toast, while success
		// shows nothing.
		case 5815:
			if (object != null) {
				boolean isSucceful = (Boolean) object;
				if (!isSucceful) {
					Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
		
	}

}
