package com.tr.ui.organization2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class SettingDirectorPermissionActivity_ViewBinding<T extends SettingDirectorPermissionActivity> implements Unbinder {
  protected T target;
  private View viewMemberRemoveItem;
  private View viewMemberDeleteItem;
  private View viewMemberApprovalItem;
  private View viewCreateDepartmentItem;
  private View viewCreateFileItem;
  private View viewCreateLabelItem;
  private View viewCreateCatalogItem;
  private View viewEditResourcesItem;
  private View viewDeleteResourcesItem;
  private View viewEncryptResourcesItem;
  private View viewPublishDynamicItem;
  private View viewAddDemandItem;
  private View viewManageVideoItem;
  private View viewManageInterlocutionItem;

  @UiThread
  public SettingDirectorPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMemberRemoveItem = Utils.findRequiredViewAsType(source, R.id.member_remove_item, "field 'mMemberRemoveItem'", ImageView.class);
    target.mMemberDeleteItem = Utils.findRequiredViewAsType(source, R.id.member_delete_item, "field 'mMemberDeleteItem'", ImageView.class);
    target.mMemberApprovalItem = Utils.findRequiredViewAsType(source, R.id.member_approval_item, "field 'mMemberApprovalItem'", ImageView.class);
    target.mCreateDepartmentItem = Utils.findRequiredViewAsType(source, R.id.create_department_item, "field 'mCreateDepartmentItem'", ImageView.class);
    target.mCreateFileItem = Utils.findRequiredViewAsType(source, R.id.create_file_item, "field 'mCreateFileItem'", ImageView.class);
    target.mCreateLabelItem = Utils.findRequiredViewAsType(source, R.id.create_label_item, "field 'mCreateLabelItem'", ImageView.class);
    target.mCreateCatalogItem = Utils.findRequiredViewAsType(source, R.id.create_catalog_item, "field 'mCreateCatalogItem'", ImageView.class);
    target.mEditResourcesItem = Utils.findRequiredViewAsType(source, R.id.edit_resources_item, "field 'mEditResourcesItem'", ImageView.class);
    target.mDeleteResourcesItem = Utils.findRequiredViewAsType(source, R.id.delete_resources_item, "field 'mDeleteResourcesItem'", ImageView.class);
    target.mEncryptResourcesItem = Utils.findRequiredViewAsType(source, R.id.encrypt_resources_item, "field 'mEncryptResourcesItem'", ImageView.class);
    target.mPublishDynamicItem = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_item, "field 'mPublishDynamicItem'", ImageView.class);
    target.mDddDemandItem = Utils.findRequiredViewAsType(source, R.id.add_demand_item, "field 'mDddDemandItem'", ImageView.class);
    target.mManageVideoItem = Utils.findRequiredViewAsType(source, R.id.manage_video_item, "field 'mManageVideoItem'", ImageView.class);
    target.mManageInterlocutionItem = Utils.findRequiredViewAsType(source, R.id.manage_interlocution_item, "field 'mManageInterlocutionItem'", ImageView.class);
    View viewMemberRemoveItem_v = Utils.findRequiredView(source, R.id.member_remove_item, "method 'click'");
    viewMemberRemoveItem = viewMemberRemoveItem_v;
    viewMemberRemoveItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewMemberDeleteItem_v = Utils.findRequiredView(source, R.id.member_delete_item, "method 'click'");
    viewMemberDeleteItem = viewMemberDeleteItem_v;
    viewMemberDeleteItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewMemberApprovalItem_v = Utils.findRequiredView(source, R.id.member_approval_item, "method 'click'");
    viewMemberApprovalItem = viewMemberApprovalItem_v;
    viewMemberApprovalItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewCreateDepartmentItem_v = Utils.findRequiredView(source, R.id.create_department_item, "method 'click'");
    viewCreateDepartmentItem = viewCreateDepartmentItem_v;
    viewCreateDepartmentItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewCreateFileItem_v = Utils.findRequiredView(source, R.id.create_file_item, "method 'click'");
    viewCreateFileItem = viewCreateFileItem_v;
    viewCreateFileItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewCreateLabelItem_v = Utils.findRequiredView(source, R.id.create_label_item, "method 'click'");
    viewCreateLabelItem = viewCreateLabelItem_v;
    viewCreateLabelItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewCreateCatalogItem_v = Utils.findRequiredView(source, R.id.create_catalog_item, "method 'click'");
    viewCreateCatalogItem = viewCreateCatalogItem_v;
    viewCreateCatalogItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewEditResourcesItem_v = Utils.findRequiredView(source, R.id.edit_resources_item, "method 'click'");
    viewEditResourcesItem = viewEditResourcesItem_v;
    viewEditResourcesItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewDeleteResourcesItem_v = Utils.findRequiredView(source, R.id.delete_resources_item, "method 'click'");
    viewDeleteResourcesItem = viewDeleteResourcesItem_v;
    viewDeleteResourcesItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewEncryptResourcesItem_v = Utils.findRequiredView(source, R.id.encrypt_resources_item, "method 'click'");
    viewEncryptResourcesItem = viewEncryptResourcesItem_v;
    viewEncryptResourcesItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewPublishDynamicItem_v = Utils.findRequiredView(source, R.id.publish_dynamic_item, "method 'click'");
    viewPublishDynamicItem = viewPublishDynamicItem_v;
    viewPublishDynamicItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewAddDemandItem_v = Utils.findRequiredView(source, R.id.add_demand_item, "method 'click'");
    viewAddDemandItem = viewAddDemandItem_v;
    viewAddDemandItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewManageVideoItem_v = Utils.findRequiredView(source, R.id.manage_video_item, "method 'click'");
    viewManageVideoItem = viewManageVideoItem_v;
    viewManageVideoItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View viewManageInterlocutionItem_v = Utils.findRequiredView(source, R.id.manage_interlocution_item, "method 'click'");
    viewManageInterlocutionItem = viewManageInterlocutionItem_v;
    viewManageInterlocutionItem_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMemberRemoveItem = null;
    target.mMemberDeleteItem = null;
    target.mMemberApprovalItem = null;
    target.mCreateDepartmentItem = null;
    target.mCreateFileItem = null;
    target.mCreateLabelItem = null;
    target.mCreateCatalogItem = null;
    target.mEditResourcesItem = null;
    target.mDeleteResourcesItem = null;
    target.mEncryptResourcesItem = null;
    target.mPublishDynamicItem = null;
    target.mDddDemandItem = null;
    target.mManageVideoItem = null;
    target.mManageInterlocutionItem = null;
    viewMemberRemoveItem.setOnClickListener(null);
    viewMemberRemoveItem = null;
    viewMemberDeleteItem.setOnClickListener(null);
    viewMemberDeleteItem = null;
    viewMemberApprovalItem.setOnClickListener(null);
    viewMemberApprovalItem = null;
    viewCreateDepartmentItem.setOnClickListener(null);
    viewCreateDepartmentItem = null;
    viewCreateFileItem.setOnClickListener(null);
    viewCreateFileItem = null;
    viewCreateLabelItem.setOnClickListener(null);
    viewCreateLabelItem = null;
    viewCreateCatalogItem.setOnClickListener(null);
    viewCreateCatalogItem = null;
    viewEditResourcesItem.setOnClickListener(null);
    viewEditResourcesItem = null;
    viewDeleteResourcesItem.setOnClickListener(null);
    viewDeleteResourcesItem = null;
    viewEncryptResourcesItem.setOnClickListener(null);
    viewEncryptResourcesItem = null;
    viewPublishDynamicItem.setOnClickListener(null);
    viewPublishDynamicItem = null;
    viewAddDemandItem.setOnClickListener(null);
    viewAddDemandItem = null;
    viewManageVideoItem.setOnClickListener(null);
    viewManageVideoItem = null;
    viewManageInterlocutionItem.setOnClickListener(null);
    viewManageInterlocutionItem = null;

    this.target = null;
  }
}
