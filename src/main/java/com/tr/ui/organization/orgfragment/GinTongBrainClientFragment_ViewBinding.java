/*
 * Binds GinTongBrainClientFragment's list, title bar and two radio buttons to views found in a
 * source view, and clears them again on unbind. The constructor looks up each view by id and fails
 * if one is missing or of the wrong type. unbind nulls those fields and the stored target.
 */
package com.tr.ui.organization.orgfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class GinTongBrainClientFragment_ViewBinding<T extends GinTongBrainClientFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GinTongBrainClientFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.infoLv = Utils.findRequiredViewAsType(source, R.id.comments_listview, "field 'infoLv'", MyXListView.class);
        target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.areaRb = Utils.findRequiredViewAsType(source, R.id.areaRb, "field 'areaRb'", RadioButton.class);
        target.vocationRb = Utils.findRequiredViewAsType(source, R.id.vocationRb, "field 'vocationRb'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.infoLv = null;
        target.ll_title = null;
        target.areaRb = null;
        target.vocationRb = null;

        this.target = null;
    }
}
