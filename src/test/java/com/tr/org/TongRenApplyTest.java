/*
 * Robolectric tests that drive four organization request forms (item use, expense, going out,
 * business trip) through their validation toasts, submit them, and check the record the backend
 * store keeps. A fifth test checks that the manager and applications pages label their entries.
 * Each form test signs in through Session and opens the form with an organizationId extra. It
 * fills fields by setting view text directly, answers any picker started for result with a
 * hand-built result intent, and adds one approver. It then waits for the form to finish before it
 * queries the store.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.tongren.home.TongRenOrganizationApplicationsActivity;
import com.tr.ui.tongren.home.TongRenOrganizationManagerActivity;
import com.tr.ui.tongren.home.TongRenOrganizationApplyBusinessTripActivity;
import com.tr.ui.tongren.home.TongRenOrganizationApplyExpenseActivity;
import com.tr.ui.tongren.home.TongRenOrganizationApplyOutActivity;
import com.tr.ui.tongren.home.TongRenOrganizationApplyUseSomethingActivity;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TongRenApplyTest {

    /**
     * The backend is started once and shared by every test, so each test uses its own organization
     * id and its own reason text to find its record.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** TongRenOrganizationCreateApplyActivity's grid opens each form with the organization's id. */
    private static <T extends Activity> T open(Class<T> form, String oid) {
        // The forms read the id under "organizationId"; the item-use test asserts that the kept
        // record carries this same id back.
        return Robolectric.buildActivity(form, new Intent().putExtra("organizationId", oid)).setup().get();
    }

    /** Picks one approver the way the member selector answers. */
    private static void addApprover(Activity form, int grid) {
        ((android.widget.AdapterView<?>) form.findViewById(grid)).performItemClick(null, 0, 0);
        // Clicking grid item 0 starts the member selector for result, and the shadow records that
        // intent; receiving a result against it reaches the form's onActivityResult as if the
        // selector had answered.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        // A single approver, user "2" named 张三, is returned under "memberItem", which is enough to
        // pass the form's approver check.
        TongRenOrganizationMemberModel approver = new TongRenOrganizationMemberModel();
        approver.setUserId("2");
        approver.setUserName("张三");
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("memberItem", approver));
    }

    /**
     * This sets text straight on the view and skips any picker, so the time TextViews below get
     * their date-time strings exactly as typed.
     */
    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void useSomethingRequestChecksItsFieldsAndIsKept() throws Exception {
        // signIn returns the Store that the backend writes submitted requests into, which the test
        // queries at the end.
        Store store = Session.signIn();
        TongRenOrganizationApplyUseSomethingActivity form = open(TongRenOrganizationApplyUseSomethingActivity.class, "5911");
        View submit = form.findViewById(R.id.org_apply_use_something_submit_tv);
        submit.performClick();
        // The latest toast names the first check that fails, so the assertions follow the form's
        // order: name, then remark, then approver.
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.org_apply_use_something_name_et, "投影仪");
        type(form, R.id.org_apply_use_something_count_et, "2");
        submit.performClick();
        assertEquals("请填写领用备注", ShadowToast.getTextOfLatestToast());
        type(form, R.id.org_apply_use_something_content_et, "周会演示用");
        submit.performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        addApprover(form, R.id.org_apply_use_something_approver_gv);
        submit.performClick();
        // Submission goes through the backend, so the test waits for the form to finish before
        // reading the store.
        Session.waitFinishing(form);
        // The record is found by applyRereason holding the remark text; get(0) fails the test if
        // nothing was kept.
        JsonObject kept = store.filter("tongrenApplication", "applyRereason", "周会演示用").get(0);
        assertEquals("4", kept.get("templateType").getAsString());
        assertEquals("5911", kept.get("organizationId").getAsString());
    }

    @Test
    public void expenseRequestNeedsATypeAndIsKept() throws Exception {
        Store store = Session.signIn();
        TongRenOrganizationApplyExpenseActivity form = open(TongRenOrganizationApplyExpenseActivity.class, "5912");
        View submit = form.findViewById(R.id.org_apply_expense_submit_tv);
        submit.performClick();
        assertEquals("请选择报销类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.org_apply_expense_type_rl).performClick();
        // Tapping the type row starts a picker for result; answering with key 1 and value 交通费
        // stands in for choosing a type.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key", 1).putExtra("value", "交通费"));
        type(form, R.id.org_apply_expense_money_et, "120");
        type(form, R.id.org_apply_expense_content_et, "打车去客户处");
        addApprover(form, R.id.org_apply_expense_approver_gv);
        submit.performClick();
        Session.waitFinishing(form);
        JsonObject kept = store.filter("tongrenApplication", "applyRereason", "打车去客户处").get(0);
        assertEquals("3", kept.get("templateType").getAsString());
        // Only the type label's presence anywhere in the record is checked, not which field holds
        // it.
        assertTrue(kept.toString(), kept.toString().contains("交通费"));
    }

    @Test
    public void outRequestRejectsAnEndBeforeTheStartAndIsKept() throws Exception {
        Store store = Session.signIn();
        TongRenOrganizationApplyOutActivity form = open(TongRenOrganizationApplyOutActivity.class, "5913");
        View submit = form.findViewById(R.id.org_apply_out_submit_tv);
        type(form, R.id.org_apply_out_reason_et, "拜访客户");
        type(form, R.id.org_apply_out_startTime_tv, "2026-12-18 14:00");
        // 09:00 is before 14:00 on the same day, so submit stops at the time-order check, even
        // with no content or approver yet.
        type(form, R.id.org_apply_out_endTime_tv, "2026-12-18 09:00");
        submit.performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        // Moving the end to 17:00 clears the time check, leaving content and approver to fill.
        type(form, R.id.org_apply_out_endTime_tv, "2026-12-18 17:00");
        type(form, R.id.org_apply_out_content_et, "下午不在公司");
        addApprover(form, R.id.org_apply_out_approver_gv);
        submit.performClick();
        Session.waitFinishing(form);
        JsonObject kept = store.filter("tongrenApplication", "applyRereason", "下午不在公司").get(0);
        assertEquals("6", kept.get("templateType").getAsString());
        // The start time is kept as the same string that was typed into the view.
        assertEquals("2026-12-18 14:00", kept.get("startTime").getAsString());
    }

    @Test
    public void businessTripRequestNeedsADestinationAndIsKept() throws Exception {
        Store store = Session.signIn();
        TongRenOrganizationApplyBusinessTripActivity form = open(TongRenOrganizationApplyBusinessTripActivity.class, "5914");
        View submit = form.findViewById(R.id.org_apply_businessTrip_submit_tv);
        submit.performClick();
        assertEquals("请输入出差事由", ShadowToast.getTextOfLatestToast());
        type(form, R.id.org_apply_businessTrip_reason_et, "参加展会");
        type(form, R.id.org_apply_businessTrip_startTime_tv, "2026-12-20 08:00");
        type(form, R.id.org_apply_businessTrip_endTime_tv, "2026-12-22 18:00");
        type(form, R.id.org_apply_businessTrip_content_et, "广州三天");
        // Reason, times and content are set, so the destination check is the one that fails next.
        submit.performClick();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.org_apply_businessTrip_destination_rl).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The destination picker is asked for selectType 2; the assertion fixes that request
        // value.
        assertEquals(2, pick.getIntExtra("selectType", 0));
        com.tr.ui.tongren.model.TongRenMetaDataModel city = new com.tr.ui.tongren.model.TongRenMetaDataModel();
        city.setId("440100");
        city.setName("广州");
        // The chosen city goes back under "selectData", and the record is later checked only for
        // its name.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectData", city));
        addApprover(form, R.id.org_apply_businessTrip_approver_gv);
        submit.performClick();
        Session.waitFinishing(form);
        JsonObject kept = store.filter("tongrenApplication", "applyRereason", "广州三天").get(0);
        assertEquals("5", kept.get("templateType").getAsString());
        assertTrue(kept.toString(), kept.toString().contains("广州"));
    }

    @Test
    public void applicationsPageShowsItsEntries() throws Exception {
        Session.signIn();
        // 管理组织 of the creator: every entry labelled; 申请 opens 组织应用
        TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class,
                new Intent().putExtra("organizationId", "5903").putExtra("isCreater", true)).setup().get();
        // Every row of the creator's manager page must carry a label, the dismiss entry included.
        Session.assertLabelled(manager, R.id.org_manager_setting_rl, R.id.org_manager_members_rl, R.id.org_manager_grouping_rl,
                R.id.org_manager_resources_rl, R.id.org_manager_application_rl, R.id.org_manager_handover_rl, R.id.org_manager_dismiss_tv);
        // Tapping 申请 starts the applications page for result, and that recorded intent is used to
        // build it.
        Session.tap(manager.getWindow().getDecorView(), "申请");
        TongRenOrganizationApplicationsActivity apps = Robolectric.buildActivity(TongRenOrganizationApplicationsActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();
        Session.assertLabelled(apps, R.id.org_app_basic_attendance_rl, R.id.org_app_basic_approve_rl, R.id.org_app_basic_message_rl,
                R.id.org_app_gintong_video_rl, R.id.org_app_gintong_hr_rl, R.id.org_app_gintong_project_rl, R.id.org_app_gintong_contract_rl);
        // The applications page must show the 组织应用 title text; the message lists every text on the
        // page when it does not.
        assertTrue(Session.texts(apps.getWindow().getDecorView()).toString(), Session.texts(apps.getWindow().getDecorView()).contains("组织应用"));
    }
}
