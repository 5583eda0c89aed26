/*
 * Binds three views of MyVideoFragments from the given root view into the fragment's fields, and
 * clears them again in unbind. The constructor needs a root that already contains these ids.
 * unbind works once; a second call throws IllegalStateException because target is already null.
 */
package com.tr.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class MyVideoFragments_ViewBinding<T extends MyVideoFragments> implements Unbinder {
  protected T target;

  @UiThread
  public MyVideoFragments_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyXListView.class);
    target.activityNewMessage = Utils.findRequiredViewAsType(source, R.id.activity_new_message, "field 'activityNewMessage'", LinearLayout.class);
    target.iv_find_demand_empty = Utils.findRequiredViewAsType(source, R.id.iv_find_demand_empty, "field 'iv_find_demand_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared through it while the member is set to null at the
    // end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.activityNewMessage = null;
    target.iv_find_demand_empty = null;

    // Dropping the reference releases the fragment and marks this binding as used.
    this.target = null;
  }
}
