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
  private View viewIvFilter;

  @UiThread
  public NearByClientFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.county = Utils.findRequiredViewAsType(source, R.id.county, "field 'county'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    View viewIvFilter_v = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    viewIvFilter = viewIvFilter_v;
    viewIvFilter_v.setOnClickListener(new DebouncingOnClickListener() {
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

    target.county = null;
    target.ivFilter = null;
    target.recyclerView = null;
    viewIvFilter.setOnClickListener(null);
    viewIvFilter = null;

    this.target = null;
  }
}
