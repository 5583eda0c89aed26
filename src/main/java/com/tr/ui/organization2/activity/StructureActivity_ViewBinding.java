package com.tr.ui.organization2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;

public class StructureActivity_ViewBinding<T extends StructureActivity> implements Unbinder {
  protected T target;
  private View view2131428092;
  private View view2131428093;
  private View view2131428090;
  private View view2131428086;
  private View view2131428088;
  private View view2131428089;

  @UiThread
  public StructureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.lineAddMember = Utils.findRequiredViewAsType(source, R.id.line_add_member, "field 'lineAddMember'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_add_member, "field 'tvAddMember' and method 'viewClick'");
    target.tvAddMember = Utils.castView(view, R.id.tv_add_member, "field 'tvAddMember'", TextView.class);
    view2131428086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.lineAddDepartment = Utils.findRequiredViewAsType(source, R.id.line_add_department, "field 'lineAddDepartment'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_add_department, "field 'tvAddDepartment' and method 'viewClick'");
    target.tvAddDepartment = Utils.castView(view, R.id.tv_add_department, "field 'tvAddDepartment'", TextView.class);
    view2131428088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_department_setting, "field 'tvDepartmentSetting' and method 'viewClick'");
    target.tvDepartmentSetting = Utils.castView(view, R.id.tv_department_setting, "field 'tvDepartmentSetting'", TextView.class);
    view2131428089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unset_department_manager, "field 'llUnsetDepartmentManager' and method 'viewClick'");
    target.llUnsetDepartmentManager = Utils.castView(view, R.id.ll_unset_department_manager, "field 'llUnsetDepartmentManager'", LinearLayout.class);
    view2131428090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'viewClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131428092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'viewClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view2131428093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvNavigator = Utils.findRequiredViewAsType(source, R.id.tv_navigator, "field 'tvNavigator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.lineAddMember = null;
    target.tvAddMember = null;
    target.lineAddDepartment = null;
    target.tvAddDepartment = null;
    target.tvDepartmentSetting = null;
    target.llUnsetDepartmentManager = null;
    target.llBottom = null;
    target.tvSearch = null;
    target.tvInvite = null;
    target.tvNavigator = null;
    view2131428092.setOnClickListener(null);
    view2131428092 = null;
    view2131428093.setOnClickListener(null);
    view2131428093 = null;
    view2131428090.setOnClickListener(null);
    view2131428090 = null;
    view2131428086.setOnClickListener(null);
    view2131428086 = null;
    view2131428088.setOnClickListener(null);
    view2131428088 = null;
    view2131428089.setOnClickListener(null);
    view2131428089 = null;

    this.target = null;
  }
}
