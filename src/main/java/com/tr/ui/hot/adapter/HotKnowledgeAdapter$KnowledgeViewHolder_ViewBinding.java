/*
 * Fills HotKnowledgeAdapter.KnowledgeViewHolder's image view and three text views from one row
 * view, and clears them on unbind. Each lookup fails when the id is absent or the view has another
 * type. After unbind nulls the fields and the target, any further call throws
 * IllegalStateException.
 */
package com.tr.ui.hot.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class HotKnowledgeAdapter$KnowledgeViewHolder_ViewBinding<T extends HotKnowledgeAdapter.KnowledgeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotKnowledgeAdapter$KnowledgeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // kno_img_iv is the only field that is not a TextView, so its view is checked against
    // ImageView.
    target.kno_img_iv = Utils.findRequiredViewAsType(source, R.id.kno_img_iv, "field 'kno_img_iv'", ImageView.class);
    target.kno_name = Utils.findRequiredViewAsType(source, R.id.kno_name, "field 'kno_name'", TextView.class);
    target.kno_time = Utils.findRequiredViewAsType(source, R.id.kno_time, "field 'kno_time'", TextView.class);
    target.kno_read = Utils.findRequiredViewAsType(source, R.id.kno_read, "field 'kno_read'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.kno_img_iv = null;
    target.kno_name = null;
    target.kno_time = null;
    target.kno_read = null;

    this.target = null;
  }
}
