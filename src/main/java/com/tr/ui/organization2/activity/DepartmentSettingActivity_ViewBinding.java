package com.tr.ui.organization2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class DepartmentSettingActivity_ViewBinding<T extends DepartmentSettingActivity> implements Unbinder {
  protected T target;
  private View view2131428051;
  private View view2131428052;
  private View view2131428053;
  private View view2131428054;
  private View view2131428042;
  private View view2131428055;

  @UiThread
  public DepartmentSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChargesName = Utils.findRequiredViewAsType(source, R.id.tv_charges_name, "field 'tvChargesName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_specify_visible, "field 'hideSelf' and method 'viewClick'");
    target.hideSelf = Utils.castView(view, R.id.rl_hide_specify_visible, "field 'hideSelf'", RelativeLayout.class);
    view2131428042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.cbHide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cbHide'", CheckBox.class);
    target.cbSeeSelfOnly = Utils.findRequiredViewAsType(source, R.id.cb_self_department_item, "field 'cbSeeSelfOnly'", CheckBox.class);
    target.rlSeeSelfOnly = Utils.findRequiredViewAsType(source, R.id.rl_see_self_only, "field 'rlSeeSelfOnly'", RelativeLayout.class);
    target.cbContainsSubsidiaryDepartmentMember = Utils.findRequiredViewAsType(source, R.id.cb_chat_contains_subsidiary_department_member, "field 'cbContainsSubsidiaryDepartmentMember'", CheckBox.class);
    target.tvSuperiorDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_superior_department, "field 'tvSuperiorDepartmentName'", TextView.class);
    target.edtDepartmentName = Utils.findRequiredViewAsType(source, R.id.edit_department_name, "field 'edtDepartmentName'", EditText.class);
    target.tvDepartmentGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_department_group_chat, "field 'tvDepartmentGroupChat'", TextView.class);
    target.tvVsibleDepartmentContent = Utils.findRequiredViewAsType(source, R.id.visible_department_content_tv, "field 'tvVsibleDepartmentContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'viewClick'");
    view2131428051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'viewClick'");
    view2131428052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_superior_department, "method 'viewClick'");
    view2131428053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_charges, "method 'viewClick'");
    view2131428054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_department_tv, "method 'viewClick'");
    view2131428055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.tvTitle = null;
    target.tvChargesName = null;
    target.hideSelf = null;
    target.cbHide = null;
    target.cbSeeSelfOnly = null;
    target.rlSeeSelfOnly = null;
    target.cbContainsSubsidiaryDepartmentMember = null;
    target.tvSuperiorDepartmentName = null;
    target.edtDepartmentName = null;
    target.tvDepartmentGroupChat = null;
    target.tvVsibleDepartmentContent = null;
    view2131428051.setOnClickListener(null);
    view2131428051 = null;
    view2131428052.setOnClickListener(null);
    view2131428052 = null;
    view2131428053.setOnClickListener(null);
    view2131428053 = null;
    view2131428054.setOnClickListener(null);
    view2131428054 = null;
    view2131428042.setOnClickListener(null);
    view2131428042 = null;
    view2131428055.setOnClickListener(null);
    view2131428055 = null;

    this.target = null;
  }
}
