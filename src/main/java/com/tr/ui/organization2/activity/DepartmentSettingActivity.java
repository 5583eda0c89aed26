/*
 * Lets a user edit one department of an organization (its name, superior department, managers,
 * hidden and visible-to lists, see-self-only flag and automatic-add flag for sub-department
 * members) and then save or delete it. onCreate binds the views, init reads the launching intent's
 * extras and wires the checkboxes to fields, and getData loads the server's department detail into
 * those same views and fields. Each row opens a picker with startActivityForResult, and
 * onActivityResult routes the result by request code into the matching field. save and
 * deleteDepartment read these shared fields, send one request each, and close the screen only when
 * the response code is "0".
 */
package com.tr.ui.organization2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.organization2.bean.DepartmentDetailResponse;
import com.tr.ui.organization2.bean.DepartmentSettingResponseBean;
import com.tr.ui.organization2.bean.DepartmentVisibleBean;
import com.tr.ui.organization2.bean.StructureAdapterBean;
import com.tr.ui.organization2.bean.UpdateDepartmentSettingRequest;
import com.tr.ui.organization2.fragment.ContactsFragment;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

/**
 * Description : 部门设置
 */
public class DepartmentSettingActivity extends JBaseActivity {

    /**
     * Extra keys read by init from the launching intent; DEPARTMENT_CHARGES uses the key
     * "SELECTED", the same key toSetManager uses to hand the current managers to the member
     * picker.
     */
    public static final String ORG_ID = "ORG_ID";
    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    public static final String ORG_NAME = "ORG_NAME";
    public static final String SUPERIOR_DEPARTMENT_ID = "SUPERIOR_DEPARTMENT_ID";
    public static final String SUPERIOR_DEPARTMENT_NAME = "SUPERIOR_DEPARTMENT_NAME";
    public static final String DEPARTMENT_NAME = "DEPARTMENT_NAME";
    public static final String DEPARTMENT_CHARGES = "SELECTED";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * field a picker's result updates.
     */
    public static final int SET_HIDE_SPECIFY_VISIBLE = 101;//设置隐藏对特定人可见
    public static final int SET_SELF_SPECIFY_VISIBLE = 102;//设置仅自己对特定人可见
    public static final int SET_SUPERIOR_DEPARTMENT_CODE = 100;
    public static final int SET_MANAGER_CODE = 103;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_charges_name) TextView tvChargesName;
    @BindView(R.id.rl_hide_specify_visible) RelativeLayout hideSelf;
    @BindView(R.id.cb_hide) CheckBox cbHide;
    @BindView(R.id.cb_self_department_item) CheckBox cbSeeSelfOnly;

    @BindView(R.id.rl_see_self_only) RelativeLayout rlSeeSelfOnly;
    @BindView(R.id.cb_chat_contains_subsidiary_department_member)
    CheckBox cbContainsSubsidiaryDepartmentMember;
    @BindView(R.id.tv_superior_department) TextView tvSuperiorDepartmentName;
    @BindView(R.id.edit_department_name) EditText edtDepartmentName;
    @BindView(R.id.tv_department_group_chat) TextView tvDepartmentGroupChat;
    @BindView(R.id.visible_department_content_tv) TextView tvVsibleDepartmentContent;

    private long orgId;
    private String orgName;
    private String superiorDepartmentName;
    private long superiorDepartmentId;
    private long departmentId;
    /**
     * Sent as autoAddUsers in save; the checkbox listener keeps it at 1 or 0, and it stays at 1
     * until the box reports a change.
     */
    private int containsSubsidiaryDepartmentMember = 1;
    /**
     * Managers: read from the intent, replaced by the member picker's result and turned into a
     * list of ids in save. It can stay null until a picker result or save creates it.
     */
    private ArrayList<ContactsResponse.Member> charges;
    /**
     * hide and seeSelfOnly mirror cbHide and cbSeeSelfOnly through their listeners and are read in
     * save.
     */
    private boolean hide;
    private boolean seeSelfOnly;
    /**
     * Both lists come from the detail response, are rebuilt from picker results, and are sent as
     * they stand in save, so they are null if neither the detail load nor a picker filled them.
     */
    private ArrayList<DepartmentVisibleBean> conceals;//隐藏对特定人可见
    private ArrayList<DepartmentVisibleBean> visibilitys;//设置仅自己对特定人可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_department);
        ButterKnife.bind(this);
        // init must run before getData, because the listeners it registers are what carry the
        // server values set in dealWithResponse into the hide, seeSelfOnly and
        // containsSubsidiaryDepartmentMember fields.
        init();
        getData();
    }

    private void init(){
        tvTitle.setText("部门设置");
        orgId = getIntent().getLongExtra(ORG_ID, 0);
        departmentId = getIntent().getLongExtra(DEPARTMENT_ID, 0);
        orgName = getIntent().getStringExtra(ORG_NAME);
        // Defaults to 0 when the extra is absent; save sends it as pdId unchanged unless the
        // superior-department picker returns another id.
        superiorDepartmentId = getIntent().getLongExtra(SUPERIOR_DEPARTMENT_ID, 0L);
        String departmentName = getIntent().getStringExtra(DEPARTMENT_NAME);
        charges = (ArrayList<ContactsResponse.Member>)getIntent().getSerializableExtra(DEPARTMENT_CHARGES);
        superiorDepartmentName = getIntent().getStringExtra(SUPERIOR_DEPARTMENT_NAME);
        // With no superior name, the organization name is shown instead; a department sitting
        // directly under the organization, for example, shows the organization's name.
        if (!TextUtils.isEmpty(superiorDepartmentName)){
            tvSuperiorDepartmentName.setText(superiorDepartmentName);
        }else {
            tvSuperiorDepartmentName.setText(orgName);
        }
        edtDepartmentName.setText(departmentName);
        cbContainsSubsidiaryDepartmentMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                containsSubsidiaryDepartmentMember = isChecked ? 1:0;
            }
        });
        // Checking hide also shows the row that opens the hide picker; unchecking hides the row,
        // but conceals keeps its entries and save still sends them.
        cbHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hide = isChecked;
                hideSelf.setVisibility(hide ? View.VISIBLE : View.GONE);
            }
        });
        cbSeeSelfOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                seeSelfOnly = isChecked;
            }
        });
        // Fills the managers label from the intent's list before the server detail arrives.
        updateChargesName();
    }


    /**
     * 进入隐藏对特定人可见 以及 仅自己对特定人可见 页面
     */
    private void toSetHideSpecifyVisible(boolean hide) {
        // The hide flag picks both the list whose ids are preselected and the request code, so the
        // picker's result lands in conceals or in visibilitys accordingly.
        Intent intent = new Intent(context, StructureSelectActivity.class);
        intent.putExtra("DEPARTMENT_NAME", "");
        intent.putExtra("ORG_ID", orgId);
        intent.putExtra("NAVIGATOR", "");
        intent.putExtra("DEPARTMENT_ID", 0);
        intent.putExtra("ORG_NAME", orgName);

        if (hide) {
            if (conceals != null) {
                // One list carries userId for person entries (flag 1) and departmentId for the
                // rest, the same rule unseen() uses to match the picker's UNSEEN_IDS; with a null
                // list no SELECTED_IDS extra is sent.
                ArrayList<Long> selectedIds = new ArrayList<>();
                for (DepartmentVisibleBean item : conceals) {
                    if (item.getFlag() == 1) {//人
                        selectedIds.add(item.getUserId());
                    } else {//部门
                        selectedIds.add(item.getDepartmentId());
                    }
                }
                intent.putExtra("SELECTED_IDS", selectedIds);
            }
            startActivityForResult(intent, SET_HIDE_SPECIFY_VISIBLE);
        } else {
            if (visibilitys != null) {
                ArrayList<Long> selectedIds = new ArrayList<>();
                for (DepartmentVisibleBean item : visibilitys) {
                    if (item.getFlag() == 1) {//人
                        selectedIds.add(item.getUserId());
                    } else {//部门
                        selectedIds.add(item.getDepartmentId());
                    }
                }
                intent.putExtra("SELECTED_IDS", selectedIds);
            }
            startActivityForResult(intent, SET_SELF_SPECIFY_VISIBLE);
        }
    }

    /**
     * 设置上级部门
     */
    private void toSetSuperiorDepartment(){
        // The picker gets this department's id as SUBSIDIARY_DEPARTMENT_ID; the chosen
        // department's id and name come back as the "id" and "name" extras handled in
        // onActivityResult.
        Intent intent = new Intent(context, DepartmentSelectActivity.class);
        intent.putExtra("DEPARTMENT_ID", 0L);
        intent.putExtra("ORG_NAME", orgName);
        intent.putExtra("SUBSIDIARY_DEPARTMENT_ID", departmentId);
        intent.putExtra("ORG_ID", orgId);
        intent.putExtra("OPERATION", 0);
        startActivityForResult(intent,SET_SUPERIOR_DEPARTMENT_CODE);
    }

    private void getData(){
        // Loads the department detail for departmentId and orgId; the loading dialog stays up
        // until onCompleted dismisses it.
        showLoadingDialog();
        HashMap<String, Long> params = new HashMap<>();
        params.put("departmentId", departmentId);
        params.put("organId", orgId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().getDepartmentDetail(params)
                .compose(RxUtil.<BaseResponse<DepartmentDetailResponse>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<DepartmentDetailResponse>>(context) {

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<DepartmentDetailResponse> response) {
                        // Notification code "0" means success; any other code shows the server's
                        // message and leaves the views as init set them.
                        if ("0".equals(response.getNotification().getNotifCode())){
                            dealWithResponse(response.getResponseData());
                        }else {
                            ToastUtil.showToast(DepartmentSettingActivity.this.context,response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * setChecked goes through the listeners from init, but CompoundButton calls a listener only
     * when the checked state changes, so a field keeps its default when the box already matches
     * the server value.
     */
    private void dealWithResponse(DepartmentDetailResponse response){
        // A positive group id means the department's group chat has been created.
        if (response.getDepartment().getDgroupId()>0){
            tvDepartmentGroupChat.setText("已创建");
        }else {
            tvDepartmentGroupChat.setText("未创建");
        }
        cbHide.setChecked(response.getDepartment().getDconceal()==1);
        conceals = response.getConceals();
        // Refreshes the label for conceals only; visibilitys has no label and is just stored.
        updateVisibleName();
        visibilitys = response.getVisibilitys();
        cbContainsSubsidiaryDepartmentMember.setChecked(response.getDepartment().getAutoAddUser()==1);
        // Visibility 0 is see-self-only, as save() sends it.
        cbSeeSelfOnly.setChecked(response.getDepartment().getVisibility()==0);
    }

    @Override
    public void initJabActionBar() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker left without RESULT_OK changes nothing; each branch also ignores a null result
        // intent.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case SET_SUPERIOR_DEPARTMENT_CODE:
                    if (data!=null){
                        // The chosen superior replaces both the id and the label; save then sends
                        // it as pdId.
                        superiorDepartmentId = data.getLongExtra("id", 0L);
                        superiorDepartmentName = data.getStringExtra("name");
                        tvSuperiorDepartmentName.setText(superiorDepartmentName);
                    }
                    break;
                case SET_HIDE_SPECIFY_VISIBLE://隐藏对特定人可见 对结果处理
                    getHideResult(data);
                    break;
                case SET_SELF_SPECIFY_VISIBLE://仅自己对特定人可见 结果处理
                    getSelfResult(data);
                    break;
                case SET_MANAGER_CODE:
                    if (data != null) {
                        if (charges == null) {
                            charges = new ArrayList<>();
                        }
                        // The picker's list replaces the current managers rather than being added
                        // to them.
                        charges.clear();
                        ArrayList<ContactsResponse.Member> members =
                                (ArrayList<ContactsResponse.Member>) data.getSerializableExtra("RESULT_DATA_KEY");
                        charges.addAll(members);
                        updateChargesName();
                    }
                    break;
            }

        }
    }

    /**
     * Joins manager names with ",", for example "A,B"; a null list leaves the label unchanged.
     */
    private void updateChargesName() {
        StringBuilder chargesName = new StringBuilder();
        if (charges != null) {
            for (int i = 0; i < charges.size(); i++) {
                if (i == charges.size() - 1) {
                    chargesName.append(charges.get(i).getName());
                } else {
                    chargesName.append(charges.get(i).getName()).append(",");
                }
            }
            tvChargesName.setText(chargesName.toString());
        }
    }

    /**
     * 结果处理:隐藏对特定人可见
     * @param data
     */
    private void getHideResult(Intent data) {
        if (data != null) {
            // The picker's selection arrives as the "data" extra; a null result intent leaves
            // conceals and its label untouched.
            ArrayList<StructureAdapterBean> response = (ArrayList<StructureAdapterBean>) data.getSerializableExtra("data");
            if (conceals == null) {
                conceals = new ArrayList<>();
            }
            // The picker hands back only what it showed, so the entries it never showed are kept.
            ArrayList<DepartmentVisibleBean> unseen = unseen(conceals, data);
            conceals.clear();
            conceals.addAll(unseen);
            // Each picked item becomes a hide entry of type 1: type 0 items are departments (flag
            // 2, departmentId), the rest persons (flag 1, userId). Example: conceals [person 7,
            // department 3] with UNSEEN_IDS [3] and picked [person 9] becomes [department 3,
            // person 9].
            for (StructureAdapterBean item : response) {
                DepartmentVisibleBean bean = new DepartmentVisibleBean();
                if (item.getType() == 0) {
                    bean.setFlag(2);//部门
                    bean.setDepartmentId(item.getId());
                } else {
                    bean.setFlag(1);//人
                    bean.setUserId(item.getId());
                }
                bean.setName(item.getName());
                bean.setType(1);
                conceals.add(bean);
            }
            // Redraws the hidden-to label from the rebuilt list.
            updateVisibleName();
        }
    }

    /**
     * The entries of list whose ids went to the picker and that it never showed (its UNSEEN_IDS).
     */
    private ArrayList<DepartmentVisibleBean> unseen(ArrayList<DepartmentVisibleBean> list, Intent data) {
        // A missing UNSEEN_IDS extra yields an empty list, so the picker's selection then replaces
        // the whole list.
        ArrayList<Long> ids = (ArrayList<Long>) data.getSerializableExtra("UNSEEN_IDS");
        ArrayList<DepartmentVisibleBean> unseen = new ArrayList<>();
        // Order of the kept entries follows the input list, and they come before the newly picked
        // ones once the caller adds those.
        for (DepartmentVisibleBean item : list) {
            // The ids went as toSetHideSpecifyVisible sends them: userId for a person, else departmentId.
            if (ids != null && ids.contains(item.getFlag() == 1 ? item.getUserId() : item.getDepartmentId())) {
                unseen.add(item);
            }
        }
        return unseen;
    }

    /**
     * 显示隐藏特定人名称
     */
    private void updateVisibleName() {
        StringBuilder builder = new StringBuilder();
        // A null list leaves the previous text in place, and an empty list clears it. Names are
        // joined with ";", for example "A;B".
        if (conceals != null) {
            for (int i = 0; i < conceals.size(); i++) {
                if (i == conceals.size() - 1) {
                    builder.append(conceals.get(i).getName());
                } else {
                    builder.append(conceals.get(i).getName()).append(";");
                }
            }
            tvVsibleDepartmentContent.setText(builder.toString());
        }
    }

    /**
     * 结果处理:仅自己对特定人可见
     * @param data
     */
    private void getSelfResult(Intent data) {
        if (data != null) {
            ArrayList<StructureAdapterBean> response = (ArrayList<StructureAdapterBean>) data.getSerializableExtra("data");
            if (visibilitys == null) {
                visibilitys = new ArrayList<>();
            }
            // The picker hands back only what it showed, so the entries it never showed are kept.
            ArrayList<DepartmentVisibleBean> unseen = unseen(visibilitys, data);
            visibilitys.clear();
            visibilitys.addAll(unseen);
            // Unlike getHideResult, each entry stores the picked id in userId for both flags and
            // this department's id in departmentId, with type 2; no label is refreshed here.
            for (StructureAdapterBean item : response) {
                DepartmentVisibleBean bean = new DepartmentVisibleBean();
                if (item.getType() == 0) {
                    bean.setFlag(2);//部门
                } else {
                    bean.setFlag(1);//人
                }
                bean.setDepartmentId(departmentId);
                bean.setUserId(item.getId());
                bean.setName(item.getName());
                bean.setType(2);
                visibilitys.add(bean);
            }
        }
    }


    @OnClick({R.id.tv_cancel, R.id.tv_done, R.id.rl_superior_department, R.id.rl_set_charges,
            R.id.rl_hide_specify_visible,R.id.delete_department_tv})
    public void viewClick(View view){
        // Cancel closes without saving, done saves, the superior, managers and hide rows start
        // pickers whose results return through onActivityResult, and the delete row sends the
        // delete request at once.
        switch (view.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_done:
                save();
                break;
            case R.id.rl_superior_department:
                toSetSuperiorDepartment();
                break;
            case R.id.rl_set_charges:
                toSetManager();
                break;
            case R.id.rl_hide_specify_visible:
                toSetHideSpecifyVisible(true);
                break;
            case R.id.delete_department_tv:
                deleteDepartment();
        }
    }

    /**
     * 删除部门
     */
    private void deleteDepartment() {
        // Deletes departmentId in orgId; on code "0" it closes this screen and calls App's
        // finishOrgStructureActivity, otherwise it shows the server's message and stays open.
        showLoadingDialog();
        HashMap<String, Long> params = new HashMap<>();
        params.put("departmentId", departmentId);
        params.put("organId", orgId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().deleteDepartment(params)
                .compose(RxUtil.<BaseResponse<SaveResponse>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<SaveResponse>>(context) {

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<SaveResponse> response) {
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            DepartmentSettingActivity.this.finish();
                            App.getApp().finishOrgStructureActivity();
                        } else {
                            ToastUtil.showToast(DepartmentSettingActivity.this.context, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void toSetManager(){
        // The current managers go in as SELECTED so the picker can show them as chosen;
        // FILTER_MY_SELF is set to true and the result comes back under RESULT_DATA_KEY.
        Intent intent = new Intent(context, MemberSelectActivity.class);
        intent.putExtra("ORG_ID", orgId);
        intent.putExtra("DEPARTMENT_ID", departmentId);
        intent.putExtra("SELECTED", charges);
        intent.putExtra("FILTER_MY_SELF", true);
        intent.putExtra("MEMBER_TYPE", ContactsFragment.OrgMemberType.DEPARTMENT_MEMBER);
        startActivityForResult(intent, SET_MANAGER_CODE);
    }

    private void save(){
        // An empty name stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(edtDepartmentName.getText().toString())){
            ToastUtil.showToast(context, "部门名称不能为空");
        }else {
            UpdateDepartmentSettingRequest param = new UpdateDepartmentSettingRequest();
            // Both flags go out as ints: concealUsers is 1 when hidden, while visibility is
            // inverted, so seeSelfOnly true sends 0 and false sends 1.
            param.setConcealUsers(hide?1:0);
            param.setVisibility(seeSelfOnly?0:1);
            param.setAutoAddUsers(containsSubsidiaryDepartmentMember);
            param.setDconcealList(conceals);
            param.setVisibilityList(visibilitys);
            param.setDepartmentId(departmentId);
            param.setDname(edtDepartmentName.getText().toString());
            param.setPdId(superiorDepartmentId);
            param.setOrganId(orgId);
            // A null manager list becomes empty, so an empty charges list is sent rather than
            // none, and the field stays an empty list afterwards.
            if (charges == null) {
                charges = new ArrayList<>();
            }
            ArrayList<Long> ids = new ArrayList<>();
            for (ContactsResponse.Member item : charges) {
                ids.add(item.getId());
            }
            param.setCharges(ids);

            // No loading dialog is shown for this request; on code "0" the caller gets RESULT_OK
            // before the screen closes, otherwise the server's message is shown and editing can
            // continue.
            Subscription subscription = RetrofitHelper.getOrganizationApi().updateDepartmentSetting(param)
                    .compose(RxUtil.<BaseResponse<DepartmentSettingResponseBean>>rxSchedulerHelper())
                    .subscribe(new BaseSubscriber<BaseResponse<DepartmentSettingResponseBean>>(context) {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseResponse<DepartmentSettingResponseBean> response) {
                            if ("0".equals(response.getNotification().getNotifCode())){
                                DepartmentSettingActivity.this.setResult(RESULT_OK);
                                DepartmentSettingActivity.this.finish();
                            }else {
                                ToastUtil.showToast(DepartmentSettingActivity.this.context,response.getNotification().getNotifInfo());
                            }
                        }
                    });
            addSubscribe(subscription);
        }
    }
}
