/*
 * Binds each annotated view field of WorkTaskListFragment to its view in the inflated layout by
 * ID, and clears those fields again on unbind. The constructor runs on the UI thread and fails
 * when a required view is missing; unbind nulls every field so the fragment holds no views after
 * its layout goes away.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.common.view.MyXListView;

/**
 * Generic in T so subclasses of the fragment can reuse the same bindings.
 */
public class WorkTaskListFragment_ViewBinding<T extends WorkTaskListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WorkTaskListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent and checks the view's type; the quoted
    // field name appears in that error.
    target.underwayTv = Utils.findRequiredViewAsType(source, R.id.underway_tv, "field 'underwayTv'", TextView.class);
    // The line views use findRequiredView because their fields are plain View and need no cast.
    target.underwayLine = Utils.findRequiredView(source, R.id.underway_line, "field 'underwayLine'");
    target.underwayLayout = Utils.findRequiredViewAsType(source, R.id.underway_layout, "field 'underwayLayout'", RelativeLayout.class);
    target.expiredTv = Utils.findRequiredViewAsType(source, R.id.expired_tv, "field 'expiredTv'", TextView.class);
    target.expiredLine = Utils.findRequiredView(source, R.id.expired_line, "field 'expiredLine'");
    target.expiredLayout = Utils.findRequiredViewAsType(source, R.id.expired_layout, "field 'expiredLayout'", RelativeLayout.class);
    target.finishedTv = Utils.findRequiredViewAsType(source, R.id.finished_tv, "field 'finishedTv'", TextView.class);
    target.finishedLine = Utils.findRequiredView(source, R.id.finished_line, "field 'finishedLine'");
    target.finishedLayout = Utils.findRequiredViewAsType(source, R.id.finished_layout, "field 'finishedLayout'", RelativeLayout.class);
    target.ListViewWork = Utils.findRequiredViewAsType(source, R.id.ListViewWork, "field 'ListViewWork'", MyXListView.class);
    target.commonImageEmpty = Utils.findRequiredViewAsType(source, R.id.common_image_empty, "field 'commonImageEmpty'", ImageView.class);
    target.commonTextEmpty = Utils.findRequiredViewAsType(source, R.id.common_text_empty, "field 'commonTextEmpty'", TextView.class);
    target.layoutListView = Utils.findRequiredViewAsType(source, R.id.layoutListView, "field 'layoutListView'", RelativeLayout.class);
    target.createWorkButtom = Utils.findRequiredViewAsType(source, R.id.create_work_buttom, "field 'createWorkButtom'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.underwayTv = null;
    target.underwayLine = null;
    target.underwayLayout = null;
    target.expiredTv = null;
    target.expiredLine = null;
    target.expiredLayout = null;
    target.finishedTv = null;
    target.finishedLine = null;
    target.finishedLayout = null;
    target.ListViewWork = null;
    target.commonImageEmpty = null;
    target.commonTextEmpty = null;
    target.layoutListView = null;
    target.createWorkButtom = null;

    // Clearing target marks this binding as used.
    this.target = null;
  }
}
