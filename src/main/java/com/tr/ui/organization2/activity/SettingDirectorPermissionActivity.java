/*
 * Loads, displays and edits fourteen on/off permission flags for one user in one organization,
 * then sends them back to the server when the user leaves the screen. onCreate reads both ids from
 * the intent, queries the server, and the returned Permission object becomes shared state that row
 * taps, the popup's bulk actions and the final save all read or replace. A flag of 0 is drawn with
 * the hy_switch_on image and any other value with hy_switch_off. Back press and the home button
 * both route to exitDoOperate, and the activity closes only after a successful save.
 */
package com.tr.ui.organization2.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.bean.Permission;
import com.tr.ui.organization2.bean.PermissionResponse;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * Also serves as the click listener handed to the action bar helper, so its onClick receives taps
 * on the bar's more button.
 */
public class SettingDirectorPermissionActivity extends JBaseActivity implements View.OnClickListener {


    /**
     * Each bound ImageView is the switch icon of one permission row; the click handler and
     * setPermissionView pair each view with exactly one flag of the Permission object.
     */
    @BindView(R.id.member_remove_item)
    ImageView mMemberRemoveItem;
    @BindView(R.id.member_delete_item)
    ImageView mMemberDeleteItem;
    @BindView(R.id.member_approval_item)
    ImageView mMemberApprovalItem;
    @BindView(R.id.create_department_item)
    ImageView mCreateDepartmentItem;
    @BindView(R.id.create_file_item)
    ImageView mCreateFileItem;
    @BindView(R.id.create_label_item)
    ImageView mCreateLabelItem;
    @BindView(R.id.create_catalog_item)
    ImageView mCreateCatalogItem;
    @BindView(R.id.edit_resources_item)
    ImageView mEditResourcesItem;
    @BindView(R.id.delete_resources_item)
    ImageView mDeleteResourcesItem;
    @BindView(R.id.encrypt_resources_item)
    ImageView mEncryptResourcesItem;
    @BindView(R.id.publish_dynamic_item)
    ImageView mPublishDynamicItem;
    @BindView(R.id.add_demand_item)
    ImageView mDddDemandItem;
    @BindView(R.id.manage_video_item)
    ImageView mManageVideoItem;
    @BindView(R.id.manage_interlocution_item)
    ImageView mManageInterlocutionItem;

    /**
     * Both ids come from intent extras and fall back to 0 when the caller did not supply them;
     * they are only used as query parameters for loading.
     */
    long organId;
    long userId;

    /**
     * Starts as a fresh Permission so taps before the query returns have an object to act on; a
     * successful load replaces it with the server's object, which is also what exitDoOperate sends
     * back.
     */
    Permission permission;

