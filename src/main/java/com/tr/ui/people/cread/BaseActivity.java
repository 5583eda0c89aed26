/*
 * Base for the edit screens that closes the screen when the action bar's home arrow is tapped;
 * onCreate adds nothing to Activity.
 */
package com.tr.ui.people.cread;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * 人脉编辑页的基类: 标题栏的返回箭头关闭页面
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item goes to Activity's default handling.
        return super.onOptionsItemSelected(item);
    }
}
