/*
 * Binds the preview_lv ListView of the source view into MeetingDetailsPreviewActivity; unbind
 * clears that field and the target, and throws IllegalStateException if it runs a second time.
 */
package com.tr.ui.conference.initiatorhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;

public class MeetingDetailsPreviewActivity_ViewBinding<T extends MeetingDetailsPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingDetailsPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a ListView.
    target.preview_lv = Utils.findRequiredViewAsType(source, R.id.preview_lv, "field 'preview_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preview_lv = null;

    this.target = null;
  }
}
