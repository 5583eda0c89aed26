/*
 * Robolectric tests for organization structure, membership, home page, notices, evaluations,
 * remark names, business cards and director permissions. Each test signs in to get the backend's
 * Store, seeds records, sets the role held by the PermissionManager singleton where a screen reads
 * it, then builds activities from the intents the app would send. Picker results are usually built
 * by hand and delivered with receiveResult instead of driving the pickers. Asynchronous work is
 * awaited with Backend.idleUntil conditions that poll the store or the screen. The helpers inRows,
 * openNotices and noticesOf find views inside adapter rows and open an organization's notice list
 * from its home page.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.demand.MyDemandActivity;
import com.tr.ui.organization.notice.OrganNoticeEditActivity;
import com.tr.ui.organization.notice.OrganNoticeListActivity;
import com.tr.ui.organization2.activity.AddSubsidiaryDepartmentActivity;
import com.tr.ui.organization2.activity.HomePageActivity;
import com.tr.ui.organization2.activity.ModifyRemarkNameActivity;
import com.tr.ui.organization2.activity.SettingDirectorPermissionActivity;
import com.tr.ui.organization2.activity.StructureActivity;
import com.tr.ui.organization2.bean.CurrentUserPermissionAndRole;
import com.tr.ui.organization2.bean.Permission;
import com.tr.ui.organization2.permission.PermissionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric, so screens are built with buildActivity and inspected through shadows for
 * started intents, toasts, dialogs, popups and menus.
 */
