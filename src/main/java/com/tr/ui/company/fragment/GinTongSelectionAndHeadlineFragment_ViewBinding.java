package com.tr.ui.company.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class GinTongSelectionAndHeadlineFragment_ViewBinding<T extends GinTongSelectionAndHeadlineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GinTongSelectionAndHeadlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.rbDefault = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rbDefault'", RadioButton.class);
    target.rbIndustry = Utils.findRequiredViewAsType(source, R.id.rb_industry, "field 'rbIndustry'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rbDefault = null;
    target.rbIndustry = null;

    this.target = null;
  }
}
