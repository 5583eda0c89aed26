package com.tr.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class SourceSyncSettingActivity_ViewBinding<T extends SourceSyncSettingActivity> implements Unbinder {
  protected T target;
  private View viewRlRelations;
  private View viewRlClient;
  private View viewRlKnowledge;
  private View viewRlDemand;

  @UiThread
  public SourceSyncSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View viewRlRelations_v = Utils.findRequiredView(source, R.id.rl_relations, "method 'onViewClicked'");
    viewRlRelations = viewRlRelations_v;
    viewRlRelations_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewRlClient_v = Utils.findRequiredView(source, R.id.rl_client, "method 'onViewClicked'");
    viewRlClient = viewRlClient_v;
    viewRlClient_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewRlKnowledge_v = Utils.findRequiredView(source, R.id.rl_knowledge, "method 'onViewClicked'");
    viewRlKnowledge = viewRlKnowledge_v;
    viewRlKnowledge_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewRlDemand_v = Utils.findRequiredView(source, R.id.rl_demand, "method 'onViewClicked'");
    viewRlDemand = viewRlDemand_v;
    viewRlDemand_v.setOnClickListener(new DebouncingOnClickListener() {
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

    viewRlRelations.setOnClickListener(null);
    viewRlRelations = null;
    viewRlClient.setOnClickListener(null);
    viewRlClient = null;
    viewRlKnowledge.setOnClickListener(null);
    viewRlKnowledge = null;
    viewRlDemand.setOnClickListener(null);
    viewRlDemand = null;

    this.target = null;
  }
}