@RunWith(RobolectricTestRunner.class)
public class Organization2Test {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for all tests of the class; each test reaches it through Session.signIn.
        Backend.start();
    }

    @Test
    public void structureListsDepartmentsAndAddsASubsidiaryOne() throws Exception {
        final Store store = Session.signIn();
        // The signed-in user 1 as creator (role c) and user 2 as member (role m) of organization
        // 9101.
        store.create("organMember", json("{orgId:9101,orgName:'星火科技',userId:1,userName:'测试用户',role:'c'}"));
        store.create("organMember", json("{orgId:9101,orgName:'星火科技',userId:2,userName:'张三',role:'m'}"));
        store.create("organDepartment", json("{organId:9101,pdId:0,dname:'研发部'}"));
        // the organization's home page (BaseInfoFragment) has stored the user's role as creator
        PermissionManager.getInstance().setPermissionAndRole(new CurrentUserPermissionAndRole("c", new Permission()));
        // the contacts page opens the structure the way ContactsFragment.clickOrganizationStructure does
        Intent open = new Intent().putExtra("DEPARTMENT_NAME", "").putExtra("ORG_ID", 9101L).putExtra("NAVIGATOR", "")
                .putExtra("DEPARTMENT_ID", 0).putExtra("ORG_NAME", "星火科技");
        StructureActivity structure = Robolectric.buildActivity(StructureActivity.class, open).setup().get();
        Session.waitForText(structure.getWindow().getDecorView(), "研发部");
        // The top level lists the 待分配 entry beside the departments.
        assertEquals(true, Session.texts(structure.getWindow().getDecorView()).contains("待分配"));
        // 搜索成员 finds the organization's members by name
        structure.findViewById(R.id.tv_search).performClick();
        com.tr.ui.organization2.activity.MemberSearchActivity search = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.MemberSearchActivity.class, shadowOf(structure).getNextStartedActivity()).setup().get();
        ((EditText) Session.find(search, "请输入成员姓名")).setText("张");
        Session.find(search, "搜索").performClick();
        Session.waitForText(search.getWindow().getDecorView(), "张三");
        assertEquals(false, Session.texts(search.getWindow().getDecorView()).contains("测试用户"));

        structure.findViewById(R.id.tv_add_department).performClick();
        Intent add = shadowOf(structure).getNextStartedActivityForResult().intent;
        assertEquals(AddSubsidiaryDepartmentActivity.class.getName(), add.getComponent().getClassName());
        final AddSubsidiaryDepartmentActivity form = Robolectric.buildActivity(AddSubsidiaryDepartmentActivity.class, add).setup().get();
        // Confirming with an empty name must only toast, leaving the form open.
        shadowOf(form).clickMenuItem(1);
        assertEquals("请输入部门名称", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(form, "请输入部门名称")).setText("市场部");
        shadowOf(form).clickMenuItem(1);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return form.isFinishing();
            }
        });
        // A successful add finishes the form with RESULT_OK for the structure screen.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The new department is stored under organization 9101.
        assertEquals("9101", store.filter("organDepartment", "dname", "市场部").get(0).get("organId").getAsString());

        // in 研发部, 管理 → 批量操作 → 删除成员: the members the picker hands back leave the organization
        String depId = store.filter("organDepartment", "dname", "研发部").get(0).get("id").getAsString();
        // User 3 placed in the department that is opened next.
        store.create("organMember", json("{orgId:9101,userId:3,userName:'李四',departmentId:" + depId + "}"));
        StructureActivity department = Robolectric.buildActivity(StructureActivity.class, new Intent()
                .putExtra("DEPARTMENT_NAME", "研发部").putExtra("ORG_ID", 9101L).putExtra("NAVIGATOR", "星火科技")
                .putExtra("DEPARTMENT_ID", Long.parseLong(depId)).putExtra("ORG_NAME", "星火科技")).setup().get();
        Session.waitForText(department.getWindow().getDecorView(), "李四");
        // 设置主管: the member picked becomes the department's manager (role d)
        Session.tap(department.getWindow().getDecorView(), "设置主管");
        Intent managers = shadowOf(department).getNextStartedActivityForResult().intent;
        // The manager picker is not built; its result is a list of Member objects under
        // RESULT_DATA_KEY, here holding id 3.
        com.tr.ui.organization2.bean.ContactsResponse.Member li = new com.tr.ui.organization2.bean.ContactsResponse.Member();
        li.setId(3);
        java.util.ArrayList<com.tr.ui.organization2.bean.ContactsResponse.Member> chosen =
                new java.util.ArrayList<com.tr.ui.organization2.bean.ContactsResponse.Member>();
        chosen.add(li);
        shadowOf(department).receiveResult(managers, Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA_KEY", chosen));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                com.google.gson.JsonObject li = store.filter("organMember", "userName", "李四").get(0);
                // The manager assignment has been saved once user 3's role reads d.
                return li.has("role") && "d".equals(li.get("role").getAsString());
            }
        });
        // the member popup's 取消任命 on 李四's row sets him back to a member (role m)
        final RecyclerView rows = Session.first(department, RecyclerView.class);
        final View[] liRow = new View[1];
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // A measure and layout pass at a fixed 1080 by 1920 on each check attaches rows
                // for the latest data as children.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 1920);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    View role = row.findViewById(R.id.tv_role);
                    // The row is taken only once user 3's role label is visible, so the popup
                    // below acts on the manager row.
                    if (Session.texts(row).contains("李四") && role != null && role.getVisibility() == View.VISIBLE) {
                        liRow[0] = row;
                        return true;
                    }
                }
                return false;
            }
        });
        liRow[0].findViewById(R.id.iv_arrow).performClick();
        // The arrow opens a popup window; the latest popup of the application is the one just
        // shown.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_appointment).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Cancelling the appointment sets user 3 back to role m.
                return "m".equals(store.filter("organMember", "userName", "李四").get(0).get("role").getAsString());
            }
        });
        shadowOf(department).clickMenuItem(R.id.manager);
        shadowOf(department).clickMenuItem(R.id.manager);
        // 移动成员 first: 王五 goes to 市场部
        store.create("organMember", json("{orgId:9101,userId:5,userName:'王五',departmentId:" + depId + "}"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_move_member_batch).performClick();
        Intent move = shadowOf(department).getNextStartedActivityForResult().intent;
        com.tr.ui.organization2.bean.ContactsResponse.Member wang = new com.tr.ui.organization2.bean.ContactsResponse.Member();
        wang.setId(5);
        java.util.ArrayList<com.tr.ui.organization2.bean.ContactsResponse.Member> moving =
                new java.util.ArrayList<com.tr.ui.organization2.bean.ContactsResponse.Member>();
        moving.add(wang);
        final String market = store.filter("organDepartment", "dname", "市场部").get(0).get("id").getAsString();
        // The move result carries the members under RESULT_DATA_KEY and the target department's id
        // under id, as a long.
        shadowOf(department).receiveResult(move, Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA_KEY", moving)
                .putExtra("id", Long.parseLong(market)));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return market.equals(store.filter("organMember", "userName", "王五").get(0).get("departmentId").getAsString());
            }
        });
        // The manage menu is opened again to reach the batch dialog for deleting members.
        shadowOf(department).clickMenuItem(R.id.manager);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_member_batch).performClick();
        Intent pick = shadowOf(department).getNextStartedActivityForResult().intent;
        // The delete flow must start MemberSelectActivity for its picking.
        assertEquals(com.tr.ui.organization2.activity.MemberSelectActivity.class.getName(), pick.getComponent().getClassName());
        com.tr.ui.organization2.bean.ContactsResponse.Member zhang = new com.tr.ui.organization2.bean.ContactsResponse.Member();
        zhang.setId(3);
        java.util.ArrayList<com.tr.ui.organization2.bean.ContactsResponse.Member> picked =
                new java.util.ArrayList<com.tr.ui.organization2.bean.ContactsResponse.Member>();
        picked.add(zhang);
        // The result lists id 3, so user 3 leaves the organization.
        shadowOf(department).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA_KEY", picked));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.filter("organMember", "userName", "李四").isEmpty();
            }
        });
        // Three members remain in 9101: users 1, 2 and 5.
        assertEquals(3, store.filter("organMember", "orgId", "9101").size());

        // a member (role m) leaves through 更多 → 退出 and is taken to his organizations
        store.create("organMember", json("{orgId:9101,userId:6,userName:'赵六'}"));
        // Removes every membership of user 1 before re-adding him as a plain member.
        for (com.google.gson.JsonObject m : store.filter("organMember", "userId", "1")) {
            store.delete("organMember", m.get("id").getAsString());
        }
        store.create("organMember", json("{orgId:9101,orgName:'星火科技',userId:1,userName:'测试用户',role:'m'}"));
        // The structure screen reads the new role m from PermissionManager, which is what makes
        // the exit entry below available.
        PermissionManager.getInstance().setPermissionAndRole(new CurrentUserPermissionAndRole("m", new Permission()));
        StructureActivity member = Robolectric.buildActivity(StructureActivity.class, open).setup().get();
        Session.waitForText(member.getWindow().getDecorView(), "研发部");
        shadowOf(member).clickMenuItem(R.id.manager);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        // Leaving takes the user to MyOrganizationActivity.
        assertEquals(com.tr.ui.organization.activity.MyOrganizationActivity.class.getName(),
                Session.waitStarted(com.tr.ui.organization.activity.MyOrganizationActivity.class).getComponent().getClassName());
        // No membership record of user 1 is left.
        assertEquals(0, store.filter("organMember", "userId", "1").size());
    }

    @Test
    public void aMemberLeavesThroughMoreBeforeTheStructureHasCome() throws Exception {
        final Store store = Session.signIn();
        store.create("organMember", json("{orgId:9102,orgName:'星火科技',userId:1,userName:'测试用户',role:'m'}"));
        PermissionManager.getInstance().setPermissionAndRole(new CurrentUserPermissionAndRole("m", new Permission()));
        StructureActivity member;
        // the structure is slow to come, and the member closes its loading dialog
        synchronized (store) {
            member = Robolectric.buildActivity(StructureActivity.class, new Intent().putExtra("DEPARTMENT_NAME", "")
                    .putExtra("ORG_ID", 9102L).putExtra("NAVIGATOR", "").putExtra("DEPARTMENT_ID", 0)
                    .putExtra("ORG_NAME", "星火科技")).setup().get();
            // Back on the loading dialog closes it before the structure has arrived.
            ShadowDialog.getLatestDialog().onBackPressed();
            Session.later(100);
        }
        shadowOf(member).clickMenuItem(R.id.manager);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        Session.waitStarted(com.tr.ui.organization.activity.MyOrganizationActivity.class);
        // Leaving still works without the structure: no member of 9102 is left.
        assertEquals(0, store.filter("organMember", "orgId", "9102").size());
    }

    @Test
    public void aDepartmentsManagerWithoutMemberRightsGetsItsManageMenu() throws Exception {
        final Store store = Session.signIn();
        store.create("organDepartment", json("{organId:9103,pdId:0,dname:'研发部'}"));
        String depId = store.filter("organDepartment", "organId", "9103").get(0).get("id").getAsString();
        store.create("organMember", json("{orgId:9103,userId:1,userName:'测试用户',role:'d',departmentId:" + depId + "}"));
        Permission none = new Permission();
        // The manager's Permission flags are set before the role is stored, since the screen reads
        // both from PermissionManager.
        none.setDeleteMember(1);
        none.setMoveMember(1);
        PermissionManager.getInstance().setPermissionAndRole(new CurrentUserPermissionAndRole("d", none));
        StructureActivity department;
        // the row click on 研发部 in the organization's structure, whose top the manager does not manage;
        // the menu is laid out before the structure comes
        synchronized (store) {
            department = Robolectric.buildActivity(StructureActivity.class, new Intent().putExtra("DEPARTMENT_NAME", "研发部")
                    .putExtra("ORG_ID", 9103L).putExtra("NAVIGATOR", "星火科技").putExtra("DEPARTMENT_ID", Long.parseLong(depId))
                    .putExtra("ORG_NAME", "星火科技").putExtra("SUPERIOR_MANAGER", false)).setup().get();
            Session.later(100);
        }
        Session.waitForText(department.getWindow().getDecorView(), "测试用户");
        Session.later(100);
        Menu menu = shadowOf(department).getOptionsMenu();
        // An empty menu gives null instead of failing on getItem, so the assertion reports the
        // missing 管理 entry.
        assertEquals("管理", menu.size() == 0 ? null : String.valueOf(menu.getItem(0).getTitle()));
    }

    @Test
    public void organizationHomePageLoadsItsProfileAndTheUsersRole() throws Exception {
        final Store store = Session.signIn();
        store.create("organization", json("{id:6301,name:'晨光书社',organAllName:'晨光读书社',createrId:1,organNumber:'sun001'}"));
        // Cleared first, so the wait below only passes once the home page has stored a role.
        PermissionManager.getInstance().setPermissionAndRole(null);
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startOrgMyHomePageActivityByOrgId(host, 6301);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return PermissionManager.getInstance().getPermissionAndRole() != null;
            }
        });
        // User 1 created organization 6301, so the stored role is c.
        assertEquals("c", PermissionManager.getInstance().getPermissionAndRole().getRole());
        Session.waitForText(home.getWindow().getDecorView(), "晨光书社");

        // its creator adds one of his demands to the page: the picker's result comes back to the page
        final View page = home.getWindow().getDecorView();
        // The demand controls sit in the page's list rows, which appear only after the profile
        // loads.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return inRows(page, R.id.tv_demand_edit) != null;
            }
        });
        inRows(page, R.id.tv_demand_edit).performClick();
        // The demand picker was started for a result; the same intent routes its answer back to
        // the home page.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        MyDemandActivity mine = Robolectric.buildActivity(MyDemandActivity.class, pick).setup().get();
        Session.waitForRow(Session.first(mine, ListView.class), "寻找软件外包团队");
        Session.clickRow(mine, "寻找软件外包团队");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(mine).getResultIntent());
        // Adding the demand is complete once a demand record with demandId 301 exists.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("/demand/demand", "demandId", "301").isEmpty();
            }
        });
        // The added demand is stored against the organization: loginId holds its id 6301.
        assertEquals("6301", store.filter("/demand/demand", "demandId", "301").get(0).get("loginId").getAsString());
        // the page shows it once reloaded
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return inRows(page, R.id.iv_rp_demand) != null;
            }
        });
        // The demand's name sits beside the menu icon, so it is read from the icon's parent.
        assertEquals("寻找软件外包团队", ((android.widget.TextView) ((View) inRows(page, R.id.iv_rp_demand).getParent())
                .findViewById(R.id.tv_demand_name)).getText().toString());
        // 替换 in its menu swaps it for another of his demands
        JsonObject other = new JsonObject();
        other.addProperty("title", "招聘安卓工程师");
        // A second demand created for the swap, with only a title.
        final String otherId = store.create("demand", other).get("id").getAsString();
        inRows(page, R.id.iv_rp_demand).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.replace_layout).performClick();
        Intent swap = shadowOf(home).getNextStartedActivityForResult().intent;
        MyDemandActivity swapFrom = Robolectric.buildActivity(MyDemandActivity.class, swap).setup().get();
        Session.waitForRow(Session.first(swapFrom, ListView.class), "招聘安卓工程师");
        Session.clickRow(swapFrom, "招聘安卓工程师");
        shadowOf(home).receiveResult(swap, Activity.RESULT_OK, shadowOf(swapFrom).getResultIntent());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The swap is done once the first demand's record is gone and the row shows the
                // new title.
                return store.filter("/demand/demand", "demandId", "301").isEmpty() && inRows(page, R.id.iv_rp_demand) != null
                        && "招聘安卓工程师".equals(((android.widget.TextView) ((View) inRows(page, R.id.iv_rp_demand).getParent())
                        .findViewById(R.id.tv_demand_name)).getText().toString());
            }
        });
        // and 删除 in its menu takes it off again
        inRows(page, R.id.iv_rp_demand).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_layout).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Deleting removes the second demand's record and the demand row from the page.
                return store.filter("/demand/demand", "demandId", otherId).isEmpty() && inRows(page, R.id.iv_rp_demand) == null;
            }
        });

        // a removed organization says so
        Intent gone = new Intent(host, HomePageActivity.class).putExtra("orgId", 999999L);
        Robolectric.buildActivity(HomePageActivity.class, gone).setup();
        Session.later(500);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "该组织已删除".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void noticesOpenFromTheHomePageWhereTheCreatorPublishesAndTheAuthorRemoves() throws Exception {
        final Store store = Session.signIn();
        store.create("organization", json("{id:6201,name:'春风读书会',createrId:1}"));
        // 6201 has creator 1, the signed-in user; 6203 has creator 2.
        store.create("organization", json("{id:6203,name:'秋实读书会',createrId:2}"));
        store.create("notice", json("{organId:6201,title:'春节放假通知',content:'二月一日起放假',createTime:1500000000000}"));
        // This notice belongs to another organization and must not show in 6201's list.
        store.create("notice", json("{organId:6202,title:'别家的公告',content:'无关'}"));
        // Nineteen more notices, so 6201 holds 20 in all.
        for (int i = 1; i < 20; i++) {
            store.create("notice", json("{organId:6201,title:'通知" + i + "',content:'内容',createTime:1500000000000}"));
        }
        // another's organization: its notices can be marked read but not published; it has none and says so
        Menu others = new org.robolectric.fakes.RoboMenu(RuntimeEnvironment.getApplication());
        OrganNoticeListActivity none = openNotices(6203, "秋实读书会");
        // The menu is created on a standalone RoboMenu so each item's visibility can be read.
        none.onCreateOptionsMenu(others);
        // For another's organization, 更多 is visible and publishing (create_ok) is not.
        assertTrue(others.findItem(R.id.more).isVisible() && !others.findItem(R.id.create_ok).isVisible());
        Session.waitForText(none.getWindow().getDecorView(), "暂无公告");

        OrganNoticeListActivity notices = openNotices(6201, "春风读书会");
        Session.waitForText(notices.getWindow().getDecorView(), "春节放假通知");
        // its 20, scrolled to their end, stay (the next page is empty)
        ListView shownList = Session.first(notices, ListView.class);
        // Scrolling to the end asks for a next page; the backend has no more, so the list must
        // keep its 20.
        Session.scrollToEnd(shownList);
        Backend.settle();
        Session.later(100);
        List<String> shown = Session.texts(notices.getWindow().getDecorView());
        // Header and footer views are subtracted so only notice rows count: 1 plus 19 is 20.
        assertEquals(20, shownList.getCount() - shownList.getHeaderViewsCount() - shownList.getFooterViewsCount());
        assertTrue(shown.contains("春节放假通知") && !shown.contains("别家的公告") && !shown.contains("暂无公告"));
        // The row time must show as year-month-day hours:minutes; two day digits are allowed
        // because the same instant falls on different days in different time zones.
        assertTrue(shown.toString(), shown.toString().matches(".*\\b2017-07-1[45] \\d\\d:\\d\\d\\b.*"));
        Menu mine = new org.robolectric.fakes.RoboMenu(RuntimeEnvironment.getApplication());
        notices.onCreateOptionsMenu(mine);
        assertTrue(mine.findItem(R.id.create_ok).isVisible());
        // 更多 › 全部设为已读 marks them read
        shadowOf(notices).clickMenuItem(R.id.more);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.title_list)).performItemClick(null, 0, 0);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                JsonObject notice = store.filter("notice", "title", "春节放假通知").get(0);
                // The marking is saved once the notice's isRead reads 1.
                return notice.has("isRead") && notice.get("isRead").getAsInt() == 1;
            }
        });

        shadowOf(notices).clickMenuItem(R.id.create_ok);
        final OrganNoticeEditActivity edit = Robolectric.buildActivity(OrganNoticeEditActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        // Saving with no title must toast and keep the editor open.
        edit.findViewById(R.id.btn_notice_save).performClick();
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_notice_title)).setText("年会安排");
        edit.findViewById(R.id.btn_notice_save).performClick();
        // With a title but no content it must toast again.
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_notice_content)).setText("周五晚上六点");
        edit.findViewById(R.id.btn_notice_save).performClick();
        Session.waitFinishing(edit);
        // The published notice is stored under organization 6201.
        assertEquals("6201", store.filter("notice", "title", "年会安排").get(0).get("organId").getAsString());

        // opened again, the newest comes first, and its author removes it through the row's long press
        OrganNoticeListActivity again = openNotices(6201, "春风读书会");
        Session.waitForText(again.getWindow().getDecorView(), "年会安排");
        ListView list = Session.first(again, ListView.class);
        // Selecting position 0 and laying the list out at a fixed size makes its first child after
        // the headers the top notice.
        list.setSelection(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int first = list.getHeaderViewsCount();
        assertTrue(Session.texts(list.getChildAt(first)).contains("年会安排"));
        // The long press is sent straight to the list's listener with that child and its position.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(first), first, 0);
        // The popup's delete icon leads to a confirming dialog; 确定 removes the notice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_iv).performClick();
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.filter("notice", "title", "年会安排").isEmpty();
            }
        });
    }

    @Test
    public void anEvaluationGivenOnAnOrganizationsPageIsListedAndRemovedUnderEditEvaluations() throws Exception {
        final Store store = Session.signIn();
        // Creator 2, so the signed-in user evaluates the organization as an outsider.
        store.create("organization", json("{id:6211,name:'山海书院',createrId:2}"));
        // An evaluation by user 2 that must survive the deletion below.
        store.create("/cross/customer", json("{userId:'6211',type:1,comment:'环境好',evaluatorId:'2'}"));
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startOrgMyHomePageActivityByOrgId(host, 6211);
        final HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        Session.waitForText(home.getWindow().getDecorView(), "山海书院");
        // The add-evaluation control lives in a list row, bound only after the profile has loaded.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return inRows(home.getWindow().getDecorView(), R.id.add_evaluation_Tv) != null;
            }
        });
        inRows(home.getWindow().getDecorView(), R.id.add_evaluation_Tv).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) Session.find(dialog, "请输入评价（最多10个字）")).setText("藏书多");
        Session.find(dialog, "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("/cross/customer", "comment", "藏书多").isEmpty();
            }
        });
        // 编辑评价 lists the user's own evaluation of the organization, and removes it
        inRows(home.getWindow().getDecorView(), R.id.tag_edit_TV).performClick();
        com.tr.ui.organization2.activity.OrgEvaluationActivity edit = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.OrgEvaluationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView mine = Session.first(edit, ListView.class);
        // The editing screen lists only the signed-in user's evaluation, shown with its count of
        // 1.
        Session.waitForRow(mine, "藏书多  1");
        assertEquals(1, Session.rows(mine).size());
        Session.clickRow(edit, "藏书多  1");
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.filter("/cross/customer", "comment", "藏书多").isEmpty();
            }
        });
        // User 2's evaluation is still stored once.
        assertEquals(1, store.filter("/cross/customer", "comment", "环境好").size());
    }

    @Test
    public void anOrganizationsFirstNoticeTakesThePlaceOfItsNoNoticeText() throws Exception {
        Session.signIn().create("organization", json("{id:6204,name:'冬青读书会',createrId:1}"));
        // The controller is kept so the list's lifecycle can be stepped while the editor is open.
        org.robolectric.android.controller.ActivityController<OrganNoticeListActivity> screen = noticesOf(6204, "冬青读书会");
        OrganNoticeListActivity notices = screen.get();
        Session.waitForText(notices.getWindow().getDecorView(), "暂无公告");
        notices.onCreateOptionsMenu(new org.robolectric.fakes.RoboMenu(RuntimeEnvironment.getApplication()));
        // The menu is created before its publish item is clicked.
        shadowOf(notices).clickMenuItem(R.id.create_ok);
        OrganNoticeEditActivity edit = Robolectric.buildActivity(OrganNoticeEditActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        // Pausing and stopping the list mimics it going to the background while the editor is in
        // front.
        screen.pause().stop();
        ((EditText) edit.findViewById(R.id.et_notice_title)).setText("读书会成立");
        ((EditText) edit.findViewById(R.id.et_notice_content)).setText("欢迎加入");
        edit.findViewById(R.id.btn_notice_save).performClick();
        Session.waitFinishing(edit);
        // Restarting and resuming the list must reload it and show the new notice.
        screen.restart().start().resume();
        Session.waitForText(notices.getWindow().getDecorView(), "读书会成立");
        Backend.settle();
        // After the reload settles, the empty-list text must be gone.
        assertTrue(!Session.texts(notices.getWindow().getDecorView()).contains("暂无公告"));
    }

    /** The organization's notices, opened from its home page's 公告 row. */
    private static OrganNoticeListActivity openNotices(long orgId, String name) throws Exception {
        // Returns only the activity from the controller noticesOf makes.
        return noticesOf(orgId, name).get();
    }

    /**
     * Goes through the home page the way a user does and returns the notice list's controller
     * after setup, so callers can also drive its lifecycle.
     */
    private static org.robolectric.android.controller.ActivityController<OrganNoticeListActivity> noticesOf(long orgId, String name) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startOrgMyHomePageActivityByOrgId(host, orgId);
        final HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        Session.waitForText(home.getWindow().getDecorView(), name);
        // The 公告 row is one of the page's list rows and exists only once they are bound.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return inRows(home.getWindow().getDecorView(), R.id.rl_announcement) != null;
            }
        });
        inRows(home.getWindow().getDecorView(), R.id.rl_announcement).performClick();
        // The notice list is built from the intent the home page's row click started.
        return Robolectric.buildActivity(OrganNoticeListActivity.class, Session.waitStarted(OrganNoticeListActivity.class)).setup();
    }

    /** The view of that id in the first row of the page's lists that holds one (rows are bound anew). */
    private static View inRows(View root, int id) {
        // Each adapter position gets a fresh holder bound to it, so views in rows that are not
        // laid out are found too.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(holder, i);
                if (holder.itemView.findViewById(id) != null) {
                    return holder.itemView.findViewById(id);
                }
            }
        }
        // The search goes on into children, including a RecyclerView's attached rows, and returns
        // the first match depth-first.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = inRows(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        // Null when no row holds the id, which the polling conditions use as not-yet.
        return null;
    }

    @Test
    public void remarkNameIsSavedAndHandedBack() throws Exception {
        Store store = Session.signIn();
        // An empty REMARK_NAME means no remark has been set yet.
        Intent open = new Intent().putExtra(ModifyRemarkNameActivity.MEMBER_ID, 2L).putExtra(ModifyRemarkNameActivity.ORG_ID, 9101L)
                .putExtra(ModifyRemarkNameActivity.REMARK_NAME, "").putExtra(ModifyRemarkNameActivity.MEMBER_NAME, "张三");
        final ModifyRemarkNameActivity remark = Robolectric.buildActivity(ModifyRemarkNameActivity.class, open).setup().get();
        EditText name = (EditText) remark.findViewById(R.id.et_remark_name);
        // With no remark, the field's hint shows the member's name.
        assertEquals("张三", String.valueOf(name.getHint()));
        name.setText("老张");
        shadowOf(remark).clickMenuItem(R.id.done);
        Session.waitFinishing(remark);
        // The new remark is handed back under data and saved as the remark of member 2.
        assertEquals("老张", shadowOf(remark).getResultIntent().getStringExtra("data"));
        assertEquals("老张", store.filter("/cross/organ/member", "memberId", "2").get(0).get("remark").getAsString());

        // his card (opened with the Intent StructureActivity builds for a member row) shows the remark with his name
        store.create("organMember", json("{orgId:9101,userId:2,userName:'张三'}"));
        com.tr.ui.organization2.activity.BusinessCardActivity card = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.BusinessCardActivity.class,
                new Intent().putExtra("ORG_ID", 9101L).putExtra("MEMBER_ID", 2L)).setup().get();
        // The card shows the remark followed by the member's name in full-width parentheses.
        Session.waitForText(card.getWindow().getDecorView(), "老张（张三）");

        // an evaluation added on the card is listed there, and tapping it approves it
        Session.waitForText(card.getWindow().getDecorView(), "暂无评价");
        ((EditText) Session.find(card, "添加评价")).setText("技术扎实");
        Session.find(card, "添加").performClick();
        // A new evaluation shows with a count of 0.
        Session.waitForText(card.getWindow().getDecorView(), "技术扎实  0");
        Session.find(card, "技术扎实  0").performClick();
        // Tapping it approves it: the count becomes 1 with the approved mark.
        Session.waitForText(card.getWindow().getDecorView(), "技术扎实  1  已赞同");
    }

    /** A member's own card, from his row under 待分配, is edited under 编辑名片: its email field takes text, and the email saved shows on the card. */
    @Test
    public void aMemberSavesAnEmailTypedOnHisOwnCard() throws Exception {
        Session.signIn().create("organMember", json("{orgId:9105,orgName:'星火科技',userId:1,userName:'测试用户',role:'m'}"));
        PermissionManager.getInstance().setPermissionAndRole(new CurrentUserPermissionAndRole("m", new Permission()));
        StructureActivity structure = Robolectric.buildActivity(StructureActivity.class, new Intent().putExtra("DEPARTMENT_NAME", "")
                .putExtra("ORG_ID", 9105L).putExtra("NAVIGATOR", "").putExtra("DEPARTMENT_ID", 0).putExtra("ORG_NAME", "星火科技")).setup().get();
        Session.waitForText(structure.getWindow().getDecorView(), "待分配");
        Session.tap(structure.getWindow().getDecorView(), "待分配");
        // Tapping 待分配 starts another StructureActivity for that group.
        StructureActivity unassigned = Robolectric.buildActivity(StructureActivity.class, shadowOf(structure).getNextStartedActivity()).setup().get();
        Session.waitForText(unassigned.getWindow().getDecorView(), "测试用户");
        Session.tap(unassigned.getWindow().getDecorView(), "测试用户");
        com.tr.ui.organization2.activity.BusinessCardActivity card = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.BusinessCardActivity.class, shadowOf(unassigned).getNextStartedActivity()).setup().get();
        Session.tap(card.getWindow().getDecorView(), "编辑名片");
        Intent open = shadowOf(card).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(com.tr.ui.organization2.activity.BusinessCardEditActivity.class, open).setup().get();
        EditText email = (EditText) Session.find(edit, "请输入邮箱");
        // Only the input class bits are compared, so flag bits such as auto-correct do not matter.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, email.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        email.setText("zhang@xinghuo.com");
        Session.clickMenu(edit, "保存");
        Session.waitFinishing(edit);
        // The editor's own result code and intent are delivered to the card, as the system would
        // on return.
        shadowOf(card).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The card shows an empty phone line followed by the saved email.
        Session.waitForText(card.getWindow().getDecorView(), "手机：\n邮箱：zhang@xinghuo.com");
    }

    @Test
    public void directorPermissionSwitchIsSavedOnLeaving() throws Exception {
        final Store store = Session.signIn();
        // Organization 9201 and user 2 select whose permissions are edited.
        final SettingDirectorPermissionActivity permissions = Robolectric.buildActivity(SettingDirectorPermissionActivity.class,
                new Intent().putExtra("organId", 9201L).putExtra("userId", 2L)).setup().get();
        // the flags it loads replace whatever was tapped before they came
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Waiting until the loading dialog has closed keeps the loaded flags from
                // replacing the tap below.
                return !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
            }
        });
        permissions.findViewById(R.id.member_remove_item).performClick();
        // Leaving the screen is what saves the flags.
        permissions.onBackPressed();
        Session.waitFinishing(permissions);
        assertEquals("设置权限成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject saved = store.filter("organPermission", "organId", "9201").get(0);
        // The tapped switch and the other flag are saved as 1 and 0.
        assertEquals(1, saved.get("moveMember").getAsInt());
        assertEquals(0, saved.get("deleteMember").getAsInt());
    }
}
