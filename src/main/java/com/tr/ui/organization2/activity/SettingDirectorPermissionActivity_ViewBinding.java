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
  private View view2131428056;
  private View view2131428057;
  private View view2131428058;
  private View view2131428059;
  private View view2131428060;
  private View view2131428061;
  private View view2131428062;
  private View view2131428063;
  private View view2131428064;
  private View view2131428065;
  private View view2131428066;
  private View view2131428067;
  private View view2131428068;
  private View view2131428069;

  @UiThread
  public SettingDirectorPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.member_remove_item, "field 'mMemberRemoveItem' and method 'click'");
    target.mMemberRemoveItem = Utils.castView(view, R.id.member_remove_item, "field 'mMemberRemoveItem'", ImageView.class);
    view2131428056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_delete_item, "field 'mMemberDeleteItem' and method 'click'");
    target.mMemberDeleteItem = Utils.castView(view, R.id.member_delete_item, "field 'mMemberDeleteItem'", ImageView.class);
    view2131428057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_approval_item, "field 'mMemberApprovalItem' and method 'click'");
    target.mMemberApprovalItem = Utils.castView(view, R.id.member_approval_item, "field 'mMemberApprovalItem'", ImageView.class);
    view2131428058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_department_item, "field 'mCreateDepartmentItem' and method 'click'");
    target.mCreateDepartmentItem = Utils.castView(view, R.id.create_department_item, "field 'mCreateDepartmentItem'", ImageView.class);
    view2131428059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_file_item, "field 'mCreateFileItem' and method 'click'");
    target.mCreateFileItem = Utils.castView(view, R.id.create_file_item, "field 'mCreateFileItem'", ImageView.class);
    view2131428060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_label_item, "field 'mCreateLabelItem' and method 'click'");
    target.mCreateLabelItem = Utils.castView(view, R.id.create_label_item, "field 'mCreateLabelItem'", ImageView.class);
    view2131428061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_catalog_item, "field 'mCreateCatalogItem' and method 'click'");
    target.mCreateCatalogItem = Utils.castView(view, R.id.create_catalog_item, "field 'mCreateCatalogItem'", ImageView.class);
    view2131428062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_resources_item, "field 'mEditResourcesItem' and method 'click'");
    target.mEditResourcesItem = Utils.castView(view, R.id.edit_resources_item, "field 'mEditResourcesItem'", ImageView.class);
    view2131428063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_resources_item, "field 'mDeleteResourcesItem' and method 'click'");
    target.mDeleteResourcesItem = Utils.castView(view, R.id.delete_resources_item, "field 'mDeleteResourcesItem'", ImageView.class);
    view2131428064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.encrypt_resources_item, "field 'mEncryptResourcesItem' and method 'click'");
    target.mEncryptResourcesItem = Utils.castView(view, R.id.encrypt_resources_item, "field 'mEncryptResourcesItem'", ImageView.class);
    view2131428065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_dynamic_item, "field 'mPublishDynamicItem' and method 'click'");
    target.mPublishDynamicItem = Utils.castView(view, R.id.publish_dynamic_item, "field 'mPublishDynamicItem'", ImageView.class);
    view2131428066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_item, "field 'mDddDemandItem' and method 'click'");
    target.mDddDemandItem = Utils.castView(view, R.id.add_demand_item, "field 'mDddDemandItem'", ImageView.class);
    view2131428067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_video_item, "field 'mManageVideoItem' and method 'click'");
    target.mManageVideoItem = Utils.castView(view, R.id.manage_video_item, "field 'mManageVideoItem'", ImageView.class);
    view2131428068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_interlocution_item, "field 'mManageInterlocutionItem' and method 'click'");
    target.mManageInterlocutionItem = Utils.castView(view, R.id.manage_interlocution_item, "field 'mManageInterlocutionItem'", ImageView.class);
    view2131428069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view2131428056.setOnClickListener(null);
    view2131428056 = null;
    view2131428057.setOnClickListener(null);
    view2131428057 = null;
    view2131428058.setOnClickListener(null);
    view2131428058 = null;
    view2131428059.setOnClickListener(null);
    view2131428059 = null;
    view2131428060.setOnClickListener(null);
    view2131428060 = null;
    view2131428061.setOnClickListener(null);
    view2131428061 = null;
    view2131428062.setOnClickListener(null);
    view2131428062 = null;
    view2131428063.setOnClickListener(null);
    view2131428063 = null;
    view2131428064.setOnClickListener(null);
    view2131428064 = null;
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131428066.setOnClickListener(null);
    view2131428066 = null;
    view2131428067.setOnClickListener(null);
    view2131428067 = null;
    view2131428068.setOnClickListener(null);
    view2131428068 = null;
    view2131428069.setOnClickListener(null);
    view2131428069 = null;

    this.target = null;
  }
}
