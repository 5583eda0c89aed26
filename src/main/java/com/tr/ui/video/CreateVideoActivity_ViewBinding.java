/*
 * Binds nine views of a CreateVideoActivity to its fields at construction and sets those fields
 * back to null on unbind. The constructor looks up each view by id under the given source view and
 * casts it to the field's type. After that, unbind may run exactly once, because a second call
 * finds the target already cleared and throws.
 */
package com.tr.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class CreateVideoActivity_ViewBinding<T extends CreateVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing under source or the view has another type,
    // and the quoted field name is used in that failure message, so a layout change that drops any
    // of these ids breaks binding of the whole activity.
    target.videoPic = Utils.findRequiredViewAsType(source, R.id.video_pic, "field 'videoPic'", ImageView.class);
    target.video_pic_edite = Utils.findRequiredViewAsType(source, R.id.video_pic_edite, "field 'video_pic_edite'", TextView.class);
    target.titleVideoEt = Utils.findRequiredViewAsType(source, R.id.title_video_et, "field 'titleVideoEt'", EditText.class);
    target.editRemarkDescription = Utils.findRequiredViewAsType(source, R.id.edit_remark_description, "field 'editRemarkDescription'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_Tv, "field 'numTv'", TextView.class);
    target.checkboxIv = Utils.findRequiredViewAsType(source, R.id.checkbox_iv, "field 'checkboxIv'", ImageView.class);
    target.checkVideoTv = Utils.findRequiredViewAsType(source, R.id.check_video_tv, "field 'checkVideoTv'", TextView.class);
    target.TextCommit = Utils.findRequiredViewAsType(source, R.id.TextCommit, "field 'TextCommit'", TextView.class);
    target.ButtonCommit = Utils.findRequiredViewAsType(source, R.id.ButtonCommit, "field 'ButtonCommit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPic = null;
    target.video_pic_edite = null;
    target.titleVideoEt = null;
    target.editRemarkDescription = null;
    target.numTv = null;
    target.checkboxIv = null;
    target.checkVideoTv = null;
    target.TextCommit = null;
    target.ButtonCommit = null;

    // Dropping the reference last both releases the activity and marks the binding as used up for
    // the guard above.
    this.target = null;
  }
}
