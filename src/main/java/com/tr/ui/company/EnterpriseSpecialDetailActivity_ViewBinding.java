/*
 * Binds three views of the detail screen, a cover image, its name text and a recycler list, into
 * the activity's fields, and clears them in unbind.
 */
package com.tr.ui.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class EnterpriseSpecialDetailActivity_ViewBinding<T extends EnterpriseSpecialDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EnterpriseSpecialDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is found and cast to its declared type in one step; a missing or mistyped view
    // stops construction at that point, before the later fields are set.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvCoverName = Utils.findRequiredViewAsType(source, R.id.tv_cover_name, "field 'tvCoverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because this.target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.recyclerView = null;
    target.tvCoverName = null;

    this.target = null;
  }
}
