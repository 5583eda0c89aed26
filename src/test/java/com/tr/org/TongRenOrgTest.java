/*
 * Robolectric tests drive the organization screens of the 同仁 module end to end. Each test signs in
 * through Session, seeds records into the returned Store, and builds an activity from an Intent.
 * It then clicks views and checks toasts, shown texts and the records the Store holds afterwards.
 * When a screen starts another for a result, the test reads the started Intent from the shadow,
 * builds that activity itself and hands its result back with receiveResult, because Robolectric
 * does not run the next activity on its own. The private helpers chain navigation: myOrganization
 * seeds an owned organization and opens its details, attachments goes on to the resources screen,
 * and opensMembersPage checks the 人脉 tab.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.tongren.home.TongRenCommonSelectOption2Activity;
import com.tr.ui.tongren.home.TongRenCommonSelectOption3Activity;
import com.tr.ui.tongren.home.TongRenCommonSelectOptionActivity;
import com.tr.ui.tongren.home.OrganizationNewApplyActivity;
import com.tr.ui.tongren.home.TongRenOrganizationApplyBorrowMoneyActivity;
import com.tr.ui.tongren.home.TongRenOrganizationApplySelectTypeActivity;
import com.tr.ui.tongren.home.TongRenOrganizationApplyVacationActivity;
import com.tr.ui.tongren.home.TongRenOrganizationCreateApplyActivity;
import com.tr.ui.tongren.home.TongRenUpdateOrganizationActivity;
import com.tr.ui.tongren.home.TongRenOrganizationInternalMembersActivity;
import com.tr.ui.tongren.home.TongRenOrganizationDetailsActivity;
import com.tr.ui.tongren.home.TongRenOrganizationManagerActivity;
import com.tr.ui.tongren.home.TongRenOrganizationMemberGroupActivity;
import com.tr.ui.tongren.home.TongRenOrganizationSelectRoleActivity;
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

/**
 * Tests that seed an organization give it an id no other seeding test in the class uses, and the
 * Store filters in the asserts match on those ids or on text typed in the same test.
 */
@RunWith(RobolectricTestRunner.class)
public class TongRenOrgTest {

    /**
     * Runs once before any test of the class; every test signs in afterwards and relies on the
     * backend already answering.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Builds the two extras the manager screen reads: the organization id as a String and the
     * isCreater flag, which decides whether creator-only rows such as disbanding are shown
     * (TongRenTest checks the disband row is GONE when it is false).
     */
    private static Intent managerIntent(String oid, boolean creater) {
        return new Intent().putExtra("organizationId", oid).putExtra("isCreater", creater);
    }

