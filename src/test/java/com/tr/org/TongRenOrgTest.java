package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.tongren.home.TongRenOrganizationApplyVacationActivity;
import com.tr.ui.tongren.home.TongRenOrganizationManagerActivity;
import com.tr.ui.tongren.home.TongRenOrganizationMemberSelectorActivity;
import com.tr.ui.tongren.home.TongRenOrganizationResourcesActivity;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TongRenOrgTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static Intent managerIntent(String oid, boolean creater) {
        return new Intent().putExtra("organizationId", oid).putExtra("isCreater", creater);
    }

    @Test
    public void creatorHandsTheOrganizationOverToAnotherMember() throws Exception {
        Store store = Session.signIn();
        store.create("organization", json("{id:5501,name:'篮球社',createrId:1}"));
        store.create("tongrenMember", json("{organizationId:5501,userId:'1',userName:'测试用户'}"));
        store.create("tongrenMember", json("{organizationId:5501,userId:'2',userName:'张三'}"));
        TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class,
                managerIntent("5501", true)).setup().get();
        manager.findViewById(R.id.org_manager_handover_rl).performClick();
        Intent next = shadowOf(manager).getNextStartedActivityForResult().intent;
        final TongRenOrganizationMemberSelectorActivity selector = Robolectric.buildActivity(
                TongRenOrganizationMemberSelectorActivity.class, next).setup().get();
        Session.waitForText(selector.getWindow().getDecorView(), "张三");
        assertFalse(Session.texts(selector.getWindow().getDecorView()).contains("测试用户"));
        Session.clickRow(selector, "张三");
        ShadowDialog.getLatestDialog().findViewById(R.id.org_handover_dialog_confirm_b).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return selector.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals("2", store.find("organization", "5501").get("createrId").getAsString());
    }

    @Test
    public void vacationRequestChecksItsFieldsAndIsKept() throws Exception {
        Store store = Session.signIn();
        final TongRenOrganizationApplyVacationActivity form = Robolectric.buildActivity(TongRenOrganizationApplyVacationActivity.class,
                new Intent().putExtra("organizationId", "5501")).setup().get();
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        assertEquals("请输入请假类型", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.org_apply_vacation_type_tv)).setText("事假");
        ((TextView) form.findViewById(R.id.org_apply_vacation_startTime_tv)).setText("2026-12-20 09:00");
        ((TextView) form.findViewById(R.id.org_apply_vacation_endTime_tv)).setText("2026-12-20 09:00");
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.org_apply_vacation_endTime_tv)).setText("2026-12-21 18:00");
        ((EditText) form.findViewById(R.id.org_apply_vacation_content_et)).setText("回老家办事");
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        TongRenOrganizationMemberModel approver = new TongRenOrganizationMemberModel();
        approver.setUserId("2");
        approver.setUserName("张三");
        Intent picked = new Intent().putExtra("memberItem", approver);
        android.widget.AdapterView<?> approvers = (android.widget.AdapterView<?>) form.findViewById(R.id.org_apply_vacation_approver_gv);
        approvers.performItemClick(null, 0, 0);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("5501", asked.getStringExtra("organizationId"));
        assertFalse(asked.getBooleanExtra("handOver", true));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, picked);
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return form.isFinishing();
            }
        });
        assertEquals(1, store.filter("tongrenApplication", "applyRereason", "回老家办事").size());
    }

    @Test
    public void resourcesShowTheOrganizationsFiles() throws Exception {
        Store store = Session.signIn();
        store.create("tongrenResource", json("{organizationId:'5601',titleName:'年度计划.pdf',createName:'张三',createId:'2'}"));
        store.create("tongrenResource", json("{organizationId:'5602',titleName:'别家文件.doc',createId:'2'}"));
        TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class,
                managerIntent("5601", false)).setup().get();
        manager.findViewById(R.id.org_manager_resources_rl).performClick();
        Intent next = shadowOf(manager).getNextStartedActivityForResult().intent;
        TongRenOrganizationResourcesActivity resources = Robolectric.buildActivity(TongRenOrganizationResourcesActivity.class, next)
                .setup().get();
        Session.waitForText(resources.getWindow().getDecorView(), "年度计划.pdf");
        assertFalse(Session.texts(resources.getWindow().getDecorView()).contains("别家文件.doc"));
    }
}
