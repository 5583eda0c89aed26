/*
 * Shows a titleless dialog from the no_data_dialog layout that closes when okTv is tapped; the
 * one-argument constructor uses the SocialShareDialogStyle theme.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tr.R;

/**
 * 无标题的提示对话框，点击确定后关闭
 */
public class NoDataDialog extends Dialog implements View.OnClickListener {

	private TextView okTv;
	public NoDataDialog(Context context) {
		super(context, R.style.SocialShareDialogStyle);
		// requestWindowFeature must come before setContentView, or Android throws at runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_data_dialog);
		okTv=(TextView) findViewById(R.id.okTv);
		okTv.setOnClickListener(this);
	}
	
	public NoDataDialog(Context context, int theme) {
		super(context, theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_data_dialog);
		okTv=(TextView) findViewById(R.id.okTv);
		okTv.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okTv:
			dismiss();
			break;

		}
	}

}
