/*
 * Collects a positive lead time and its unit and returns them with code 1000. The radio buttons
 * get ids 1 to 3, so id minus one indexes TYPES and NAMES; onAction relies on this to map the
 * checked id back to m, h or d.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 自定义提醒：提前多少分钟/小时/天；以 resultCode 1000 返回 "RemindValue" 与 "RemindType"（m、h、d）
 */
public class WorkNewRemaindActivity extends WorkFormActivity {

	private static final String[] TYPES = {"m", "h", "d"};
	private static final String[] NAMES = {"分钟", "小时", "天"};
	private EditText mValueEt;
	private RadioGroup mTypeGroup;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "自定义提醒", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = newForm();
		mValueEt = new EditText(this);
		mValueEt.setHint("提前时间");
		mValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		int value = getIntent().getIntExtra("RemindValue", 0);
		if (value > 0) {
			mValueEt.setText(String.valueOf(value));
		}
		root.addView(mValueEt);
		mTypeGroup = new RadioGroup(this);
		String type = getIntent().getStringExtra("RemindType");
		for (int i = 0; i < TYPES.length; i++) {
			RadioButton button = new RadioButton(this);
			// Ids start at 1 because -1 means no selection.
			button.setId(i + 1);
			button.setText(NAMES[i]);
			mTypeGroup.addView(button);
			// A missing RemindType selects 分钟; an unknown type selects nothing here, and the check
			// below falls back to id 1.
			if (TYPES[i].equals(type) || (i == 0 && type == null)) {
				button.setChecked(true);
			}
		}
		if (mTypeGroup.getCheckedRadioButtonId() == -1) {
			mTypeGroup.check(1);
		}
		root.addView(mTypeGroup);
		setContentView(root);
	}

	@Override
	protected void onAction() {
		String text = mValueEt.getText().toString().trim();
		int value;
		try {
			// Empty, non-numeric or out-of-range text becomes 0 and is rejected with a toast, as
			// is "0" itself.
			value = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			value = 0;
		}
		if (value <= 0) {
			showToast("请输入提前时间");
			return;
		}
		Intent data = new Intent();
		data.putExtra("RemindValue", value);
		data.putExtra("RemindType", TYPES[mTypeGroup.getCheckedRadioButtonId() - 1]);
		setResult(1000, data);
		finish();
	}
}
