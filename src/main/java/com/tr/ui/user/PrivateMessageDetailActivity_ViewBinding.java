/*
 * Connects the views of PrivateMessageDetailActivity's layout to its fields: avatar, title, time,
 * a WebView for the message body, the title container, paired person, organization, knowledge and
 * event containers, and a divider line. Each view is looked up by id in the source view, and a
 * missing view or a wrong type makes the lookup fail while binding. Unlike the privacy binding, it
 * adds no listeners. unbind only nulls the fields and then refuses to run a second time.
 */
package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

public class PrivateMessageDetailActivity_ViewBinding<T extends PrivateMessageDetailActivity> implements Unbinder {
  /**
   * Kept until unbind. A null value means the bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public PrivateMessageDetailActivity_ViewBinding(T target, View source) {
    // Fields are assigned in layout-id order. The activity must not use them before this
    // constructor returns.
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mMessageContentWv = Utils.findRequiredViewAsType(source, R.id.messageContentWv, "field 'mMessageContentWv'", WebView.class);
    target.ll_title_container = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'll_title_container'", LinearLayout.class);
    target.LinearLayoutPerson = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPerson, "field 'LinearLayoutPerson'", LinearLayout.class);
    target.LinearLayoutPersonAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPersonAdd, "field 'LinearLayoutPersonAdd'", LinearLayout.class);
    target.LinearLayoutOrgine = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgine, "field 'LinearLayoutOrgine'", LinearLayout.class);
    target.LinearLayoutOrgineAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgineAdd, "field 'LinearLayoutOrgineAdd'", LinearLayout.class);
    target.LinearLayoutKnow = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnow, "field 'LinearLayoutKnow'", LinearLayout.class);
    target.LinearLayoutKnowAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnowAdd, "field 'LinearLayoutKnowAdd'", LinearLayout.class);
    target.LinearLayoutEvent = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEvent, "field 'LinearLayoutEvent'", LinearLayout.class);
    target.LinearLayoutEventAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEventAdd, "field 'LinearLayoutEventAdd'", LinearLayout.class);
    // The divider is bound as a plain View, so no type check is made on it.
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null. Code that runs later must not use them.
    target.mAvatarIv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mMessageContentWv = null;
    target.ll_title_container = null;
    target.LinearLayoutPerson = null;
    target.LinearLayoutPersonAdd = null;
    target.LinearLayoutOrgine = null;
    target.LinearLayoutOrgineAdd = null;
    target.LinearLayoutKnow = null;
    target.LinearLayoutKnowAdd = null;
    target.LinearLayoutEvent = null;
    target.LinearLayoutEventAdd = null;
    target.mLineView = null;

    // Clearing the target is what makes any later unbind call throw.
    this.target = null;
  }
}
