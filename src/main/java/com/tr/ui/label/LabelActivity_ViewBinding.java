/*
 * Binds the label screen's views from the layout onto a LabelActivity and wires the delete text
 * view's clicks to its onViewClick handler. The constructor fills the activity's view fields after
 * the base binding runs, and unbind later nulls those fields and detaches the click listener.
 */
package com.tr.ui.label;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.base.SwipeRefreshBaseActivity_ViewBinding;

public class LabelActivity_ViewBinding<T extends LabelActivity> extends SwipeRefreshBaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener even after the target's tv_delete field is
   * nulled.
   */
  private View tvDeleteView;

  @UiThread
  public LabelActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.label_recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener drops repeated rapid clicks, so onViewClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.searchTitleLayout = Utils.findRequiredViewAsType(source, R.id.search_title_layout, "field 'searchTitleLayout'", LinearLayout.class);
    target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'keywordEt'", EditText.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.addIv, "field 'addIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Held in a local before the base unbind runs, so the clears below do not depend on what it
    // does to this.target.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.tv_delete = null;
    target.searchTitleLayout = null;
    target.keywordEt = null;
    target.addIv = null;

    // Removing the listener stops the view's anonymous listener from keeping the activity
    // reachable.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
