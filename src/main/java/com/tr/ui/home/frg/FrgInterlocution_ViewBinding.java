/*
 * Binds three required views of a FrgInterlocution root (the tab strip, the pager and the search
 * icon) to its fields; unbind nulls them again.
 */
package com.tr.ui.home.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;
import com.tr.ui.widgets.hy.PagerSlidingTabStrip;

public class FrgInterlocution_ViewBinding<T extends FrgInterlocution> implements Unbinder {
  protected T target;

  @UiThread
  public FrgInterlocution_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerTitleStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.iv_search_contacts = Utils.findRequiredViewAsType(source, R.id.iv_search_contacts, "field 'iv_search_contacts'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerTitleStrip = null;
    target.mViewPager = null;
    target.iv_search_contacts = null;

    this.target = null;
  }
}
