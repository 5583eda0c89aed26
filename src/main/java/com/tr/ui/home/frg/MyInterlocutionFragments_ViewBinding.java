package com.tr.ui.home.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;
import com.tr.ui.common.view.MyXListView;

public class MyInterlocutionFragments_ViewBinding<T extends MyInterlocutionFragments> implements Unbinder {
  protected T target;

  @UiThread
  public MyInterlocutionFragments_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyXListView.class);
    target.iv_find_demand_empty = Utils.findRequiredViewAsType(source, R.id.iv_find_demand_empty, "field 'iv_find_demand_empty'", ImageView.class);
    target.activityNewMessage = Utils.findRequiredViewAsType(source, R.id.activity_new_message, "field 'activityNewMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_find_demand_empty = null;
    target.activityNewMessage = null;

    this.target = null;
  }
}
