/*
 * ButterKnife binding for the form screen. The constructor finds each of the five views by id
 * under source and stores it in the matching activity field. unbind sets those fields back to null
 * and drops the activity.
 */
package com.tr.ui.conference.initiatorhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class MeetingFormActivity_ViewBinding<T extends MeetingFormActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MeetingFormActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is of another
        // type; the quoted name is used in that error.
        target.mNameCb = Utils.findRequiredViewAsType(source, R.id.select_name_cb, "field 'mNameCb'", CheckBox.class);
        target.mPhoneCb = Utils.findRequiredViewAsType(source, R.id.select_phone_cb, "field 'mPhoneCb'", CheckBox.class);
        target.mEmailCb = Utils.findRequiredViewAsType(source, R.id.select_email_cb, "field 'mEmailCb'", CheckBox.class);
        target.mAddMoreLl = Utils.findRequiredViewAsType(source, R.id.add_custom_layout, "field 'mAddMoreLl'", LinearLayout.class);
        target.customLl = Utils.findRequiredViewAsType(source, R.id.custom_Ll, "field 'customLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNameCb = null;
        target.mPhoneCb = null;
        target.mEmailCb = null;
        target.mAddMoreLl = null;
        target.customLl = null;

        // Cleared last so the activity is not kept reachable through this binding.
        this.target = null;
    }
}
