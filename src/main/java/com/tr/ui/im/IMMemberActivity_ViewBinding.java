/*
 * Binds six view fields of an IMMemberActivity to views in a source view and clears them again.
 * The constructor looks up each view by id with ButterKnife's Utils.findRequiredViewAsType, which
 * fails if a required view is missing or has the wrong type. unbind nulls every bound field and
 * then the held target, so calling it a second time throws.
 */
package com.tr.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;
import com.tr.ui.widgets.IMEditMumberGrid;

public class IMMemberActivity_ViewBinding<T extends IMMemberActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks bindings as already cleared.
   */
  protected T target;

  @UiThread
  public IMMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'keywordEt'", EditText.class);
    target.searchTitleLayout = Utils.findRequiredViewAsType(source, R.id.search_title_layout, "field 'searchTitleLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", IMEditMumberGrid.class);
    target.searchMemberListView = Utils.findRequiredViewAsType(source, R.id.search_member_listView, "field 'searchMemberListView'", EasyRecyclerView.class);
    target.myContentLayout = Utils.findRequiredViewAsType(source, R.id.my_content_layout, "field 'myContentLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keywordEt = null;
    target.searchTitleLayout = null;
    target.scrollView = null;
    target.myGrid = null;
    target.searchMemberListView = null;
    target.myContentLayout = null;

    // Dropping the target last lets the null check above catch any later unbind call.
    this.target = null;
  }
}
