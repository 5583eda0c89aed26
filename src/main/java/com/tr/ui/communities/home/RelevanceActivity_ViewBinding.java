/*
 * Connects a RelevanceActivity to the views in its layout. The constructor looks up each view in
 * source by resource id and stores it in the matching field of target. unbind later sets all those
 * fields and its own reference to null. Both run on the UI thread, and unbind works only once.
 */
package com.tr.ui.communities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class RelevanceActivity_ViewBinding<T extends RelevanceActivity> implements Unbinder {
    /**
     * Kept so unbind knows which activity's fields to clear; it becomes null after unbinding.
     */
    protected T target;

    @UiThread
    public RelevanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field in that error. relevanceView is stored as a plain View, unlike the fields below.
        target.relevanceView = Utils.findRequiredView(source, R.id.scroll_view, "field 'relevanceView'");
        // The AsType variant also casts the found view to the given class, and fails if the layout
        // holds a view of a different type under that id.
        target.linearLayoutPerson = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPerson, "field 'linearLayoutPerson'", LinearLayout.class);
        target.linearLayoutPersonAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPersonAdd, "field 'linearLayoutPersonAdd'", LinearLayout.class);
        target.linearLayoutOrg = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgine, "field 'linearLayoutOrg'", LinearLayout.class);
        target.linearLayoutOrgAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgineAdd, "field 'linearLayoutOrgAdd'", LinearLayout.class);
        target.linearLayoutKnow = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnow, "field 'linearLayoutKnow'", LinearLayout.class);
        target.linearLayoutKnowAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnowAdd, "field 'linearLayoutKnowAdd'", LinearLayout.class);
        target.linearLayoutEvent = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEvent, "field 'linearLayoutEvent'", LinearLayout.class);
        target.linearLayoutEventAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEventAdd, "field 'linearLayoutEventAdd'", LinearLayout.class);
        target.titleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'titleContainer'", LinearLayout.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field means the activity no longer refers to any layout view after
        // unbinding.
        target.relevanceView = null;
        target.linearLayoutPerson = null;
        target.linearLayoutPersonAdd = null;
        target.linearLayoutOrg = null;
        target.linearLayoutOrgAdd = null;
        target.linearLayoutKnow = null;
        target.linearLayoutKnowAdd = null;
        target.linearLayoutEvent = null;
        target.linearLayoutEventAdd = null;
        target.titleContainer = null;
        target.editSearch = null;
        target.recyclerView = null;
        target.rlAdd = null;

        // Dropping the reference marks this binding as used up for the check above.
        this.target = null;
    }
}
