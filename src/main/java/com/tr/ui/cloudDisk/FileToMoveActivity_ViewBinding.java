/*
 * Binds FileToMoveActivity's recyclerView for ButterKnife. The constructor finds dir_recyclerView
 * in the source view and assigns it, failing if the view is missing or of another type. unbind
 * clears that field after the superclass unbinds.
 */
package com.tr.ui.cloudDisk;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.base.SwipeRefreshBaseActivity_ViewBinding;

public class FileToMoveActivity_ViewBinding<T extends FileToMoveActivity> extends SwipeRefreshBaseActivity_ViewBinding<T> {
    @UiThread
    public FileToMoveActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dir_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
    }
}
