package com.tr.ui.base;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tr.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import butterknife.Unbinder;

import rx.Subscription;

/**
 * 页面基类：标题栏、加载对话框、提示、网络订阅的生命周期
 */
public abstract class JBaseActivity extends FragmentActivity {

    private final BaseScreenHelper mHelper = new BaseScreenHelper();
    protected Context context;
    protected Activity activity;
    protected Unbinder unbinder;
    protected Handler mHandler;
    protected DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        mHandler = new Handler();
        App.getApp().addActivity(this);
        initJabActionBar();
    }

    /** 子类在这里设置标题栏 */
    public abstract void initJabActionBar();

    public ActionBar jabGetActionBar() {
        return getActionBar();
    }

    public void jabHideActionBar() {
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoadingDialog() {
        showLoadingDialog("");
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true, null);
    }

    public void showLoadingDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        showLoadingDialog(message, true, cancelListener);
    }

    public void showLoadingDialog(String message, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        mHelper.showLoadingDialog(this, message, cancelable, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
                onLoadingDialogCancel();
            }
        });
    }

    public boolean isLoadingDialogShowing() {
        return mHelper.isLoadingDialogShowing();
    }

    public void dismissLoadingDialog() {
        mHelper.dismissLoadingDialog();
    }

    /** 用户取消加载对话框时调用 */
    public void onLoadingDialogCancel() {
        mHelper.unSubscribe();
    }

    public void showToast(String message) {
        mHelper.showToast(this, message, false);
    }

    public void showLongToast(String message) {
        mHelper.showToast(this, message, true);
    }

    public void addSubscribe(Subscription subscription) {
        mHelper.addSubscribe(subscription);
    }

    public static void closeInputMethod(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        mHelper.dismissLoadingDialog();
        mHelper.unSubscribe();
        App.getApp().removeActivity(this);
        super.onDestroy();
    }
}
