/*
 * Shows a dialog with four row layouts (create, rename, move and delete) and passes a tap on any
 * of them to a caller-supplied CallBack, then closes. The constructor has to set the content view
 * before it looks up the rows, and look up the rows before it attaches this dialog as their click
 * listener.
 */
package com.common.category;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tr.R;

/**
 * 文件夹管理操作对话框
 * 
 */
public class CategoryOperateDialog extends Dialog implements View.OnClickListener {
	
	private LinearLayout create_layout,rename_layout,move_layout,del_layout;
	
	public CategoryOperateDialog(Context context)
	{
		super(context, R.style.SocialShareDialogStyle);
		setContentView(R.layout.dialog_category_operate);
		initViews();
		setOnClickListener();
	}
	
	private void initViews()
	{
		create_layout = (LinearLayout) findViewById(R.id.create_layout);
		rename_layout = (LinearLayout) findViewById(R.id.rename_layout);
		move_layout = (LinearLayout) findViewById(R.id.move_layout);
		del_layout = (LinearLayout) findViewById(R.id.del_layout);
	}
	
	private void setOnClickListener()
	{
		create_layout.setOnClickListener(this);
		rename_layout.setOnClickListener(this);
		move_layout.setOnClickListener(this);
		del_layout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// With no callback set, taps do nothing and the dialog stays open; with one, the tapped
		// row's view is passed on so the caller can tell the rows apart by id.
		if (callBack != null) {
			callBack.onClick(v);
			dismiss();
		}
	}
	
	private CallBack callBack;
	
	public CallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		
		public void onClick(View v);
	}
}
