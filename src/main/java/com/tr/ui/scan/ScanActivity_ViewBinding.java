/*
 * Links ScanActivity's annotated view fields to views found under the given root view. The
 * constructor looks each view up by id, checks its class and assigns it to the target. unbind sets
 * those fields back to null and drops the target.
 */
package com.tr.ui.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.NoPreloadViewPager;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another class; the
    // quoted field description appears in that error.
    target.mScanQRCodeLl = Utils.findRequiredViewAsType(source, R.id.scan_qr_ll, "field 'mScanQRCodeLl'", LinearLayout.class);
    target.mScanQRCodeTv = Utils.findRequiredViewAsType(source, R.id.scan_qr_code_tv, "field 'mScanQRCodeTv'", TextView.class);
    target.mScanCardLl = Utils.findRequiredViewAsType(source, R.id.scan_card_ll, "field 'mScanCardLl'", LinearLayout.class);
    target.mScanCardTv = Utils.findRequiredViewAsType(source, R.id.scan_card_tv, "field 'mScanCardTv'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.homeVPager, "field 'mPager'", NoPreloadViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call, made after target was cleared below, fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScanQRCodeLl = null;
    target.mScanQRCodeTv = null;
    target.mScanCardLl = null;
    target.mScanCardTv = null;
    target.mPager = null;

    this.target = null;
  }
}
