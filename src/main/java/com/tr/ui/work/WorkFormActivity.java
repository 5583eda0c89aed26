/*
 * Base for small form screens with a single action: newForm returns a vertical LinearLayout padded
 * 12dp on every side (12 × screen density in pixels), and the action button is titled 完成.
 */
package com.tr.ui.work;

import android.widget.LinearLayout;

import com.tr.ui.base.OneActionActivity;

/**
 * 事务编辑里的小表单页：竖排的表单，右上角“完成”交给 onAction，结果以 resultCode 1000 返回
 */
abstract class WorkFormActivity extends OneActionActivity {

	protected LinearLayout newForm() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);
		return root;
	}

	@Override
	protected String actionTitle() {
		return "完成";
	}
}
