/*
 * Binds the views of one question-list row to an InterlocutionAdapter.ViewHolder and releases them
 * again. The constructor finds each view in the row by its id through ButterKnife's Utils and
 * stores it in the holder field of the same name. unbind then clears those same fields and drops
 * the holder, so a field added to one side must be added to the other. ButterKnife.bind in the
 * holder's constructor finds this class by its name.
 */
package com.tr.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;

/**
 * T lets the same binder serve the holder or any subclass of it.
 */
public class InterlocutionAdapter$ViewHolder_ViewBinding<T extends InterlocutionAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder between binding and unbind; null here marks the bindings as already released.
   */
  protected T target;

  @UiThread
  public InterlocutionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.flow_user_img_iv, "field 'ivAvatar'", CircleImageView.class);
    target.flow_user_name_tv = Utils.findRequiredViewAsType(source, R.id.flow_user_name_tv, "field 'flow_user_name_tv'", TextView.class);
    target.flow_source_power_tv = Utils.findRequiredViewAsType(source, R.id.flow_source_power_tv, "field 'flow_source_power_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.content_read_num_tv = Utils.findRequiredViewAsType(source, R.id.content_read_num_tv, "field 'content_read_num_tv'", TextView.class);
    // The view with id voiceIv is stored in the field video_Iv.
    target.video_Iv = Utils.findRequiredViewAsType(source, R.id.voiceIv, "field 'video_Iv'", ImageView.class);
    target.answered_content_tv = Utils.findRequiredViewAsType(source, R.id.answered_content_tv, "field 'answered_content_tv'", TextView.class);
    target.voiceLoadingPb = Utils.findRequiredViewAsType(source, R.id.voiceLoadingPb, "field 'voiceLoadingPb'", ProgressBar.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", LinearLayout.class);
    target.yes_num_tv = Utils.findRequiredViewAsType(source, R.id.yes_num_tv, "field 'yes_num_tv'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvUnAnswer = Utils.findRequiredViewAsType(source, R.id.tv_un_answer, "field 'tvUnAnswer'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.qaContainer = Utils.findRequiredViewAsType(source, R.id.ll_qa_container, "field 'qaContainer'", LinearLayout.class);
    target.editSateIv = Utils.findRequiredViewAsType(source, R.id.editSateIv, "field 'editSateIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.flow_user_name_tv = null;
    target.flow_source_power_tv = null;
    target.content_tv = null;
    target.content_read_num_tv = null;
    target.video_Iv = null;
    target.answered_content_tv = null;
    target.voiceLoadingPb = null;
    target.video_layout = null;
    target.yes_num_tv = null;
    target.header = null;
    target.tvAll = null;
    target.tvUnAnswer = null;
    target.tvMyAnswer = null;
    target.qaContainer = null;
    target.editSateIv = null;

    // Dropping the holder lets the row and its views be collected even while this binder is still
    // referenced.
    this.target = null;
  }
}
