package com.tr.ui.base;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载的 Fragment：第一次对用户可见时调用 onLazyLoadOnce，每次可见时调用 onVisibleToUser
 */
public class LazyFragment extends JBaseFragment {

    private boolean mViewCreated;
    private boolean mLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mLoaded = false;
    }

    private void checkVisible() {
        if (!mViewCreated || !getUserVisibleHint()) {
            return;
        }
        if (!mLoaded) {
            mLoaded = true;
            onLazyLoadOnce();
        }
        onVisibleToUser();
    }

    /** 第一次对用户可见时调用一次 */
    protected void onLazyLoadOnce() {
    }

    /** 每次对用户可见时调用 */
    protected void onVisibleToUser() {
    }
}
