package com.tr.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 各页面基类共用的加载对话框、提示与订阅管理
 */
class BaseScreenHelper {

    private ProgressDialog mLoadingDialog;
    private CompositeSubscription mSubscriptions;

    void showLoadingDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(context);
        }
        mLoadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnCancelListener(cancelListener);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    boolean isLoadingDialogShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    void showToast(Context context, String message, boolean longDuration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    void addSubscribe(Subscription subscription) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
