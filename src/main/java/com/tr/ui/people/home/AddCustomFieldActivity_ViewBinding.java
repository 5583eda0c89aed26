/*
 * Binds the activity's four annotated view fields by looking up each id in the source view, with
 * the cast checked and a required lookup that fails when the view is missing. unbind clears the
 * same fields so the activity stops holding the views. It is created through ButterKnife.bind in
 * the activity's onCreate.
 */
package com.tr.ui.people.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class AddCustomFieldActivity_ViewBinding<T extends AddCustomFieldActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddCustomFieldActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.customModular = Utils.findRequiredViewAsType(source, R.id.custom_modular, "field 'customModular'", EditText.class);
        target.deleteCustomModular = Utils.findRequiredViewAsType(source, R.id.delete_custom_modular, "field 'deleteCustomModular'", TextView.class);
        target.customLl = Utils.findRequiredViewAsType(source, R.id.custom_Ll, "field 'customLl'", LinearLayout.class);
        target.add_custom_layout = Utils.findRequiredViewAsType(source, R.id.add_custom_layout, "field 'add_custom_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null target marks bindings that are already cleared, so a second unbind throws
        // instead of running again silently.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.customModular = null;
        target.deleteCustomModular = null;
        target.customLl = null;
        target.add_custom_layout = null;
        this.target = null;
    }
}
