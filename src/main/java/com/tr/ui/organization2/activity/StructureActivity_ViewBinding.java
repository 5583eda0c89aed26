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
  private View viewTvSearch;
  private View viewTvInvite;
  private View viewLlUnsetDepartmentManager;
  private View viewTvAddMember;
  private View viewTvAddDepartment;
  private View viewTvDepartmentSetting;

  @UiThread
  public StructureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.lineAddMember = Utils.findRequiredViewAsType(source, R.id.line_add_member, "field 'lineAddMember'", View.class);
    target.tvAddMember = Utils.findRequiredViewAsType(source, R.id.tv_add_member, "field 'tvAddMember'", TextView.class);
    target.lineAddDepartment = Utils.findRequiredViewAsType(source, R.id.line_add_department, "field 'lineAddDepartment'", View.class);
    target.tvAddDepartment = Utils.findRequiredViewAsType(source, R.id.tv_add_department, "field 'tvAddDepartment'", TextView.class);
    target.tvDepartmentSetting = Utils.findRequiredViewAsType(source, R.id.tv_department_setting, "field 'tvDepartmentSetting'", TextView.class);
    target.llUnsetDepartmentManager = Utils.findRequiredViewAsType(source, R.id.ll_unset_department_manager, "field 'llUnsetDepartmentManager'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.tvNavigator = Utils.findRequiredViewAsType(source, R.id.tv_navigator, "field 'tvNavigator'", TextView.class);
    View viewTvSearch_v = Utils.findRequiredView(source, R.id.tv_search, "method 'viewClick'");
    viewTvSearch = viewTvSearch_v;
    viewTvSearch_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewTvInvite_v = Utils.findRequiredView(source, R.id.tv_invite, "method 'viewClick'");
    viewTvInvite = viewTvInvite_v;
    viewTvInvite_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewLlUnsetDepartmentManager_v = Utils.findRequiredView(source, R.id.ll_unset_department_manager, "method 'viewClick'");
    viewLlUnsetDepartmentManager = viewLlUnsetDepartmentManager_v;
    viewLlUnsetDepartmentManager_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewTvAddMember_v = Utils.findRequiredView(source, R.id.tv_add_member, "method 'viewClick'");
    viewTvAddMember = viewTvAddMember_v;
    viewTvAddMember_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewTvAddDepartment_v = Utils.findRequiredView(source, R.id.tv_add_department, "method 'viewClick'");
    viewTvAddDepartment = viewTvAddDepartment_v;
    viewTvAddDepartment_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewTvDepartmentSetting_v = Utils.findRequiredView(source, R.id.tv_department_setting, "method 'viewClick'");
    viewTvDepartmentSetting = viewTvDepartmentSetting_v;
    viewTvDepartmentSetting_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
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
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewLlUnsetDepartmentManager.setOnClickListener(null);
    viewLlUnsetDepartmentManager = null;
    viewTvAddMember.setOnClickListener(null);
    viewTvAddMember = null;
    viewTvAddDepartment.setOnClickListener(null);
    viewTvAddDepartment = null;
    viewTvDepartmentSetting.setOnClickListener(null);
    viewTvDepartmentSetting = null;

    this.target = null;
  }
}
