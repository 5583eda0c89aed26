package com.tr.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.support.v4.app.Fragment;

import rx.Subscription;

/**
 * Fragment 基类：加载对话框、提示、网络订阅的生命周期
 */
public class JBaseFragment extends Fragment {

    private final BaseScreenHelper mHelper = new BaseScreenHelper();
    protected Activity mParentActivity;
    protected Handler mHandler = new Handler();
    protected LayoutInflater inflater;
    private boolean hasPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentActivity = getActivity();
    }

    public void setParent(Activity activity) {
        mParentActivity = activity;
    }

    public void showLoadingDialog() {
        showLoadingDialog("");
    }

    public void showLoadingDialog(String message) {
        if (getActivity() != null) {
            mHelper.showLoadingDialog(getActivity(), message, true, null);
        }
    }

    public void dismissLoadingDialog() {
        mHelper.dismissLoadingDialog();
    }

    public void showToast(String message) {
        mHelper.showToast(getActivity(), message, false);
    }

    public void addSubscribe(Subscription subscription) {
        mHelper.addSubscribe(subscription);
    }

    public void unSubscribe() {
        mHelper.unSubscribe();
    }

    /** 关闭承载本页的 Activity */
    public void finishParentActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** 本页是否曾经暂停过（从其他页面返回时为 true） */
    public boolean isHasPause() {
        return hasPause;
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPause = true;
    }

    @Override
    public void onDestroy() {
        mHelper.dismissLoadingDialog();
        mHelper.unSubscribe();
        super.onDestroy();
    }
}
