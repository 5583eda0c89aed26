/*
 * Fills the activity's remark field and avatar from source by view id. findRequiredViewAsType
 * fails if a view is missing or has another type. unbind nulls both fields and the target.
 */
package com.tr.ui.organization2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public class ModifyRemarkNameActivity_ViewBinding<T extends ModifyRemarkNameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModifyRemarkNameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etRemarkName = Utils.findRequiredViewAsType(source, R.id.et_remark_name, "field 'etRemarkName'", EditText.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etRemarkName = null;
        target.ivAvatar = null;

        this.target = null;
    }
}
