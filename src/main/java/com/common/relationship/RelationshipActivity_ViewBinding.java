package com.common.relationship;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.internal.Utils;
import com.tr.R;
import com.tr.ui.base.SwipeRefreshBaseActivity_ViewBinding;

public class RelationshipActivity_ViewBinding<T extends RelationshipActivity> extends SwipeRefreshBaseActivity_ViewBinding<T> {

  @UiThread
  public RelationshipActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
  }
}