    /**
     * Built once in onCreate and shown from onClick anchored to the more button.
     */
    private TitlePopup titlePopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_diretor_permission);
        // Binding must happen before any callback touches the switch views, since
        // setPermissionView and the click handler use them directly.
        ButterKnife.bind(this);

        permission = new Permission();
        organId = getIntent().getLongExtra("organId", 0);
        userId = getIntent().getLongExtra("userId", 0);

        // Asynchronous: the views keep their layout images until the response arrives and
        // setPermissionView redraws them.
        getPermissionData();

        initTitlePopup();

    }

    /**
     * One handler for all fourteen rows; each branch flips its flag between 0 and any other value
     * and swaps the icon to match, keeping the same 0 means on rule as setPermissionView.
     */
    @OnClick({R.id.member_remove_item, R.id.member_delete_item, R.id.member_approval_item
            , R.id.create_department_item, R.id.create_file_item, R.id.create_label_item
            , R.id.create_catalog_item, R.id.edit_resources_item, R.id.delete_resources_item
            , R.id.encrypt_resources_item, R.id.publish_dynamic_item, R.id.add_demand_item
            , R.id.manage_video_item, R.id.manage_interlocution_item})
    void  click(View view) {

        switch (view.getId()) {

            case R.id.member_remove_item:
                // Example: moveMember is 0 and shows on; a tap sets 1 and shows off; a second tap
                // sets 0 and shows on again. A non-zero value such as 2 is treated like 1 and
                // becomes 0.
                if (permission.getMoveMember() == 0) {
                    permission.setMoveMember(1);
                    mMemberRemoveItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setMoveMember(0);
                    mMemberRemoveItem.setImageResource(R.drawable.hy_switch_on);
                }

                break;
            case R.id.member_delete_item:
                if (permission.getDeleteMember() == 0) {
                    permission.setDeleteMember(1);
                    mMemberDeleteItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setDeleteMember(0);
                    mMemberDeleteItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.member_approval_item:
                if (permission.getApproveMember() == 0) {
                    permission.setApproveMember(1);
                    mMemberApprovalItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setApproveMember(0);
                    mMemberApprovalItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.create_department_item:
                if (permission.getNewDepartment() == 0) {
                    permission.setNewDepartment(1);
                    mCreateDepartmentItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setNewDepartment(0);
                    mCreateDepartmentItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.create_file_item:
                if (permission.getNewFile() == 0) {
                    permission.setNewFile(1);
                    mCreateFileItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setNewFile(0);
                    mCreateFileItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.create_label_item:
                if (permission.getNewTag() == 0) {
                    permission.setNewTag(1);
                    mCreateLabelItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setNewTag(0);
                    mCreateLabelItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.create_catalog_item:
                if (permission.getNewDirectory() == 0) {
                    permission.setNewDirectory(1);
                    mCreateCatalogItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setNewDirectory(0);
                    mCreateCatalogItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.edit_resources_item:
                if (permission.getEditSources() == 0) {
                    permission.setEditSources(1);
                    mEditResourcesItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setEditSources(0);
                    mEditResourcesItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.delete_resources_item:
                if (permission.getDeleteSources() == 0) {
                    permission.setDeleteSources(1);
                    mDeleteResourcesItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setDeleteSources(0);
                    mDeleteResourcesItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.encrypt_resources_item:
                if (permission.getEncryptSources() == 0) {
                    permission.setEncryptSources(1);
                    mEncryptResourcesItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setEncryptSources(0);
                    mEncryptResourcesItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.publish_dynamic_item:
                if (permission.getOperateDynamic() == 0) {
                    permission.setOperateDynamic(1);
                    mPublishDynamicItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setOperateDynamic(0);
                    mPublishDynamicItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.add_demand_item:
                if (permission.getOperateSupDem() == 0) {
                    permission.setOperateSupDem(1);
                    mDddDemandItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setOperateSupDem(0);
                    mDddDemandItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.manage_video_item:
                if (permission.getOperateVideo() == 0) {
                    permission.setOperateVideo(1);
                    mManageVideoItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setOperateVideo(0);
                    mManageVideoItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;
            case R.id.manage_interlocution_item:
                if (permission.getOperateAskAnswer() == 0) {
                    permission.setOperateAskAnswer(1);
                    mManageInterlocutionItem.setImageResource(R.drawable.hy_switch_off);
                } else {
                    permission.setOperateAskAnswer(0);
                    mManageInterlocutionItem.setImageResource(R.drawable.hy_switch_on);
                }
                break;


        }
    }

    /**
     * 初始化按钮选中颜色
     */
    public void setPermissionView() {


        // Reads every flag from the current permission object, so it must run after any bulk
        // change or after the object is swapped for the server's copy, otherwise icons and data
        // disagree.
        if (permission.getMoveMember() == 0) {
            mMemberRemoveItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mMemberRemoveItem.setImageResource(R.drawable.hy_switch_off);
        }
        if (permission.getDeleteMember() == 0) {
            mMemberDeleteItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mMemberDeleteItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getApproveMember() == 0) {
            mMemberApprovalItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mMemberApprovalItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getNewDepartment() == 0) {
            mCreateDepartmentItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mCreateDepartmentItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getNewFile() == 0) {
            mCreateFileItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mCreateFileItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getNewTag() == 0) {
            mCreateLabelItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mCreateLabelItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getNewDirectory() == 0) {
            mCreateCatalogItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mCreateCatalogItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getEditSources() == 0) {
            mEditResourcesItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mEditResourcesItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getDeleteSources() == 0) {
            mDeleteResourcesItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mDeleteResourcesItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getEncryptSources() == 0) {
            mEncryptResourcesItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mEncryptResourcesItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getOperateDynamic() == 0) {
            mPublishDynamicItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mPublishDynamicItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getOperateSupDem() == 0) {
            mDddDemandItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mDddDemandItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getOperateVideo() == 0) {
            mManageVideoItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mManageVideoItem.setImageResource(R.drawable.hy_switch_off);
        }

        if (permission.getOperateAskAnswer() == 0) {
            mManageInterlocutionItem.setImageResource(R.drawable.hy_switch_on);
        } else {
            mManageInterlocutionItem.setImageResource(R.drawable.hy_switch_off);
        }
    }

    /**
     * Writes the same value into all fourteen flags without touching the views; callers follow it
     * with setPermissionView. Passing 0 turns every switch on, passing 1 turns every switch off.
     */
    public void setPermissionData(int type){

        permission.setMoveMember(type);

        permission.setDeleteMember(type);

        permission.setApproveMember(type);

        permission.setNewDepartment(type);

        permission.setNewFile(type);

        permission.setNewTag(type);

        permission.setNewDirectory(type);

        permission.setEditSources(type);

        permission.setDeleteSources(type);

        permission.setEncryptSources(type);

        permission.setOperateDynamic(type);

        permission.setOperateSupDem(type);

        permission.setOperateVideo(type);

        permission.setOperateAskAnswer(type);

    }

    /**
     * Shows the loading dialog, then asks the organization API for the permissions of userId
     * within organId and renders them when the call succeeds.
     */
    private void getPermissionData(){


        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        // Keys in this map are the request parameter names; values are the longs read in onCreate,
        // 0 when absent.
        map.put("organId", organId);
        map.put("userId", userId);
        // handleResult and rxSchedulerHelper are applied in this order before subscribing; the
        // subscriber only updates UI from the delivered response.
        Subscription subscription = RetrofitHelper.getOrganizationApi().queryOrgPermission(map)
                .compose(RxUtil.<PermissionResponse>handleResult())
                .compose(RxUtil.<PermissionResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<PermissionResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    // Any error while loading shows a failure toast and closes the screen, so the
                    // user never edits a set of permissions that was not loaded.
                    @Override
                    public void onError(Throwable e) {
                        showToast("获取权限失败");
                        finish();
                    }

                    @Override
                    public void onNext(PermissionResponse response) {

                        // A response that arrives but reports no success is handled the same way
                        // as an error: toast and close.
                        if (response.success) {
                            // Replaces the placeholder object created in onCreate, discarding any
                            // taps made while the request was pending, and redraws all switches
                            // from the new values.
                            permission = response.result;
                            setPermissionView();
                        } else {
                            showToast("获取权限失败");
                            finish();
                        }

                    }
                });

        // Hands the subscription to the base activity's addSubscribe rather than keeping it in a
        // field.
        addSubscribe(subscription);
    }

    /**
     * Sets the title and passes this activity as listener, which is how taps on the more button
     * reach onClick below.
     */
    @Override
    public void initJabActionBar() {

        HomeCommonUtils.initSimpleActionBarAndMore(this,getActionBar(),
                "设置主管权限",true,this);

    }


    /**
     * Only the more button is handled; any other id falls through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_more:

                // The popup is anchored to the more button view looked up at tap time.
                titlePopup.show(findViewById(R.id.iv_more));

                break;
        }
    }
    /**
     * The home button saves instead of closing directly; closing then depends on the save result
     * in exitDoOperate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                exitDoOperate();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed is not called, so back never closes the screen by itself; only a
     * successful save in exitDoOperate calls finish.
     */
    @Override
    public void onBackPressed() {
        exitDoOperate();
    }

    /**
     * Adds two actions whose list positions drive the switch below: position 0 is the first item
     * added and position 1 the second.
     */
    private void initTitlePopup() {

        titlePopup = new TitlePopup(this);

        titlePopup.addAction(new ActionItem(this, "全部开启"));

        titlePopup.addAction(new ActionItem(this, "全部关闭"));

        titlePopup.setItemOnClickListener(new TitlePopup.OnPopuItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {

                // Any other position is ignored, so adding more actions here needs a matching
                // case.
                switch (position){
                    // Position 0 writes 0 into every flag, which setPermissionView draws as all
                    // switches on.
                    case 0:
                        setPermissionData(0);
                        setPermissionView();
                        break;
                    // Position 1 writes 1 into every flag, drawn as all switches off.
                    case 1:
                        setPermissionData(1);
                        setPermissionView();
                        break;
                }

            }
        });

    }

    /**
     * Sends the whole current permission object, including edits made by taps and bulk actions,
     * and closes the screen only when the server confirms the save.
     */
    public void exitDoOperate(){
        showLoadingDialog();

        // The body is the Permission object itself, so the ids it carries are whatever the loaded
        // copy or the fresh placeholder holds; organId and userId from the intent are not added
        // here.
        Subscription subscription = RetrofitHelper.getOrganizationApi().setOrgPermission(permission)
                .compose(RxUtil.<SaveResponse>handleResult())
                .compose(RxUtil.<SaveResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<SaveResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    // On failure the dialog is dismissed and a toast shown, but the screen stays
                    // open so the user can retry by leaving again.
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("更改权限失败");
                    }

                    @Override
                    public void onNext(SaveResponse saveResponse) {

                        // A null or unsuccessful response produces no toast and no finish; the
                        // loading dialog is still dismissed by onCompleted and the user remains on
                        // the screen.
                        if (saveResponse != null && saveResponse.isSuccess()) {
                            showToast("设置权限成功");
                            finish();
                        }

                    }
                });

        addSubscribe(subscription);
    }

}
