/*
 * Provides a common base for the activities in this package. onCreate registers the activity with
 * App, then calls the subclass hooks in a fixed order: layout id, initView, initData with the
 * launching intent, then setListener. This order means views exist before data and listeners use
 * them. Clicks are routed to onViewClick, and a single loading dialog is reused. onDestroy
 * dismisses the dialog and unregisters the activity from App.
 */
package com.tr.ui.bizcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tr.App;
import com.tr.ui.widgets.EProgressDialog;

/**
 * 名片模块基础activity
 */

public abstract class BizCardBaseActivity extends Activity implements View.OnClickListener {
    /**
     * Created on the first showLoadingDialog call and reused after that, so repeated calls never
     * stack dialogs.
     */
    protected EProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getApp().addActivity(this);
        int layoutResID = getLayoutResId();
        setContentView(layoutResID);
        initView(savedInstanceState);
        final Intent intent = getIntent();
        initData(intent, savedInstanceState);
        setListener();
    }

    /**
     * Every click that reaches onClick comes here, so subclasses usually switch on the view id.
     */
    protected abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Intent intent, Bundle savedInstanceState);

    protected abstract void setListener();

    protected void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new EProgressDialog(this);
        }
        mProgressDialog.setMessage("");
        mProgressDialog.show();
    }

    /**
     * Any exception thrown during dismissal is caught, and only its message is logged.
     */
    protected void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog first so it does not outlive the activity's window.
        dismissLoadingDialog();
        App.getApp().removeActivity(this);
        super.onDestroy();
    }

    protected void log(Object msg) {
        if (msg != null) {
            Log.d(this.getClass().getSimpleName(), msg.toString());
        }
    }

    protected void show(Object msg) {
        if (msg != null) {
            Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null argument is ignored; otherwise the activity is removed from App.activityList before
     * it is finished.
     */
    public void finishActivity(Activity act) {
        if (act != null) {
            App.activityList.remove(act);
            act.finish();
        }
    }

    /**
     * Only the first entry whose class exactly equals cls is finished, so subclasses do not match;
     * if none match, act stays null and nothing happens.
     */
    public void finishActivity(Class<?> cls) {
        Activity act = null;
        for (Activity activity : App.activityList) {
            if (activity.getClass().equals(cls)) {
                act = activity;
                break;
            }
        }
        finishActivity(act);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // A non-positive id returns null without a lookup; because the cast is unchecked, a wrong
        // T fails with ClassCastException at the caller's assignment.
        return resId > 0 ? (T) findViewById(resId) : null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View container, int resId) {
        return container != null && resId > 0 ? (T) container.findViewById(resId) : null;
    }

}
