package com.tr.ui.people.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class NewCommentActivity_ViewBinding<T extends NewCommentActivity> implements Unbinder {
  protected T target;
  private View viewTvCancel;
  private View viewTvConfirm;

  @UiThread
  public NewCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.newCommentContentTv = Utils.findRequiredViewAsType(source, R.id.new_comment_content_tv, "field 'newCommentContentTv'", EditText.class);
    View viewTvCancel_v = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = viewTvCancel_v;
    viewTvCancel_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewTvConfirm_v = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = viewTvConfirm_v;
    viewTvConfirm_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newCommentContentTv = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    this.target = null;
  }
}
