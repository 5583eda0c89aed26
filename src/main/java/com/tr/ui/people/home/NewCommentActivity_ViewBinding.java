/*
 * Connects NewCommentActivity's layout to its field and click handler. The constructor looks up
 * the comment EditText and the cancel and confirm views, and sends both clicks through
 * DebouncingOnClickListener to target.onViewClicked. unbind undoes this by clearing the field,
 * both listeners and the target.
 */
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
  /**
   * Both views are kept only so that unbind can detach their listeners.
   */
  private View view2131428051;
  private View view2131427794;

  @UiThread
  public NewCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.newCommentContentTv = Utils.findRequiredViewAsType(source, R.id.new_comment_content_tv, "field 'newCommentContentTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131428051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131427794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newCommentContentTv = null;
    view2131428051.setOnClickListener(null);
    view2131428051 = null;
    view2131427794.setOnClickListener(null);
    view2131427794 = null;

    this.target = null;
  }
}
