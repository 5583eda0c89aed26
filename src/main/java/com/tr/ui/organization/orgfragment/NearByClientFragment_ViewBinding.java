package com.tr.ui.organization.orgfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class NearByClientFragment_ViewBinding<T extends NearByClientFragment> implements Unbinder {
  protected T target;
  private View view2131428527;

  @UiThread
  public NearByClientFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.county = Utils.findRequiredViewAsType(source, R.id.county, "field 'county'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    view2131428527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.county = null;
    target.ivFilter = null;
    target.recyclerView = null;
    view2131428527.setOnClickListener(null);
    view2131428527 = null;

    this.target = null;
  }
}
