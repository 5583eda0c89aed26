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
  private View viewTvCancel;
  private View viewTvDone;
  private View viewRlSuperiorDepartment;
  private View viewRlSetCharges;
  private View viewRlHideSpecifyVisible;
  private View viewDeleteDepartmentTv;

  @UiThread
  public DepartmentSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChargesName = Utils.findRequiredViewAsType(source, R.id.tv_charges_name, "field 'tvChargesName'", TextView.class);
    target.hideSelf = Utils.findRequiredViewAsType(source, R.id.rl_hide_specify_visible, "field 'hideSelf'", RelativeLayout.class);
    target.cbHide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cbHide'", CheckBox.class);
    target.cbSeeSelfOnly = Utils.findRequiredViewAsType(source, R.id.cb_self_department_item, "field 'cbSeeSelfOnly'", CheckBox.class);
    target.rlSeeSelfOnly = Utils.findRequiredViewAsType(source, R.id.rl_see_self_only, "field 'rlSeeSelfOnly'", RelativeLayout.class);
    target.cbContainsSubsidiaryDepartmentMember = Utils.findRequiredViewAsType(source, R.id.cb_chat_contains_subsidiary_department_member, "field 'cbContainsSubsidiaryDepartmentMember'", CheckBox.class);
    target.tvSuperiorDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_superior_department, "field 'tvSuperiorDepartmentName'", TextView.class);
    target.edtDepartmentName = Utils.findRequiredViewAsType(source, R.id.edit_department_name, "field 'edtDepartmentName'", EditText.class);
    target.tvDepartmentGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_department_group_chat, "field 'tvDepartmentGroupChat'", TextView.class);
    target.tvVsibleDepartmentContent = Utils.findRequiredViewAsType(source, R.id.visible_department_content_tv, "field 'tvVsibleDepartmentContent'", TextView.class);
    View viewTvCancel_v = Utils.findRequiredView(source, R.id.tv_cancel, "method 'viewClick'");
    viewTvCancel = viewTvCancel_v;
    viewTvCancel_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewTvDone_v = Utils.findRequiredView(source, R.id.tv_done, "method 'viewClick'");
    viewTvDone = viewTvDone_v;
    viewTvDone_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewRlSuperiorDepartment_v = Utils.findRequiredView(source, R.id.rl_superior_department, "method 'viewClick'");
    viewRlSuperiorDepartment = viewRlSuperiorDepartment_v;
    viewRlSuperiorDepartment_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewRlSetCharges_v = Utils.findRequiredView(source, R.id.rl_set_charges, "method 'viewClick'");
    viewRlSetCharges = viewRlSetCharges_v;
    viewRlSetCharges_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewRlHideSpecifyVisible_v = Utils.findRequiredView(source, R.id.rl_hide_specify_visible, "method 'viewClick'");
    viewRlHideSpecifyVisible = viewRlHideSpecifyVisible_v;
    viewRlHideSpecifyVisible_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    View viewDeleteDepartmentTv_v = Utils.findRequiredView(source, R.id.delete_department_tv, "method 'viewClick'");
    viewDeleteDepartmentTv = viewDeleteDepartmentTv_v;
    viewDeleteDepartmentTv_v.setOnClickListener(new DebouncingOnClickListener() {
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
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
    viewRlSuperiorDepartment.setOnClickListener(null);
    viewRlSuperiorDepartment = null;
    viewRlSetCharges.setOnClickListener(null);
    viewRlSetCharges = null;
    viewRlHideSpecifyVisible.setOnClickListener(null);
    viewRlHideSpecifyVisible = null;
    viewDeleteDepartmentTv.setOnClickListener(null);
    viewDeleteDepartmentTv = null;

    this.target = null;
  }
}
