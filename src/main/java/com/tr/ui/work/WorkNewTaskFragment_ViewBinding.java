/*
 * Fills nine layout fields of WorkNewTaskFragment from the root view it is given, and unbind sets
 * them back to null. Each lookup is by resource id and is checked against the field's view class.
 * The fragment's fields stay null until this runs and are null again once unbind has run.
 */
package com.tr.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class WorkNewTaskFragment_ViewBinding<T extends WorkNewTaskFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WorkNewTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.LinearLayoutWork = Utils.findRequiredViewAsType(source, R.id.LinearLayoutWork, "field 'LinearLayoutWork'", LinearLayout.class);
    target.LinearLayoutMenu = Utils.findRequiredViewAsType(source, R.id.LinearLayoutMenu, "field 'LinearLayoutMenu'", LinearLayout.class);
    target.RelativeLayoutLead = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutLead, "field 'RelativeLayoutLead'", RelativeLayout.class);
    target.RelativeLayoutMember = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutMember, "field 'RelativeLayoutMember'", RelativeLayout.class);
    target.RelativeLayoutRelation = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutRelation, "field 'RelativeLayoutRelation'", RelativeLayout.class);
    target.RelativeLayoutMore = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutMore, "field 'RelativeLayoutMore'", RelativeLayout.class);
    // ButtonCommit is bound as a LinearLayout; the text inside it is bound separately as
    // TextCommit.
    target.ButtonCommit = Utils.findRequiredViewAsType(source, R.id.ButtonCommit, "field 'ButtonCommit'", LinearLayout.class);
    target.layout_agree = Utils.findRequiredViewAsType(source, R.id.layout_agree, "field 'layout_agree'", RelativeLayout.class);
    target.TextCommit = Utils.findRequiredViewAsType(source, R.id.TextCommit, "field 'TextCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.LinearLayoutWork = null;
    target.LinearLayoutMenu = null;
    target.RelativeLayoutLead = null;
    target.RelativeLayoutMember = null;
    target.RelativeLayoutRelation = null;
    target.RelativeLayoutMore = null;
    target.ButtonCommit = null;
    target.layout_agree = null;
    target.TextCommit = null;

    // Clearing target is what marks these bindings as already released for the check above.
    this.target = null;
  }
}
