/*
 * One row of a sign-up form editor: a checkbox, a single-line name field and an optional delete
 * label, all built in addItemCustom. That method also attaches the row to a parent layout and
 * records it in a shared list; delete undoes both, so the list mirrors the rows on screen.
 * getCheck and getName read the row back.
 */
package com.tr.ui.conference.initiatorhy;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 报名表单里的一行自定义项：勾选框 + 名称输入框 + 删除。addItemCustom 把本行加进 parent，并登记到 lists
 */
public class AddCustomView extends LinearLayout {

	private CheckBox mCheckBox;
	private EditText mNameEt;

	public AddCustomView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * @param name      名称，null 时为空行待填写
	 * @param checked   是否勾选
	 * @param readOnly  名称是否不可改
	 * @param deletable 是否显示删除
	 */
	public void addItemCustom(Context context, String name, final LinearLayout parent, boolean checked, boolean readOnly,
							  boolean deletable, final ArrayList<AddCustomView> lists) {
		// Clearing first means a second call rebuilds the row instead of appending another set of
		// children.
		removeAllViews();
		mCheckBox = new CheckBox(context);
		mCheckBox.setChecked(checked);
		addView(mCheckBox);
		mNameEt = new EditText(context);
		mNameEt.setHint("请输入表单名称");
		mNameEt.setSingleLine(true);
		if (name != null) {
			mNameEt.setText(name);
		}
		mNameEt.setEnabled(!readOnly);
		// Zero width with weight 1 lets the name field fill the space left by the checkbox and the
		// delete label.
		addView(mNameEt, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (deletable) {
			TextView deleteTv = new TextView(context);
			deleteTv.setText("删除");
			deleteTv.setPadding(20, 10, 20, 10);
			deleteTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					parent.removeView(AddCustomView.this);
					if (lists != null) {
						lists.remove(AddCustomView.this);
					}
				}
			});
			addView(deleteTv);
		}
		// The row must not already have a parent here, since Android's addView throws for a view
		// that is still attached elsewhere.
		parent.addView(this);
		if (lists != null) {
			lists.add(this);
		}
	}

	public boolean getCheck() {
		return mCheckBox != null && mCheckBox.isChecked();
	}

	public String getName() {
		return mNameEt == null ? "" : mNameEt.getText().toString().trim();
	}
}
