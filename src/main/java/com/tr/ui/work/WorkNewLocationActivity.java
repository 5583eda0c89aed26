/*
 * Lets the user type a place or opt out, and returns the result with code 1000. Both the 完成 action
 * and the 不显示位置 button go through back, which always sends zero coordinates.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 填写事务地点：以 resultCode 1000 返回 "Location"（文字）和 "latitude"、"longitude"（没有定位时为 0）；
 * “不显示位置”返回同名文字
 */
public class WorkNewLocationActivity extends WorkFormActivity {

	public static final String NO_LOCATION = "不显示位置";
	private EditText mLocationEt;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "地点", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = newForm();
		mLocationEt = new EditText(this);
		mLocationEt.setHint("请输入地点");
		String location = getIntent().getStringExtra("Location");
		// The opt-out marker is not put back into the field, so reopening after opting out starts
		// empty.
		if (!TextUtils.isEmpty(location) && !NO_LOCATION.equals(location)) {
			mLocationEt.setText(location);
		}
		root.addView(mLocationEt);
		Button noLocationBtn = new Button(this);
		noLocationBtn.setText(NO_LOCATION);
		noLocationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(NO_LOCATION);
			}
		});
		root.addView(noLocationBtn);
		setContentView(root);
	}

	@Override
	protected void onAction() {
		String text = mLocationEt.getText().toString().trim();
		// Blank or whitespace-only input is refused and the screen stays open.
		if (TextUtils.isEmpty(text)) {
			showToast("请输入地点");
		} else {
			back(text);
		}
	}

	private void back(String location) {
		Intent data = new Intent();
		data.putExtra("Location", location);
		data.putExtra("latitude", 0d);
		data.putExtra("longitude", 0d);
		setResult(1000, data);
		finish();
	}
}