    /**
     * Hands an organization from the signed-in creator to another member and checks that the
     * Store's createrId moves to that member's id.
     */
    @Test
    public void creatorHandsTheOrganizationOverToAnotherMember() throws Exception {
        Store store = Session.signIn();
        // Organization 5501 is created by user 1 and gets two member rows, users 1 and 2; the
        // second row is what gives the selector someone other than the creator to offer.
        store.create("organization", json("{id:5501,name:'篮球社',createrId:1}"));
        store.create("tongrenMember", json("{organizationId:5501,userId:'1',userName:'测试用户'}"));
        store.create("tongrenMember", json("{organizationId:5501,userId:'2',userName:'张三'}"));
        TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class,
                managerIntent("5501", true)).setup().get();
        // Tapping the handover row starts the member selector for a result; the test takes that
        // Intent, so the selector sees the same extras the manager passed.
        manager.findViewById(R.id.org_manager_handover_rl).performClick();
        Intent next = shadowOf(manager).getNextStartedActivityForResult().intent;
        final TongRenOrganizationMemberSelectorActivity selector = Robolectric.buildActivity(
                TongRenOrganizationMemberSelectorActivity.class, next).setup().get();
        // Members arrive asynchronously, so the test waits for the other member's row before
        // reading texts; the next assert checks that the creator's own row is not offered as a
        // handover target.
        Session.waitForText(selector.getWindow().getDecorView(), "张三");
        assertFalse(Session.texts(selector.getWindow().getDecorView()).contains("测试用户"));
        Session.clickRow(selector, "张三");
        // Picking a member only opens a confirmation dialog; the handover request is sent from its
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.org_handover_dialog_confirm_b).performClick();
        // The reply comes back asynchronously; the selector finishing is taken as the sign it
        // arrived, so the result code and the Store are read only after this wait.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return selector.isFinishing();
            }
        });
        // RESULT_OK is what the manager screen receives on success, and the Store then shows "2"
        // as the new creator id.
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals("2", store.find("organization", "5501").get("createrId").getAsString());
    }

    /**
     * Walks the leave form through its checks in their order (leave type, end after start,
     * approver) and then checks that exactly one application is kept with the typed reason.
     */
    @Test
    public void vacationRequestChecksItsFieldsAndIsKept() throws Exception {
        Store store = Session.signIn();
        final TongRenOrganizationApplyVacationActivity form = Robolectric.buildActivity(TongRenOrganizationApplyVacationActivity.class,
                new Intent().putExtra("organizationId", "5501")).setup().get();
        // An empty form fails first on the missing leave type, reported as a toast rather than
        // blocking the click.
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        assertEquals("请输入请假类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.org_apply_vacation_type_rl).performClick();
        // The type row starts the type picker for a result; picking a row sets the picker's result
        // Intent, and receiveResult hands that Intent back to the form, which shows the picked
        // type.
        Intent askType = shadowOf(form).getNextStartedActivityForResult().intent;
        TongRenOrganizationApplySelectTypeActivity types = Robolectric.buildActivity(TongRenOrganizationApplySelectTypeActivity.class,
                askType).setup().get();
        Session.clickRow(types, "事假");
        shadowOf(form).receiveResult(askType, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("事假", ((TextView) form.findViewById(R.id.org_apply_vacation_type_tv)).getText().toString());
        ((TextView) form.findViewById(R.id.org_apply_vacation_startTime_tv)).setText("2026-12-20 09:00");
        ((TextView) form.findViewById(R.id.org_apply_vacation_endTime_tv)).setText("2026-12-20 09:00");
        // With start and end set to the same time the form refuses, so the end must be strictly
        // later than the start; equal times are the boundary being tested.
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.org_apply_vacation_endTime_tv)).setText("2026-12-21 18:00");
        ((EditText) form.findViewById(R.id.org_apply_vacation_content_et)).setText("回老家办事");
        // Type, valid times and reason are now filled, so the only check left to fail is the
        // missing approver.
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        // The approver is built by hand instead of going through the member screen; it goes back
        // under the memberItem extra, the key the form reads the picked member from.
        TongRenOrganizationMemberModel approver = new TongRenOrganizationMemberModel();
        approver.setUserId("2");
        approver.setUserName("张三");
        Intent picked = new Intent().putExtra("memberItem", approver);
        android.widget.AdapterView<?> approvers = (android.widget.AdapterView<?>) form.findViewById(R.id.org_apply_vacation_approver_gv);
        // Tapping the first grid cell asks for a member; the default passed to getBooleanExtra is
        // true, so a false result proves handOver is present and set to false, unlike the handover
        // selector.
        approvers.performItemClick(null, 0, 0);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("5501", asked.getStringExtra("organizationId"));
        assertFalse(asked.getBooleanExtra("handOver", true));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, picked);
        // Every field now passes, so this submit sends the application and the form finishes once
        // the reply is in.
        form.findViewById(R.id.org_apply_vacation_submit_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return form.isFinishing();
            }
        });
        // applyRereason is the Store field holding the typed reason; the submit refused for
        // lacking an approver already carried this reason, so a count of exactly one shows it kept
        // nothing.
        assertEquals(1, store.filter("tongrenApplication", "applyRereason", "回老家办事").size());
    }

    /** 同仁 → 组织 → the user's organization (as 创建组织 keeps it, its creator its first member) → its details. */
    private static TongRenOrganizationDetailsActivity myOrganization(Store store, long id, String name) throws Exception {
        // Seeds an organization created by user 1 with memberSize 1, plus user 1 as its 创建者
        // member, so the organization tab lists it with the [创建] prefix that the lookup below
        // matches.
        store.create("organization", json("{id:" + id + ",name:'" + name + "',createrId:1,memberSize:1}"));
        store.create("tongrenMember", json("{organizationId:" + id + ",userId:'1',roleName:'创建者'}"));
        return organization("[创建] " + name);
    }

    /** 同仁 → 组织 → the row that shows the text → the organization's details. */
    private static TongRenOrganizationDetailsActivity organization(String row) throws Exception {
        // Enters 同仁 from the app's home through Session, switches to the organization tab and
        // waits for the row, since the list is filled asynchronously.
        com.tr.ui.tongren.TongRenActivity home = Session.fromHome("同仁", com.tr.ui.tongren.TongRenActivity.class);
        Session.tap(home.findViewById(R.id.orgbtn));
        Session.waitForText(home.getWindow().getDecorView(), row);
        Session.clickRow(home, row);
        // A row click starts the details with a plain startActivity, so the Intent comes from
        // getNextStartedActivity, not the ForResult variant.
        TongRenOrganizationDetailsActivity details = Robolectric.buildActivity(TongRenOrganizationDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The 组织资源 label showing is treated as the sign that the details have loaded before the
        // caller acts on them.
        Session.waitForText(details.getWindow().getDecorView(), "组织资源");
        return details;
    }

    /**
     * Checks that the attachments screen lists only its own organization's files, knowledge and
     * members, first for the creator and then for a member who joined.
     */
    @Test
    public void resourcesShowTheOrganizationsFilesKnowledgeAndPeople() throws Exception {
        Store store = Session.signIn();
        // Two files with different organization ids: the 5601 one must show and the 5602 one must
        // not, which proves filtering rather than mere listing.
        store.create("tongrenResource", json("{organizationId:'5601',titleName:'年度计划.pdf',createName:'张三',createId:'2'}"));
        store.create("tongrenResource", json("{organizationId:'5602',titleName:'别家文件.doc',createId:'2'}"));
        // The knowledge carries organizationId 5601, the organization under test, so it must
        // appear on the 知识 tab.
        store.create("knowledge", json("{organizationId:'5601',knowledgeId:5611,title:'年度复盘',releaseName:'张三',createTime:1700000000000}"));
        // 李四 joined it (a member as the stand-in keeps them)
        store.create("tongrenMember", json("{organizationId:5601,userId:'3',roleName:'成员'}"));
        // attachments goes details → 管理组织 → 附件 and returns the resources page's root view, which
        // the later taps and waits search.
        android.view.View page = attachments(myOrganization(store, 5601, "篮球社"));
        Session.waitForText(page, "年度计划.pdf");
        assertFalse(Session.texts(page).contains("别家文件.doc"));
        // its 知识 and 人脉 tabs list the organization's knowledge and members, not the seed's
        Session.tap(page, "知识");
        Session.waitForText(page, "年度复盘");
        // This title is not created anywhere in this test, so it comes from the backend's own
        // data; its absence shows the 知识 tab filters by organization.
        assertFalse(Session.texts(page).contains("如何做好客户拜访"));
        Session.tap(page, "文件");
        Session.waitForText(page, "年度计划.pdf");
        // The member with userId 3 must be listed under 人脉, and tapping him must open his page
        // with id 3.
        opensMembersPage(page, "李四", "3");
        // 李四 finds it among those he joined, and himself and its creator among its 人脉
        Session.signIn("lisi");
        // After signing in as the other account the same organization shows as [加入], because that
        // account is a member but not its creator.
        page = attachments(organization("[加入] 篮球社"));
        // From the joined side the creator, user 1, is listed under 人脉 and opens his page, and the
        // member's own name appears too.
        opensMembersPage(page, "测试用户", "1");
        assertTrue(Session.texts(page).contains("李四"));
    }

    /** 管理组织 → 附件 of the organization's details. */
    private static android.view.View attachments(TongRenOrganizationDetailsActivity details) throws Exception {
        // Taps 管理组织, builds the manager from the Intent it starts for a result, taps 附件 there and
        // builds the resources screen the same way; the returned decor view covers the whole page,
        // tabs and list.
        Session.tap(details.getWindow().getDecorView(), "管理组织");
        TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        Session.tap(manager.getWindow().getDecorView(), "附件");
        return Robolectric.buildActivity(TongRenOrganizationResourcesActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get().getWindow().getDecorView();
    }

    /** 附件 → 人脉 lists the member, and tapping him opens his page. */
    private static void opensMembersPage(android.view.View page, String name, String userId) throws Exception {
        // Switches to 人脉, waits for the member's row and taps it; Session.waitStarted returns the
        // Intent of the started HomePageActivity, whose id extra must equal the member's userId.
        Session.tap(page, "人脉");
        Session.waitForText(page, name);
        Session.clickRow(page, name);
        assertEquals(userId, Session.waitStarted(com.tr.ui.home.HomePageActivity.class).getStringExtra("id"));
    }

    /**
     * After recreate(), which tears the activity down and builds a new one as a configuration
     * change does, the resources screen must still show the same organization's file.
     */
    @Test
    public void resourcesShowTheSameOrganizationsFilesWhenTheScreenIsTurned() throws Exception {
        Store store = Session.signIn();
        store.create("tongrenResource", json("{organizationId:'5604',titleName:'章程.pdf',createName:'张三',createId:'2'}"));
        TongRenOrganizationDetailsActivity details = myOrganization(store, 5604, "棋社");
        Session.tap(details.getWindow().getDecorView(), "管理组织");
        TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        Session.tap(manager.getWindow().getDecorView(), "附件");
        org.robolectric.android.controller.ActivityController<TongRenOrganizationResourcesActivity> resources = Robolectric.buildActivity(
                TongRenOrganizationResourcesActivity.class, shadowOf(manager).getNextStartedActivityForResult().intent).setup();
        Session.waitForText(resources.get().getWindow().getDecorView(), "章程.pdf");
        // recreate() returns the controller of the new instance, so the wait searches the new
        // instance's views, not the destroyed one's.
        Session.waitForText(resources.recreate().get().getWindow().getDecorView(), "章程.pdf");
    }

    /**
     * Loads both paged tabs past their first page, switches to 文件 and back, and checks that the
     * reload does not put any row in twice.
     */
    @Test
    public void resourceTabsShownAgainAfterMorePagesListEachRowOnce() throws Exception {
        Store store = Session.signIn();
        // i runs from 10 to 30, giving 21 members and 21 knowledge records named 会员10 to 会员30 and
        // 纪要10 to 纪要30, with userIds 910 to 930 and knowledgeIds 5660 to 5680.
        for (int i = 10; i <= 30; i++) {
            store.create("tongrenMember", json("{organizationId:5605,userId:'" + (900 + i) + "',userName:'会员" + i + "'}"));
            store.create("knowledge", json("{organizationId:'5605',knowledgeId:" + (5650 + i) + ",title:'纪要" + i + "',releaseName:'张三',createTime:1700000000000}"));
        }
        android.view.View page = attachments(myOrganization(store, 5605, "茶社"));
        // Each pair is a tab label and the name prefix of its rows; the same steps run once for 人脉
        // and once for 知识.
        for (String[] tab : new String[][]{{"人脉", "会员"}, {"知识", "纪要"}}) {
            Session.tap(page, tab[0]);
            Session.waitForText(page, tab[1] + "10");
            // listShowing returns the list that currently shows the first row, so each pass works
            // on that tab's own list.
            final android.widget.AdapterView<?> list = Session.listShowing(page, tab[1] + "10");
            // Scrolling to the end is what asks for further pages; the wait passes once the row
            // ending in 30 is in the list.
            Session.scrollToEnd((android.widget.ListView) list);
            Session.waitForRow(list, tab[1] + "30");
            // to 文件 and back: the tab loads again, and no row comes twice
            final int shown = list.getAdapter().getCount();
            Session.tap(page, "文件");
            Session.tap(page, tab[0]);
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return list.getAdapter().getCount() != shown;
                }
            });
            // After the reload the first row appears exactly once; the last row may not be
            // reloaded yet, so it is only required not to be doubled.
            assertEquals(tab[0], 1, java.util.Collections.frequency(Session.rows(list), tab[1] + "10"));
            assertTrue(tab[0], java.util.Collections.frequency(Session.rows(list), tab[1] + "30") < 2);
        }
    }

    /**
     * Checks that 组织资源's 知识 tab lists the signed-in user's own knowledge with author and time,
     * leaves out the backend's other knowledge, and that 查看更多 adds no copies.
     */
    @Test
    public void myResourcesKnowledgeTabListsTheUsersOwnWithItsTime() throws Exception {
        Store store = Session.signIn();
        // The title made here is the one the tab must show; the HTML body is only there so the
        // knowledge has content.
        Session.makeKnowledge("季度复盘要点", "<p>先看数据。</p>");
        TongRenOrganizationDetailsActivity details = myOrganization(store, 5603, "读书会");
        // This path opens the resources through 组织资源 in the details, not through 管理组织 and 附件 as
        // attachments does.
        Session.tap(details.getWindow().getDecorView(), "组织资源");
        TongRenOrganizationResourcesActivity resources = Robolectric.buildActivity(TongRenOrganizationResourcesActivity.class,
                Session.waitStarted(TongRenOrganizationResourcesActivity.class)).setup().get();
        android.view.View page = resources.getWindow().getDecorView();
        Session.tap(page, "知识");
        Session.waitForText(page, "季度复盘要点");
        java.util.List<String> shown = Session.texts(page);
        assertFalse(shown.toString(), shown.contains("如何做好客户拜访"));
        // The joined text list must hold the title, the author and a time as adjacent entries, the
        // time shaped as two digits, dot, two digits, space, two digits, colon, two digits.
        assertTrue(shown.toString(), shown.toString().matches(".*季度复盘要点, 测试用户, \\d\\d\\.\\d\\d \\d\\d:\\d\\d.*"));
        // 查看更多, twice, adds the later pages: none, so the knowledge stays listed once
        android.view.View list = Session.listShowing(page, "季度复盘要点");
        // Each tap asks for a later page and the footer showing again marks the request done; two
        // rounds with nothing further to load must still leave the title listed once.
        for (int i = 0; i < 2; i++) {
            Session.tap(list, "查看更多");
            Session.waitForText(list, "查看更多");
        }
        assertEquals(1, java.util.Collections.frequency(Session.texts(page), "季度复盘要点"));
    }

    /**
     * Picks an area three levels deep and checks that the organization form shows the deepest
     * level's name.
     */
    @Test
    public void areaPickerWalksDownTheLevelsAndFillsTheOrganizationForm() throws Exception {
        Session.signIn();
        TongRenUpdateOrganizationActivity form = Robolectric.buildActivity(TongRenUpdateOrganizationActivity.class, new Intent())
                .setup().get();
        // Session.find locates the view by its shown text; tapping the area row starts the
        // first-level picker for a result.
        Session.find(form, "地区：请选择").performClick();
        Intent ask1 = shadowOf(form).getNextStartedActivityForResult().intent;
        TongRenCommonSelectOptionActivity level1 = Robolectric.buildActivity(TongRenCommonSelectOptionActivity.class, ask1)
                .setup().get();
        Session.waitForText(level1.getWindow().getDecorView(), "北京");
        Session.clickRow(level1, "北京");
        // Picking a row in levels 1 and 2 starts the next level from inside the picker, so its
        // Intent is taken from Session.waitStarted.
        Intent ask2 = Session.waitStarted(TongRenCommonSelectOption2Activity.class);
        final TongRenCommonSelectOption2Activity level2 = Robolectric.buildActivity(TongRenCommonSelectOption2Activity.class, ask2)
                .setup().get();
        Session.clickRow(level2, "北京市");
        Intent ask3 = Session.waitStarted(TongRenCommonSelectOption3Activity.class);
        TongRenCommonSelectOption3Activity level3 = Robolectric.buildActivity(TongRenCommonSelectOption3Activity.class, ask3)
                .setup().get();
        Session.clickRow(level3, "朝阳区");
        // The last level finishes as soon as a row is picked; each earlier level finishes only
        // after receiving the result of the level below, so results go back in reverse: 3 to 2, 2
        // to 1, then 1 to the form.
        assertTrue(level3.isFinishing());
        shadowOf(level2).receiveResult(ask3, Activity.RESULT_OK, shadowOf(level3).getResultIntent());
        assertTrue(level2.isFinishing());
        shadowOf(level1).receiveResult(ask2, Activity.RESULT_OK, shadowOf(level2).getResultIntent());
        assertTrue(level1.isFinishing());
        shadowOf(form).receiveResult(ask1, Activity.RESULT_OK, shadowOf(level1).getResultIntent());
        // The form shows only the deepest pick, 朝阳区, not the path above it.
        assertTrue(Session.texts(form.getWindow().getDecorView()).contains("地区：朝阳区"));
    }

    /**
     * Sets a member's role from the member management screen and checks the member record ends up
     * holding the role's id.
     */
    @Test
    public void memberManagementSetsAMembersRole() throws Exception {
        Store store = Session.signIn();
        // The member row is the record that gets updated, the department lists the member so the
        // screen can show him, and the role is what the picker offers.
        store.create("tongrenMember", json("{organizationId:5801,userId:'2',userName:'张三'}"));
        store.create("tongrenDep", json("{organizationId:'5801',name:'技术组',depMembers:[{userId:2,userName:'张三',roleName:'成员',extend:{createrRole:'',adminRole:''}}]}"));
        store.create("tongrenRole", json("{organizationId:5801,roleName:'组长',description:'带领小组'}"));
        TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class,
                managerIntent("5801", true)).setup().get();
        manager.findViewById(R.id.org_manager_members_rl).performClick();
        Intent next = shadowOf(manager).getNextStartedActivityForResult().intent;
        final TongRenOrganizationInternalMembersActivity members = Robolectric.buildActivity(
                TongRenOrganizationInternalMembersActivity.class, next).setup().get();
        Session.waitForText(members.getWindow().getDecorView(), "技术组");
        // Tapping the department expands it, adding its members to the same list.
        Session.clickRow(members, "技术组");
        android.widget.AdapterView<?> list = Session.listShowing(members.getWindow().getDecorView(), "张三");
        // Rows are built with getView and a null convertView, so each call makes a fresh view; the
        // tab icon on the row holding the name opens that member's options dialog.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (Session.find(row, "张三") != null) {
                row.findViewById(R.id.org_internal_member_tab_iv).performClick();
            }
        }
        // The first entry of the options dialog opens the role picker; the group move test uses
        // the second.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent askRole = Session.waitStarted(TongRenOrganizationSelectRoleActivity.class);
        TongRenOrganizationSelectRoleActivity roles = Robolectric.buildActivity(TongRenOrganizationSelectRoleActivity.class, askRole)
                .setup().get();
        Session.waitForText(roles.getWindow().getDecorView(), "组长");
        Session.clickRow(roles, "组长");
        // The picker's result goes back to the members screen, which sends the change; the success
        // toast is the sign the Store is updated.
        shadowOf(members).receiveResult(askRole, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "操作成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Role ids are assigned by the Store on create, so the id is looked up by name before
        // comparing.
        String roleId = store.filter("tongrenRole", "roleName", "组长").get(0).get("id").getAsString();
        assertEquals(roleId, store.filter("tongrenMember", "organizationId", "5801").get(0).get("roleId").getAsString());
    }

    /**
     * Checks that cell 0 of the new-application grid opens the leave form and cell 6 the general
     * form, and that the general form validates and keeps an application under the organization.
     */
    @Test
    public void newApplicationPageOpensTheFormsAndSendsAGeneralOne() throws Exception {
        Store store = Session.signIn();
        TongRenOrganizationCreateApplyActivity create = Robolectric.buildActivity(TongRenOrganizationCreateApplyActivity.class,
                new Intent().putExtra("organizationId", "5901")).setup().get();
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) create.findViewById(R.id.org_create_apply_bgv);
        grid.performItemClick(null, 0, 0);
        // Cell 0 starts the leave form with a plain startActivity and passes the organization id
        // along.
        Intent vacation = shadowOf(create).getNextStartedActivity();
        assertEquals(TongRenOrganizationApplyVacationActivity.class.getName(), vacation.getComponent().getClassName());
        assertEquals("5901", vacation.getStringExtra("organizationId"));
        // Cell 6 starts the general form for a result instead, so its Intent comes from the
        // ForResult variant.
        grid.performItemClick(null, 6, 6);
        Intent general = shadowOf(create).getNextStartedActivityForResult().intent;
        final OrganizationNewApplyActivity apply = Robolectric.buildActivity(OrganizationNewApplyActivity.class, general).setup().get();
        // Menu item 1 is the submit action; the title is checked before the content.
        shadowOf(apply).clickMenuItem(1);
        assertEquals("请输入申请标题", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(apply, "申请标题")).setText("采购打印机");
        shadowOf(apply).clickMenuItem(1);
        assertEquals("请输入申请内容", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(apply, "申请内容")).setText("旧打印机坏了");
        shadowOf(apply).clickMenuItem(1);
        Session.waitFinishing(apply);
        // The kept application is found by title and must carry 5901, the id handed from the grid
        // screen's Intent.
        assertEquals("5901", store.filter("tongrenApplication", "title", "采购打印机").get(0).get("organizationId").getAsString());
    }

    /**
     * The borrow form checks amount, purpose, details and approver in that order; the kept
     * application must have templateType 2 and the organization id.
     */
    @Test
    public void borrowMoneyRequestChecksEachFieldAndIsKept() throws Exception {
        Store store = Session.signIn();
        final TongRenOrganizationApplyBorrowMoneyActivity form = Robolectric.buildActivity(
                TongRenOrganizationApplyBorrowMoneyActivity.class, new Intent().putExtra("organizationId", "5902")).setup().get();
        // Session.tap returns the view it tapped, kept as submit for the following clicks.
        android.view.View submit = Session.tap(form.getWindow().getDecorView(), "提交");
        assertEquals("请输入借款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(form, "请输入借款金额")).setText("3000");
        submit.performClick();
        assertEquals("请输入借款用途", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(form, "请输入借款用途")).setText("差旅备用金");
        submit.performClick();
        assertEquals("请填写借款明细", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(form, "请填写借款明细")).setText("去上海参展");
        submit.performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        android.widget.AdapterView<?> approvers = (android.widget.AdapterView<?>) form.findViewById(R.id.org_apply_borrow_money_approver_gv);
        // Tapping the first approver cell starts the member picker for a result; the member is
        // handed back by hand under memberItem, as in the leave form test.
        approvers.performItemClick(null, 0, 0);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        TongRenOrganizationMemberModel approver = new TongRenOrganizationMemberModel();
        approver.setUserId("2");
        approver.setUserName("张三");
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("memberItem", approver));
        submit.performClick();
        Session.waitFinishing(form);
        // applyRereason holds the details text here, so the record is found by the details, not by
        // the purpose.
        com.google.gson.JsonObject kept = store.filter("tongrenApplication", "applyRereason", "去上海参展").get(0);
        assertEquals("2", kept.get("templateType").getAsString());
        assertEquals("5902", kept.get("organizationId").getAsString());
    }

    @Test
    public void foldingADepartmentFoldsItsOpenSubDepartmentWithIt() throws Exception {
        Store store = Session.signIn();
        // Store.create returns the stored object with its assigned id; that id becomes the
        // sub-department's pid, which puts it under the top department.
        String top = store.create("tongrenDep", json("{organizationId:'5803',name:'销售部'}")).get("id").getAsString();
        store.create("tongrenDep", json("{organizationId:'5803',pid:" + top + ",name:'华东组',depMembers:[{userId:3,userName:'李四',roleName:'成员',extend:{createrRole:'',adminRole:''}}]}"));
        TongRenOrganizationInternalMembersActivity members = Robolectric.buildActivity(
                TongRenOrganizationInternalMembersActivity.class, new Intent().putExtra("organizationId", "5803")).setup().get();
        android.view.View page = members.getWindow().getDecorView();
        Session.waitForText(page, "销售部");
        // Opens the top department, then its sub-department, whose member then shows.
        Session.clickRow(members, "销售部");
        Session.clickRow(members, "华东组");
        Session.waitForText(page, "李四");
        // Tapping the open top department folds it, and its open sub-department and that one's
        // member must go with it.
        Session.clickRow(members, "销售部");
        assertFalse(Session.texts(page).contains("华东组"));
        assertFalse(Session.texts(page).contains("李四"));
        // opened again, the sub-department shows folded
        Session.clickRow(members, "销售部");
        Session.waitForText(page, "华东组");
        assertFalse(Session.texts(page).contains("李四"));
    }

    /**
     * Moves a member into a group and checks that the member record's depId matches the group's
     * id.
     */
    @Test
    public void memberManagementMovesAMemberIntoAGroup() throws Exception {
        Store store = Session.signIn();
        store.create("tongrenMember", json("{organizationId:5802,userId:'3',userName:'李四'}"));
        store.create("tongrenDep", json("{organizationId:'5802',name:'市场组',depMembers:[{userId:3,userName:'李四',roleName:'成员',extend:{createrRole:'',adminRole:''}}]}"));
        final TongRenOrganizationInternalMembersActivity members = Robolectric.buildActivity(
                TongRenOrganizationInternalMembersActivity.class, new Intent().putExtra("organizationId", "5802")).setup().get();
        Session.waitForText(members.getWindow().getDecorView(), "市场组");
        Session.clickRow(members, "市场组");
        android.widget.AdapterView<?> list = Session.listShowing(members.getWindow().getDecorView(), "李四");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (Session.find(row, "李四") != null) {
                row.findViewById(R.id.org_internal_member_tab_iv).performClick();
            }
        }
        // Index 1 of the options dialog opens the group picker; index 0 is the role action used in
        // the role test.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent askGroup = Session.waitStarted(TongRenOrganizationMemberGroupActivity.class);
        TongRenOrganizationMemberGroupActivity groups = Robolectric.buildActivity(TongRenOrganizationMemberGroupActivity.class,
                askGroup).setup().get();
        Session.waitForText(groups.getWindow().getDecorView(), "市场组");
        android.widget.AdapterView<?> tree = Session.listShowing(groups.getWindow().getDecorView(), "市场组");
        // Marks the first row of the group tree through its select icon; the flow_create menu item
        // then confirms and sets the picker's result.
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.org_internal_member_group_select_iv).performClick();
        shadowOf(groups).clickMenuItem(R.id.flow_create);
        shadowOf(members).receiveResult(askGroup, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "操作成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String depId = store.filter("tongrenDep", "name", "市场组").get(0).get("id").getAsString();
        // The group's id comes from the Store by name, and the only member of organization 5802
        // must now carry it as depId.
        assertEquals(depId, store.filter("tongrenMember", "organizationId", "5802").get(0).get("depId").getAsString());
    }
}
