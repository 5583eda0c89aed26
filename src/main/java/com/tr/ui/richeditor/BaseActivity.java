/*
 * Template activity that the subclasses fill in. onCreate strips saved fragment state, tints the
 * status bar, then calls the subclass hooks in a fixed order: layout, initView, initData,
 * setListener. Clicks on views registered with this activity are forwarded to onViewClick. Small
 * helpers cover logging, short toasts and typed view lookup.
 */
package com.tr.ui.richeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tr.R;
import com.utils.log.KeelLog;

public abstract class BaseActivity extends Activity implements View.OnClickListener {


    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Intent intent, Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void onViewClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so saved fragments are not restored.
        if (savedInstanceState != null) {
            final String FRAGMENTS_TAG = "android:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);

        // On API 21 and above the status bar becomes translucent, and the system draws its
        // background in the action bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.actionbar_color));
        }

        KeelLog.e(getClass().getName(), getClass().getSimpleName());
        int layoutResID = getLayoutResId();
        // A layout id of zero or less skips setContentView, so a subclass can build its views
        // itself in initView.
        if (layoutResID > 0) {
            setContentView(layoutResID);
        }
        // initView runs before initData because subclasses fill views in initData that are looked
        // up in initView. setListener comes last so that listeners attach to views that already
        // exist.
        initView(savedInstanceState);
        Intent intent = getIntent();
        initData(intent, savedInstanceState);
        setListener();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected void log(Object obj) {
        // A null object is ignored rather than logged as "null".
        if (null != obj) {
            String content = obj.toString();
            Log.d(getClass().getSimpleName(), content);
        }
    }

    protected void show(Object msg) {
        // A null message shows no toast. Any other object is shown through String.valueOf.
        if (null != msg) {
            String str = String.valueOf(msg);
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cast is unchecked. Asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result. An id of zero or less returns null without a lookup.
     */
    protected <T extends View> T findView(int id) {
        if (id > 0) {
            return (T) findViewById(id);
        }
        return null;
    }

    protected <T extends View> T findView(View v, int id) {
        if (null != v && id > 0) {
            return (T) v.findViewById(id);
        }
        return null;
    }
}
