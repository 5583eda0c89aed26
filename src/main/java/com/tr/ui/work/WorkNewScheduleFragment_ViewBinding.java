/*
 * Fills six layout fields of WorkNewScheduleFragment from the root view it is given, and unbind
 * sets them back to null. Each lookup is by resource id and is checked against the field's view
 * class.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class WorkNewScheduleFragment_ViewBinding<T extends WorkNewScheduleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WorkNewScheduleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.LinearLayoutWork = Utils.findRequiredViewAsType(source, R.id.LinearLayoutWork, "field 'LinearLayoutWork'", LinearLayout.class);
    target.RelativeLayoutLead = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutLead, "field 'RelativeLayoutLead'", RelativeLayout.class);
    target.RelativeLayoutMember = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutMember, "field 'RelativeLayoutMember'", RelativeLayout.class);
    target.RelativeLayoutRelation = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutRelation, "field 'RelativeLayoutRelation'", RelativeLayout.class);
    target.RelativeLayoutMore = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutMore, "field 'RelativeLayoutMore'", RelativeLayout.class);
    // ButtonCommit is looked up as a LinearLayout, not as a Button.
    target.ButtonCommit = Utils.findRequiredViewAsType(source, R.id.ButtonCommit, "field 'ButtonCommit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.LinearLayoutWork = null;
    target.RelativeLayoutLead = null;
    target.RelativeLayoutMember = null;
    target.RelativeLayoutRelation = null;
    target.RelativeLayoutMore = null;
    target.ButtonCommit = null;

    this.target = null;
  }
}
