/*
 * Shows a modal choice between two permission rows, each backed by a radio button, and reports the
 * choice as an integer when the OK view is tapped. Every constructor inflates the same layout and
 * binds views through findViews. Each then preselects the big row, sets a tip text chosen by
 * isSmall and wires a shared click listener. Tapping a row checks its button and unchecks the
 * other. OK dismisses and passes 1 for the big button, or 2 otherwise, to the callback registered
 * by setCallBack. The longer constructors also toggle a relation section, and the last adds preset
 * state from permission and tag.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tr.R;

public class ModifyPermissionDialog extends Dialog{

	private LinearLayout big_permission;
	private LinearLayout mid_permission;
	private RadioButton  big_rb;
	private RadioButton   mid_rb;
	private TextView textViewTip;
	private TextView  okTV;
	private TextView   cancelTv;
	private LinearLayout  realation_Ll;
	/**
	 * Stays null until setCallBack is called, and then OK only dismisses the dialog.
	 */
	private ModifyPermissionCallBack callBack;
	
	public ModifyPermissionDialog(@NonNull Context context,final boolean isSmall) {
		super(context, R.style.SocialShareDialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_permission_dailog);
		findViews();
		// The big row is the default, so OK with no taps reports 1.
		big_rb.setChecked(true);
		if(isSmall){
			textViewTip.setText("当前资源权限为小乐，更改权限后他人才能查看");
		}else{
			textViewTip.setText("当前资源权限为独乐，更改权限后他人才能查看");			
		}
		View.OnClickListener onClickListener= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.big_permission:
					// Row taps set both buttons by hand so that exactly one stays checked.
					big_rb.setChecked(true);
					mid_rb.setChecked(false);
					break;
				case R.id.mid_permission:
					mid_rb.setChecked(true);
					big_rb.setChecked(false);
					break;
				case R.id.cancelTv:
					dismiss();
					break;
				case R.id.okTv:
					dismiss();
					if(null != callBack){
						// Maps the selection to the callback's integer: 1 if big is checked,
						// otherwise 2.
						callBack.callBack(big_rb.isChecked() ? 1 : 2);
					}
					break;
				}
			}
		};
		mid_permission.setOnClickListener(onClickListener);
		big_permission.setOnClickListener(onClickListener);
		cancelTv.setOnClickListener(onClickListener);
		okTV.setOnClickListener(onClickListener);
	}
	
	public ModifyPermissionDialog(@NonNull Context context,final boolean isSmall,boolean isHaveRelation,View.OnClickListener clickListener) {
		super(context, R.style.SocialShareDialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_permission_dailog);
		findViews();
		big_rb.setChecked(true);
		if(isSmall){
			textViewTip.setText("当前资源权限为小乐，更改权限后他人才能查看");
		}else{
			textViewTip.setText("当前资源权限为独乐，更改权限后他人才能查看");			
		}
		View.OnClickListener onClickListener= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.big_permission:
					big_rb.setChecked(true);
					mid_rb.setChecked(false);
					break;
				case R.id.mid_permission:
					mid_rb.setChecked(true);
					big_rb.setChecked(false);
					break;
				case R.id.cancelTv:
					dismiss();
					break;
				case R.id.okTv:
					dismiss();
					if(null != callBack){
						callBack.callBack(big_rb.isChecked() ? 1 : 2);
					}
					break;
				}
			}
		};
		mid_permission.setOnClickListener(onClickListener);
		big_permission.setOnClickListener(onClickListener);
		cancelTv.setOnClickListener(onClickListener);
		okTV.setOnClickListener(onClickListener);
		
		// The relation section is visible only when isHaveRelation is true.
		if(isHaveRelation){
			realation_Ll.setVisibility(View.VISIBLE);
		}else{
			realation_Ll.setVisibility(View.GONE);
		}
	}
	
	
	public ModifyPermissionDialog(@NonNull Context context,final boolean isSmall,int permission,int tag,boolean isHaveRelation,View.OnClickListener clickListener) {
		super(context, R.style.SocialShareDialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_permission_dailog);
		findViews();
		
		// The cancel slot gets a new label and, further down, the caller's listener in place of
		// dismissing.
		cancelTv.setText("关联资源可见性");
		okTV.setText("确定分享");
		
		big_rb.setChecked(true);
		if (isSmall) {
			textViewTip.setText("当前资源权限为小乐，更改权限后他人才能查看");
		} else {
			textViewTip.setText("当前资源权限为独乐，更改权限后他人才能查看");
		}
		// Permission 1 or 2 preselects that row, and any other value keeps the big default.
		switch (permission) {
		case 1:
			big_rb.setChecked(true);
			mid_rb.setChecked(false);
			break;
		case 2:
			mid_rb.setChecked(true);
			big_rb.setChecked(false);
			break;
		}
		// Any nonzero permission, even one outside 1 and 2, hides the tip.
		if(permission != 0){
			// 如果资源已经设置过，则去掉 "当前资源权限为独乐，更改权限后他人才能查看"
			textViewTip.setVisibility(View.GONE);
		}
		// A tag below 5 overrides the permission preset: big is forced on, and the tip and mid row
		// are hidden, so OK can only report 1. Example: permission 2 with tag 3 ends with big
		// checked.
		if(tag < 5){
			big_rb.setChecked(true);
			mid_rb.setChecked(false);
			textViewTip.setVisibility(View.GONE);
			
			mid_permission.setVisibility(View.GONE);
		}
		
		View.OnClickListener onClickListener= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.big_permission:
					big_rb.setChecked(true);
					mid_rb.setChecked(false);
					break;
				case R.id.mid_permission:
					mid_rb.setChecked(true);
					big_rb.setChecked(false);
					break;
				case R.id.okTv:
					dismiss();
					if(null != callBack){
						callBack.callBack(big_rb.isChecked() ? 1 : 2);
					}
					break;
				}
			}
		};
		mid_permission.setOnClickListener(onClickListener);
		big_permission.setOnClickListener(onClickListener);
		okTV.setOnClickListener(onClickListener);
		// The cancel view runs the caller's listener, so this dialog does not dismiss itself on
		// that tap unless the listener does.
		cancelTv.setOnClickListener(clickListener);
		
		if(isHaveRelation){
			realation_Ll.setVisibility(View.VISIBLE);
		}else{
			realation_Ll.setVisibility(View.GONE);
		}
	}
	/**
	 * Must run after setContentView, because Dialog.findViewById searches the inflated content and
	 * would return null before it.
	 */
	private void findViews() {
		big_permission = (LinearLayout) findViewById(R.id.big_permission);
		mid_permission = (LinearLayout) findViewById(R.id.mid_permission);
		big_rb = (RadioButton)findViewById(R.id.big_rb);
		mid_rb = (RadioButton)findViewById(R.id.mid_rb);
		okTV = (TextView) findViewById(R.id.okTv);
		cancelTv = (TextView) findViewById(R.id.cancelTv);
		textViewTip = (TextView) findViewById(R.id.textView_tip);
		realation_Ll = (LinearLayout)findViewById(R.id.realation_Ll);
	}
	
	/**
	 * Can be called after construction, because the listeners read the field when a click happens.
	 */
	public void setCallBack(ModifyPermissionCallBack callBack) {
		this.callBack = callBack;
	}

}
