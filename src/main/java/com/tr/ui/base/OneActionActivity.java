package com.tr.ui.base;

import android.view.Menu;
import android.view.MenuItem;

/**
 * 标题栏右侧一个文字按钮（保存、完成、发送……）的页面：actionTitle 为 null 时不显示，点它调用 onAction
 */
public abstract class OneActionActivity extends JBaseActivity {

    private static final int MENU_ACTION = 1;

    protected abstract String actionTitle();

    protected abstract void onAction();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String title = actionTitle();
        if (title != null) {
            menu.add(0, MENU_ACTION, 0, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ACTION) {
            onAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
