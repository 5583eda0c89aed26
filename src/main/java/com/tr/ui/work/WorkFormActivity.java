package com.tr.ui.work;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.tr.ui.base.JBaseActivity;

/**
 * 事务编辑里的小表单页：竖排的表单，右上角“完成”交给 onDone，结果以 resultCode 1000 返回
 */
abstract class WorkFormActivity extends JBaseActivity {

	private static final int MENU_DONE = 1;

	protected LinearLayout newForm() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);
		return root;
	}

	protected abstract void onDone();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_DONE, 0, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_DONE) {
			onDone();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
