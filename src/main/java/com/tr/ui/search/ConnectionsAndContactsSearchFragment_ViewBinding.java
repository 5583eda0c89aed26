/*
 * Binds ConnectionsAndContactsSearchFragment's views with ButterKnife: the search field goes into
 * editText and clicks on the cancel view go to onViewClick. unbind undoes both and may run only
 * once, because a second call finds target cleared and throws.
 */
package com.tr.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class ConnectionsAndContactsSearchFragment_ViewBinding<T extends ConnectionsAndContactsSearchFragment> implements Unbinder {
  protected T target;
  private View view2131428051;

  @UiThread
  public ConnectionsAndContactsSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail at once if the layout lacks the id, instead of leaving a null
    // field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view2131428051 = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    view2131428051.setOnClickListener(null);
    view2131428051 = null;

    this.target = null;
  }
}
