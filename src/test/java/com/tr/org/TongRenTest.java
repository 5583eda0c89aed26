/*
 * Robolectric tests cover the 同仁 home, recommendation, organization, project, message, work and
 * remark screens. Each signs in through Session, seeds the returned Store, builds an activity,
 * acts on its views, then checks toasts, texts and Store contents. Screens started for a result
 * are built from the started Intent and their results are fed back with receiveResult. The json
 * helper turns the compact seed text into Gson objects and is shared with TongRenOrgTest. Tests
 * that make many rows delete them in finally blocks so page counts stay right for the others.
 */
package com.tr.org;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.tongren.TongRenActivity;
import com.tr.ui.tongren.TongRenMessageActivity;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.tongren.adapter.ProjectAdapter;
import com.tr.ui.tongren.home.ProjectApplyPostponeActivity;
import com.tr.ui.tongren.home.TongRenCommonSelectOption2Activity;
import com.tr.ui.tongren.home.TongRenCommonSelectOptionActivity;
import com.tr.ui.tongren.home.ProjectDetailsActivity;
import com.tr.ui.tongren.home.TongRenOrganizationDetailsActivity;
import com.tr.ui.tongren.home.TongRenOrganizationManagerActivity;
import com.tr.ui.tongren.home.TongRenProjectInviteRecipientActivity;
import com.tr.ui.tongren.home.TongRenRecommendActivity;
import com.tr.ui.tongren.home.TongRenRemarkActivity;
import com.tr.ui.tongren.home.TongRenUpdateOrganizationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backend is started once for the class; each test then signs in again and seeds only what it
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
public class TongRenTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Gson's JsonParser.parse reads leniently, so the seeds may use unquoted keys and
     * single-quoted strings; getAsJsonObject throws if the text is not an object.
     */
    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * Checks that home lists my published and undertaken projects, hides overdue ones behind a
     * counter, reloads after a project's details return, and lists my organizations as [创建] or
     * [加入].
     */
    @Test
    public void homeListsMyProjectsHidingOverdueOnesAndMyOrganizations() throws Exception {
        Store store = Session.signIn();
        // status 1 marks a project the list shows, and status 3 one it hides as overdue, as the
        // asserts below show.
        store.create("tongrenPublish", json("{userId:'1',status:1,project:{id:301,name:'园区改造项目',createrId:1}}"));
        store.create("tongrenPublish", json("{userId:'1',status:3,project:{id:302,name:'旧仓库项目',createrId:1}}"));
        // The undertaken project's lDays of '5' is shown as 剩5天.
        store.create("tongrenUndertaken", json("{userId:'1',projectId:303,name:'外包开发项目',lDays:'5',status:0}"));
        store.create("organization", json("{id:5101,name:'创新联盟',createrId:1,memberSize:3}"));
        // Organization 5102 has another creator, but the member row for user 1 makes it one the
        // user joined, hence the [加入] prefix.
        store.create("organization", json("{id:5102,name:'读书会',createrId:9,memberSize:8}"));
        store.create("tongrenMember", json("{organizationId:5102,userId:'1'}"));

        final TongRenActivity home = Robolectric.buildActivity(TongRenActivity.class, new Intent()).setup().get();
        Session.waitForText(home.getWindow().getDecorView(), "外包开发项目");
        Session.waitForText(home.getWindow().getDecorView(), "园区改造项目");
        java.util.List<String> shown = Session.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("园区改造项目"));
        // The counter row carries the number of hidden projects, here 1 for project 302.
        assertTrue(shown.contains("已隐藏过期项目(1)"));
        assertFalse(shown.contains("旧仓库项目"));
        assertTrue(shown.contains("剩5天"));
        // Tapping the counter row brings the hidden project into the list.
        Session.clickRow(home, "已隐藏过期项目(1)");
        Session.waitForText(home.getWindow().getDecorView(), "旧仓库项目");

        // back from a project's details the list is loaded again
        Session.clickRow(home, "园区改造项目");
        Intent details = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Created while the details are open, so it can only appear if the list loads again once
        // the result comes back.
        store.create("tongrenPublish", json("{userId:'1',status:1,project:{id:304,name:'社区图书角项目',createrId:1}}"));
        shadowOf(home).receiveResult(details, android.app.Activity.RESULT_OK, new Intent());
        Session.waitForText(home.getWindow().getDecorView(), "社区图书角项目");

        // orgbtn switches the home screen to its organization list.
        home.findViewById(R.id.orgbtn).performClick();
        Session.waitForText(home.getWindow().getDecorView(), "[加入] 读书会");
        Session.waitForText(home.getWindow().getDecorView(), "[创建] 创新联盟");
    }

    /**
     * The first page shows 20 organizations; after a pull to refresh, the footer loads the second
     * page with the 21st and the 20th stays single.
     */
    @Test
    public void recommendedOrganizationsShowTheirSecondPageAfterARefresh() throws Exception {
        Store store = Session.signIn();
        // 21 organizations in all: the last one comes on the second page
        java.util.List<String> made = new java.util.ArrayList<String>();
        // Tops the organization count up to 21: with, say, 3 already stored, i runs from 4 to 21
        // and creates 18, so the total is 21 however many other tests left.
        for (int i = store.snapshot("organization").size() + 1; i <= 21; i++) {
            made.add(store.create("organization", json("{name:'推荐组织" + i + "',createrId:9}")).get("id").getAsString());
        }
        // Only the organizations created here are removed, in finally so they go even when an
        // assert fails.
        try {
            TongRenRecommendActivity recommend = Robolectric.buildActivity(TongRenRecommendActivity.class, new Intent()).setup().get();
            // The 组织 tab sits in the action bar's custom view, not in the activity's layout.
            Session.tap(recommend.getActionBar().getCustomView(), "组织");
            final android.view.View page = recommend.getWindow().getDecorView();
            Session.waitForText(page, "组织名称：推荐组织20");
            android.widget.AdapterView<?> list = Session.listShowing(page, "组织名称：推荐组织20");
            // dragDown pulls the list to refresh; the condition holds once the 正在刷新... label is
            // gone.
            Session.dragDown(list);
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return !Session.texts(page).contains("正在刷新...");
                }
            });
            // The adapter's last item is the footer, and clicking it asks for the next page.
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            Session.waitForText(page, "组织名称：推荐组织21");
            assertEquals(1, java.util.Collections.frequency(Session.texts(page), "组织名称：推荐组织20"));
        } finally {
            for (String id : made) {
                store.delete("organization", id);
            }
        }
    }

    /**
     * Creating an organization: a name is required, the picked industry is kept, and the new one
     * shows in the list, its details and 推荐.
     */
    @Test
    public void createOrganizationNeedsANameAndKeepsWhatWasTyped() throws Exception {
        Store store = Session.signIn();
        // An existing organization lets the test wait for the tab to load before tapping 创建组织.
        store.create("organization", json("{id:5103,name:'登山队',createrId:1,memberSize:1}"));
        TongRenActivity home = Robolectric.buildActivity(TongRenActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.orgbtn).performClick();
        Session.waitForText(home.getWindow().getDecorView(), "[创建] 登山队");
        Session.find(home, "创建组织").performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        final TongRenUpdateOrganizationActivity create = Robolectric.buildActivity(TongRenUpdateOrganizationActivity.class,
                open).setup().get();
        // Menu item 1 submits; with no name it is refused with a toast.
        shadowOf(create).clickMenuItem(1);
        assertEquals("请输入组织名称", ShadowToast.getTextOfLatestToast());
        android.widget.EditText name = (android.widget.EditText) Session.find(create, "组织名称");
        name.setText("志愿者协会");
        // 行业 is picked level by level from its first level down
        Session.find(create, "行业：请选择").performClick();
        Intent ask1 = shadowOf(create).getNextStartedActivityForResult().intent;
        TongRenCommonSelectOptionActivity level1 = Robolectric.buildActivity(TongRenCommonSelectOptionActivity.class, ask1)
                .setup().get();
        Session.waitForText(level1.getWindow().getDecorView(), "信息技术");
        Session.clickRow(level1, "信息技术");
        Intent ask2 = Session.waitStarted(TongRenCommonSelectOption2Activity.class);
        final TongRenCommonSelectOption2Activity level2 = Robolectric.buildActivity(TongRenCommonSelectOption2Activity.class, ask2)
                .setup().get();
        Session.clickRow(level2, "软件开发");
        // Level 2 finishes after the pick; its result goes back to level 1, then level 1's to the
        // form, in that order.
        Session.waitFinishing(level2);
        shadowOf(level1).receiveResult(ask2, android.app.Activity.RESULT_OK, shadowOf(level2).getResultIntent());
        shadowOf(create).receiveResult(ask1, android.app.Activity.RESULT_OK, shadowOf(level1).getResultIntent());
        shadowOf(create).clickMenuItem(1);
        // The create screen finishes only after the reply, so the toast and Store are checked
        // after this wait.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return create.isFinishing();
            }
        });
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.filter("organization", "name", "志愿者协会").size());
        // createrId "1" is the same id the tests seed for the signed-in user's own records.
        assertEquals("1", store.filter("organization", "name", "志愿者协会").get(0).get("createrId").getAsString());
        // the organization tab lists it once the new-organization screen is back
        shadowOf(home).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(create).getResultIntent());
        Session.waitForText(home.getWindow().getDecorView(), "[创建] 志愿者协会");
        // its creator is its first member
        Session.clickRow(home, "[创建] 志愿者协会");
        TongRenOrganizationDetailsActivity details = Robolectric.buildActivity(TongRenOrganizationDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The details line joins the member count, 1, and the picked industry.
        Session.waitForText(details.getWindow().getDecorView(), "1成员 - 软件开发");
        // 推荐 shows it with the day it was made, and nothing for the area and introduction left out
        TongRenRecommendActivity recommend = Robolectric.buildActivity(TongRenRecommendActivity.class, new Intent()).setup().get();
        // The 推荐 row joins count, area and industry with " - "; with no area the two dashes stand
        // with two spaces between them.
        Session.waitForText(recommend.getWindow().getDecorView(), "1成员 -  - 软件开发");
        java.util.List<String> rows = Session.texts(recommend.getWindow().getDecorView());
        // The creation date is shown as yyyy.MM.dd, so the test formats today's date the same way.
        assertTrue(rows.contains(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date())));
        // Fields left out must not show as the text null.
        assertFalse(rows.toString(), rows.toString().contains("null"));
    }

    /**
     * An outsider opens a recommended organization, sees its details without 管理组织, and sends a
     * join request.
     */
    @Test
    public void recommendedOrganizationOpensItsDetailsWhereAnOutsiderAsksToJoin() throws Exception {
        Store store = Session.signIn();
        store.create("organization", json("{id:5201,name:'青年创业协会',createrId:9,memberSize:12,introduction:'帮助青年创业'}"));
        TongRenRecommendActivity recommend = Robolectric.buildActivity(TongRenRecommendActivity.class, new Intent()).setup().get();
        // the title's 组织 tab shows the organizations' page
        Session.tap(recommend.getActionBar().getCustomView(), "组织");
        // Tapping 组织 in the title moves the pager to item 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) recommend.findViewById(R.id.tongren_recommend_home_cvp)).getCurrentItem());
        Session.waitForText(recommend.getWindow().getDecorView(), "组织名称：青年创业协会");
        Session.clickRow(recommend, "组织名称：青年创业协会");
        Intent next = shadowOf(recommend).getNextStartedActivity();
        assertEquals(TongRenOrganizationDetailsActivity.class.getName(), next.getComponent().getClassName());

        final TongRenOrganizationDetailsActivity details = Robolectric.buildActivity(TongRenOrganizationDetailsActivity.class, next).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "简介：帮助青年创业");
        assertTrue(Session.texts(details.getWindow().getDecorView()).contains("12成员"));
        // Session.find returns null when no view shows the text; creator 9 is not the signed-in
        // user, so no management entry.
        assertEquals(null, Session.find(details, "管理组织"));
        Session.find(details, "申请加入").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "申请已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The join request is kept under tongrenOrgApply with the organization's id.
        assertEquals(1, store.filter("tongrenOrgApply", "organizationId", "5201").size());
    }

    /**
     * The creator disbands the organization; a second manager screen on the same Intent is
     * refused; a non-creator sees no disband entry.
     */
    @Test
    public void creatorManagesHisOrganizationAndDisbandsIt() throws Exception {
        Store store = Session.signIn();
        store.create("organization", json("{id:5301,name:'摄影小组',createrId:1,memberSize:2}"));
        Intent open = new Intent();
        android.app.Activity host = Robolectric.buildActivity(TongRenActivity.class, new Intent()).setup().get();
        // ENavigate starts the details from host; getNextStartedActivity reads back the Intent it
        // built.
        ENavigate.startOrganizationHomePageActivity(host, 5301, "摄影小组", 0);
        open = shadowOf(host).getNextStartedActivity();
        final TongRenOrganizationDetailsActivity details = Robolectric.buildActivity(TongRenOrganizationDetailsActivity.class, open).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "管理组织");
        Session.find(details, "管理组织").performClick();
        Intent manage = shadowOf(details).getNextStartedActivityForResult().intent;
        // The details screen passes isCreater true to the manager for the organization's creator.
        assertTrue(manage.getBooleanExtra("isCreater", false));

        final TongRenOrganizationManagerActivity manager = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class, manage).setup().get();
        assertEquals(android.view.View.VISIBLE, manager.findViewById(R.id.org_manager_dismiss_ll).getVisibility());
        manager.findViewById(R.id.org_manager_dismiss_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return manager.isFinishing();
            }
        });
        // The result Intent tells the caller disband=true, and the Store no longer has the
        // organization.
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("disband", false));
        assertEquals(null, store.find("organization", "5301"));
        // a page still open on it disbands it again: refused, and the page stays, no longer waiting
        final TongRenOrganizationManagerActivity stale = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class, manage).setup().get();
        stale.findViewById(R.id.org_manager_dismiss_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The loading dialog closing marks that the refusal has arrived; the screen must
                // then still be open.
                return !stale.isLoadingDialogShowing();
            }
        });
        assertFalse(stale.isFinishing());

        // a member who did not create it sees no creator-only entries
        manage.putExtra("isCreater", false);
        // The same Intent with isCreater false gives a member's view of the manager.
        TongRenOrganizationManagerActivity member = Robolectric.buildActivity(TongRenOrganizationManagerActivity.class, manage).setup().get();
        assertEquals(android.view.View.GONE, member.findViewById(R.id.org_manager_dismiss_ll).getVisibility());
    }

    /**
     * Lists a message, then menu item 1 clears it from the screen and from the Store.
     */
    @Test
    public void messagesListAndClear() throws Exception {
        Store store = Session.signIn();
        store.create("tongrenMessage", json("{userId:'1',content:'邀请你加入摄影小组',sendUserName:'王五',sendTime:1}"));
        TongRenActivity home = Robolectric.buildActivity(TongRenActivity.class, new Intent()).setup().get();
        shadowOf(home).clickMenuItem(R.id.tongren_new_menu_msg);
        Intent next = shadowOf(home).getNextStartedActivity();
        TongRenMessageActivity messages = Robolectric.buildActivity(TongRenMessageActivity.class, next).setup().get();
        Session.waitForText(messages.getWindow().getDecorView(), "邀请你加入摄影小组");
        shadowOf(messages).clickMenuItem(1);
        // After clearing, 暂无消息 shows and no message for user 1 remains.
        Session.waitForText(messages.getWindow().getDecorView(), "暂无消息");
        assertEquals(0, store.filter("tongrenMessage", "userId", "1").size());
    }

    /**
     * An outsider applies for a recommended project; the button goes after success, and an unknown
     * id shows the failure toast.
     */
    @Test
    public void recommendedProjectIsShownAndAnOutsiderAppliesForIt() throws Exception {
        Store store = Session.signIn();
        store.create("project", json("{id:5401,name:'智慧农业项目',createrId:9,introduction:'大棚监测',cycle:30}"));
        android.app.Activity host = Robolectric.buildActivity(TongRenRecommendActivity.class, new Intent()).setup().get();
        Session.waitForText(host.getWindow().getDecorView(), "智慧农业项目");
        Session.clickRow(host, "智慧农业项目");
        Intent next = Session.waitStarted(ProjectDetailsActivity.class);
        // createrId travels as a String extra.
        assertEquals("9", next.getStringExtra("createrId"));
        final ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, next).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "智慧农业项目");
        assertTrue(Session.texts(details.getWindow().getDecorView()).contains("大棚监测"));
        Session.find(details, "申报承接").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "申报成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, store.filter("tongrenProjectApply", "projectId", "5401").size());
        // The 申报承接 entry is gone once the application succeeded.
        assertEquals(null, Session.find(details, "申报承接"));

        // an unknown project shows the failure
        next.putExtra("projectId", "999999");
        // The controller is not kept; only the failure toast is checked.
        Robolectric.buildActivity(ProjectDetailsActivity.class, next).setup();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "获取项目详情失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Recommended projects come 20 to a page, and the list's footer adds the next page below.
     */
    @Test
    public void recommendedProjectsComeAPageAtATime() throws Exception {
        Store store = Session.signIn();
        // only this test's 21 projects, and none left for the other tests of the class
        for (JsonObject p : store.snapshot("project")) {
            store.delete("project", p.get("id").getAsString());
        }
        for (int i = 1; i <= 21; i++) {
            store.create("project", json("{name:'第" + i + "号项目',createrId:9}"));
        }
        try {
            android.app.Activity host = Robolectric.buildActivity(TongRenRecommendActivity.class, new Intent()).setup().get();
            Session.waitForText(host.getWindow().getDecorView(), "第20号项目");
            // The first page ends at the 20th project.
            assertFalse(Session.texts(host.getWindow().getDecorView()).contains("第21号项目"));
            // the list's 查看更多 footer asks for the next page, which is added below the first
            android.widget.AdapterView<?> list = Session.listShowing(host.getWindow().getDecorView(), "第1号项目");
            // The adapter's last item is the footer, clicked to load page two.
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            Session.waitForText(host.getWindow().getDecorView(), "第21号项目");
            assertEquals(1, java.util.Collections.frequency(Session.texts(host.getWindow().getDecorView()), "第1号项目"));
        } finally {
            // Deletes all projects again, these 21 included.
            for (JsonObject p : store.snapshot("project")) {
                store.delete("project", p.get("id").getAsString());
            }
        }
    }

    /**
     * Postponing needs a reason and a day count within range; the accepted request is kept with
     * its days.
     */
    @Test
    public void undertakerAsksForMoreDaysWithinTheAllowedRange() throws Exception {
        Store store = Session.signIn();
        store.create("project", json("{id:5701,name:'展会搭建项目',createrId:9}"));
        // The host is only created, not set up; it only has to start the details activity.
        android.app.Activity host = Robolectric.buildActivity(TongRenActivity.class, new Intent()).get();
        // ENavigate builds the details Intent for project 5701 as UNDERTAKEN, the type whose
        // details offer 申请延期.
        ENavigate.startProjectDetailsActivityForResult(host, "5701", "0", "", "", ProjectAdapter.ProjectType.UNDERTAKEN, 1,
                "", 88L, "0", 1, false, 1001);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "申请延期");
        Session.find(details, "申请延期").performClick();
        Intent ask = shadowOf(details).getNextStartedActivityForResult().intent;
        final ProjectApplyPostponeActivity postpone = Robolectric.buildActivity(ProjectApplyPostponeActivity.class, ask).setup().get();
        android.view.View submit = postpone.findViewById(R.id.project_apply_postpone_submit_fl);
        // The checks run in order: reason, then days, then their range.
        submit.performClick();
        assertEquals("请输入延期原因", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) postpone.findViewById(R.id.org_project_apply_postpone_reason_et)).setText("材料未到");
        submit.performClick();
        assertEquals("请输入延期天数", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) postpone.findViewById(R.id.org_project_apply_postpone_day_rl)).setText("1000");
        // 1000 days is refused as out of range; 7 then passes.
        submit.performClick();
        assertEquals("请输入正确的延期天数", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) postpone.findViewById(R.id.org_project_apply_postpone_day_rl)).setText("7");
        submit.performClick();
        Session.waitFinishing(postpone);
        // The Store keeps the requested days in the cycle field.
        assertEquals("7", store.filter("tongrenPostpone", "projectId", "5701").get(0).get("cycle").getAsString());
    }

    /**
     * The creator invites a friend, and the invitation lands in the friend's messages under his
     * userId.
     */
    @Test
    public void creatorInvitesAFriendToUndertakeHisProject() throws Exception {
        Store store = Session.signIn();
        store.create("project", json("{id:5801,name:'仓储改造项目',createrId:1}"));
        store.create("tongrenPublish", json("{userId:'1',status:1,project:{id:5801,name:'仓储改造项目',createrId:1}}"));
        // An organization with no creator is listed among recipients next to friends.
        store.create("organization", json("{name:'同舟项目联盟'}"));
        // The friend record goes under friend/1 with id 7901, the userId the message is later
        // found by.
        store.create("friend/1", json("{id:'7901',type:1,jtContactMini:{id:'7901',name:'同舟老王'}}"));
        TongRenActivity home = Robolectric.buildActivity(TongRenActivity.class, new Intent()).setup().get();
        Session.waitForText(home.getWindow().getDecorView(), "仓储改造项目");
        Session.clickRow(home, "仓储改造项目");
        final ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "邀请承接");
        Session.find(details, "邀请承接").performClick();
        Intent ask = shadowOf(details).getNextStartedActivityForResult().intent;
        TongRenProjectInviteRecipientActivity invite = Robolectric.buildActivity(TongRenProjectInviteRecipientActivity.class,
                ask).setup().get();
        Session.waitForText(invite.getWindow().getDecorView(), "同舟项目联盟");
        Session.waitForText(invite.getWindow().getDecorView(), "同舟老王");
        // Confirming with nothing chosen is refused with a toast.
        shadowOf(invite).clickMenuItem(R.id.flow_create);
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
        Session.clickRow(invite, "同舟老王");
        shadowOf(invite).clickMenuItem(R.id.flow_create);
        // With a friend chosen the picker finishes at once; the details screen sends the
        // invitation after receiving its result.
        assertTrue(invite.isFinishing());
        shadowOf(details).receiveResult(ask, android.app.Activity.RESULT_OK, shadowOf(invite).getResultIntent());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "已发送邀请".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // the friend's messages hold the invitation
        assertEquals("邀请你承接项目：仓储改造项目", store.filter("tongrenMessage", "userId", "7901").get(0).get("content").getAsString());
        // Only the friend is removed afterwards.
        store.delete("friend/1", "7901");
    }

    /**
     * An organization invited to undertake a project gets the invitation in its creator's
     * messages, here the signed-in user's own 消息.
     */
    @Test
    public void anOrganizationInvitedToUndertakeAProjectReachesItsCreatorsMessages() throws Exception {
        Store store = Session.signIn();
        store.create("project", json("{id:5802,name:'展厅布置项目',createrId:1}"));
        store.create("tongrenPublish", json("{userId:'1',status:1,project:{id:5802,name:'展厅布置项目',createrId:1}}"));
        store.create("organization", json("{name:'布展工作室',createrId:1,memberSize:1}"));
        // Session.fromHome enters 同仁 from the app's home.
        TongRenActivity home = Session.fromHome("同仁", TongRenActivity.class);
        Session.waitForText(home.getWindow().getDecorView(), "展厅布置项目");
        Session.clickRow(home, "展厅布置项目");
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "邀请承接");
        Session.tap(details.getWindow().getDecorView(), "邀请承接");
        Intent ask = shadowOf(details).getNextStartedActivityForResult().intent;
        TongRenProjectInviteRecipientActivity invite = Robolectric.buildActivity(TongRenProjectInviteRecipientActivity.class,
                ask).setup().get();
        Session.waitForText(invite.getWindow().getDecorView(), "布展工作室");
        Session.clickRow(invite, "布展工作室");
        shadowOf(invite).clickMenuItem(R.id.flow_create);
        shadowOf(details).receiveResult(ask, android.app.Activity.RESULT_OK, shadowOf(invite).getResultIntent());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "已发送邀请".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // the organization's creator finds the invitation under 消息
        shadowOf(home).clickMenuItem(R.id.tongren_new_menu_msg);
        TongRenMessageActivity messages = Robolectric.buildActivity(TongRenMessageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Session.waitForText(messages.getWindow().getDecorView(), "邀请你承接项目：展厅布置项目");
    }

    /**
     * A new organization's type is picked from the type list and kept as classifyName.
     */
    @Test
    public void typeOfANewOrganizationIsPickedAmongTheOrganizationTypes() throws Exception {
        Store store = Session.signIn();
        TongRenActivity home = Session.fromHome("同仁", TongRenActivity.class);
        Session.tap(home.findViewById(R.id.orgbtn));
        Session.tap(home.getWindow().getDecorView(), "创建组织");
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        TongRenUpdateOrganizationActivity create = Robolectric.buildActivity(TongRenUpdateOrganizationActivity.class, open)
                .setup().get();
        ((android.widget.EditText) Session.find(create, "组织名称")).setText("青年创业营");
        Session.tap(create.getWindow().getDecorView(), "类型：请选择");
        Intent ask = shadowOf(create).getNextStartedActivityForResult().intent;
        TongRenCommonSelectOptionActivity types = Robolectric.buildActivity(TongRenCommonSelectOptionActivity.class, ask)
                .setup().get();
        // Waiting for one listed type marks that the list has loaded before another is picked.
        Session.waitForText(types.getWindow().getDecorView(), "教育机构");
        Session.clickRow(types, "企业");
        Session.waitFinishing(types);
        shadowOf(create).receiveResult(ask, android.app.Activity.RESULT_OK, shadowOf(types).getResultIntent());
        // The form shows the pick as 类型：企业 before submitting.
        Session.waitForText(create.getWindow().getDecorView(), "类型：企业");
        shadowOf(create).clickMenuItem(1);
        Session.waitFinishing(create);
        assertEquals("企业", store.filter("organization", "name", "青年创业营").get(0).get("classifyName").getAsString());
    }

    /**
     * The work screen has two pages, and selectPage moves the pager to the given one.
     */
    @Test
    public void workScreenSwitchesBetweenScheduleAndTasks() throws Exception {
        Session.signIn();
        WorkFragmentActivity work = Robolectric.buildActivity(WorkFragmentActivity.class, new Intent()).setup().get();
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) work.findViewById(R.id.viewpager_affair_list);
        assertEquals(2, pages.getAdapter().getCount());
        work.selectPage(1);
        assertEquals(1, pages.getCurrentItem());
        work.selectPage(0);
        assertEquals(0, pages.getCurrentItem());
    }

    /**
     * The remark editor shows the text from the Remark_Activity extra and returns the edited text
     * under the same key after flow_create.
     */
    @Test
    public void remarkEditorHandsBackTheEditedText() throws Exception {
        Session.signIn();
        TongRenRemarkActivity remark = Robolectric.buildActivity(TongRenRemarkActivity.class,
                new Intent().putExtra("Remark_Activity", "项目周期三个月")).setup().get();
        android.widget.EditText text = (android.widget.EditText) remark.findViewById(R.id.remarkEt);
        assertEquals("项目周期三个月", text.getText().toString());
        text.append("，需驻场");
        shadowOf(remark).clickMenuItem(R.id.flow_create);
        assertTrue(remark.isFinishing());
        assertEquals("项目周期三个月，需驻场", shadowOf(remark).getResultIntent().getStringExtra("Remark_Activity"));
    }
}
