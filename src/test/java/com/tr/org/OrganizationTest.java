/*
 * Robolectric tests that drive the organization screens against an in-process backend and check
 * both what the screens show and what the backend's Store holds. Each test signs in through
 * Session.signIn, which hands back the Store, then seeds records, clicks through activities and
 * waits with Backend.idleUntil until the Store or the screen reaches the expected state. Started
 * activities are never launched for real: the test reads the started intent from the shadow or
 * Session.waitStarted and builds the next activity from it. The helpers make and ownPage walk the
 * creation and viewing paths, while row and listWith find the RecyclerView and the laid-out row
 * that show a given text.
 */
package com.tr.org;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.organization.activity.BrowserClientActivity;
import com.tr.ui.organization.activity.CreateOrganizationBindAccountActivity;
import com.tr.ui.organization.activity.CreateOrganizationGuideActivity;
import com.tr.ui.organization.activity.CreateOrganizationTypeActivity;
import com.tr.ui.organization.activity.CreateOrganizationPerfectInformationActivity;
import com.tr.ui.organization.activity.CreateOrganizationSuccessActivity;
import com.tr.ui.organization.activity.MyOrganizationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test needs the backend started once for the class and a fresh sign-in of its own, because
 * each test begins by getting its Store from Session.signIn or Session.signIn(name).
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    /**
     * Runs once before any test in the class, so all tests share the same backend for the whole
     * run.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Covers the three tabs of the user's organizations: one created organization is deleted, one
     * followed organization is unfollowed, and one joined through an accepted invitation is
     * opened.
     */
    @Test
    public void myOrganizationsListsCreatedFollowedAndJoinedOnes() throws Exception {
        final Store store = Session.signIn();
        // createrId 1 and userId '1' tie the record to the signed-in user, which the later wait
        // for its name under the created tab depends on.
        store.create("organization", json("{id:6101,name:'城市规划研究会',createrId:1,userId:'1'}"));
        store.create("organFollow", json("{orgId:6102,orgName:'行业观察社',userId:'1'}"));
        // an invitation to 校友互助会, as inviteUserJoin.json leaves it for the user
        store.create("organization", json("{id:6103,name:'校友互助会',createrId:2,virtual:1}"));
        // The generated message id is kept so the condition further down can read the same record
        // again after the invitation is accepted.
        final String invitation = store.create("newMessage", json("{userId:'1',organId:6103,type:4,virtual:1,fromId:6103,"
                + "fromName:'校友互助会',title:'邀请您加入校友互助会',resType:0,isRead:0,time:1500000000000}")).get("id").getAsString();
        // the user accepts it among his messages
        com.tr.ui.user.NewMessageActivity messages = Robolectric.buildActivity(com.tr.ui.user.NewMessageActivity.class,
                new Intent()).setup().get();
        // The message list loads asynchronously, so the test waits for the invitation's title
        // before it looks for its row.
        Session.waitForText(messages.getWindow().getDecorView(), "邀请您加入校友互助会");
        android.view.View invited = Session.find(messages, "邀请您加入校友互助会");
        // Climbs from the title's view to the direct child of the RecyclerView, so 接受 is searched
        // only in that message's row; this assumes the title sits inside a RecyclerView.
        while (!(invited.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            invited = (android.view.View) invited.getParent();
        }
        Session.find(invited, "接受").performClick();
        // Acceptance is confirmed in the Store rather than on screen: the wait ends when the
        // message's resType reads 1.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("newMessage", invitation).get("resType").getAsInt() == 1;
            }
        });
        MyOrganizationActivity mine = Robolectric.buildActivity(MyOrganizationActivity.class, new Intent()).setup().get();
        Session.later(500);
        // The created tab's list is loaded asynchronously, so nothing is looked up before the
        // seeded name appears.
        Session.waitForText(mine.getWindow().getDecorView(), "城市规划研究会");
        // a created organization is removed through its row's menu
        android.support.v7.widget.RecyclerView created = listWith(mine.getWindow().getDecorView(), "城市规划研究会");
        // Rows are bound straight from the adapter, position by position, so a match does not
        // depend on which rows happen to be laid out; the loop stops at the first match and relies
        // on the name being among the adapter's items.
        android.support.v7.widget.RecyclerView.ViewHolder createdRow = null;
        for (int i = 0; createdRow == null; i++) {
            android.support.v7.widget.RecyclerView.ViewHolder row = created.getAdapter().createViewHolder(created,
                    created.getAdapter().getItemViewType(i));
            created.getAdapter().bindViewHolder(row, i);
            if (Session.texts(row.itemView).contains("城市规划研究会")) {
                createdRow = row;
            }
        }
        // iv_end opens the row's pop-up menu, del_layout in that menu asks for deletion, and the
        // dialog's 确定 confirms it; the popup and dialog are the latest ones Robolectric recorded.
        createdRow.itemView.findViewById(R.id.iv_end).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.del_layout).performClick();
        Session.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The deletion counts as done only once the backend has removed organization 6101 from the
        // Store.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("organization", "6101") == null;
            }
        });
        // Switches to the followed tab; its list loads separately, hence the wait for the followed
        // name.
        mine.findViewById(R.id.my_follow_tv).performClick();
        Session.waitForText(mine.getWindow().getDecorView(), "行业观察社");
        // a followed organization is dropped through its row's menu
        android.support.v7.widget.RecyclerView followed = followedList(mine.getWindow().getDecorView());
        // Position 0 is used directly because 行业观察社 is the only followed organization this test
        // seeds.
        android.support.v7.widget.RecyclerView.ViewHolder row = followed.getAdapter().createViewHolder(followed,
                followed.getAdapter().getItemViewType(0));
        followed.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.iv_end).performClick();
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.del_layout).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Session.find(confirm.getWindow().getDecorView(), "确定").performClick();
        // The unfollow is checked by the organFollow record with that name disappearing, not by
        // the row leaving the list.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.filter("organFollow", "orgName", "行业观察社").isEmpty();
            }
        });
        // accepted among the messages, it is listed under 已加入 by its name, and its row opens it
        mine.findViewById(R.id.tv_organization_i_joined).performClick();
        Session.waitForText(mine.getWindow().getDecorView(), "校友互助会");
        // row lays the list out before searching, so the tapped view is a real child of the
        // RecyclerView.
        row(mine, "校友互助会").performClick();
        // The started details screen must receive oid 6103, the id of the organization the
        // accepted invitation pointed to; 0 is the default when the extra is missing.
        assertEquals(6103L, Session.waitStarted(com.tr.ui.tongren.home.TongRenOrganizationDetailsActivity.class).getLongExtra("oid", 0));
    }

    /** 我创建的 with 21 organizations: after one is deleted from its row's menu, scrolling down still brings every other one. */
    @Test
    public void afterADeleteTheCreatedListStillBringsEveryOtherOrganization() throws Exception {
        // Seeds organizations named 城南协会1 to 城南协会21, all created by user 1, and leaves their ids
        // to the Store.
        final Store store = Session.signIn();
        for (int i = 1; i <= 21; i++) {
            store.create("organization", json("{name:'城南协会" + i + "',createrId:1,userId:'1'}"));
        }
        // The try/finally removes the seeded organizations even when an assertion or wait fails.
        try {
            MyOrganizationActivity mine = Robolectric.buildActivity(MyOrganizationActivity.class, new Intent()).setup().get();
            Session.later(500);
            // List.contains compares whole strings, so waiting for 城南协会1 does not match 城南协会10 to
            // 城南协会19.
            Session.waitForText(mine.getWindow().getDecorView(), "城南协会1");
            android.support.v7.widget.RecyclerView created = listWith(mine.getWindow().getDecorView(), "城南协会1");
            android.support.v7.widget.RecyclerView.ViewHolder first = created.getAdapter().createViewHolder(created,
                    created.getAdapter().getItemViewType(0));
            created.getAdapter().bindViewHolder(first, 0);
            // Deletes the organization bound at position 0 through the same menu, popup and
            // confirm dialog as the first test.
            first.itemView.findViewById(R.id.iv_end).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.del_layout).performClick();
            Session.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            // The count is taken right after confirming and before the backend is idled, so the
            // wait ends only when exactly one fewer created organization remains, for example 21
            // before and 20 after.
            final int left = store.filter("organization", "createrId", "1").size();
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return store.filter("organization", "createrId", "1").size() == left - 1;
                }
            });
            // Session.waitForListEnd runs on the created list before the check, so the check works
            // on the list as it stands after that.
            Session.waitForListEnd(created);
            final android.support.v7.widget.RecyclerView list = created;
            // Polled repeatedly: each pass binds every adapter position, collects all row texts
            // and succeeds only when every organization still created by user 1 shows its name, so
            // with 21 seeded and one deleted all 20 names must be present.
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    List<String> shown = new java.util.ArrayList<String>();
                    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                        android.support.v7.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list,
                                list.getAdapter().getItemViewType(i));
                        list.getAdapter().bindViewHolder(row, i);
                        shown.addAll(Session.texts(row.itemView));
                    }
                    for (JsonObject org : store.filter("organization", "createrId", "1")) {
                        if (!shown.contains(org.get("name").getAsString())) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        } finally {
            // Matches by name through the Store's search, so every seeded organization is removed,
            // whether or not it was deleted above.
            for (JsonObject org : store.search("organization", "城南协会", "name")) {
                store.delete("organization", org.get("id").getAsString());
            }
        }
    }

    /**
     * Checks the information form's validation order (industry, then area, then a duplicate number
     * found by the backend), then successful creation, the success page, and the new
     * organization's structure.
     */
    @Test
    public void perfectInformationChecksChoicesAndCreatesTheOrganization() throws Exception {
        Store store = Session.signIn();
        // An existing organization owned by another user with number taken01 makes the first full
        // submission fail with 金桐号已存在.
        store.create("organization", json("{name:'已有组织',organNumber:'taken01',createrId:9}"));
        final CreateOrganizationPerfectInformationActivity info = Robolectric.buildActivity(
                CreateOrganizationPerfectInformationActivity.class, new Intent().putExtra("type", 1)).setup().get();
        ((EditText) Session.find(info, "请输入组织号")).setText("taken01");
        ((EditText) Session.find(info, "请输入组织简称")).setText("绿色出行");
        ((EditText) Session.find(info, "请输入组织全称")).setText("绿色出行促进会");
        info.findViewById(R.id.nextTv).performClick();
        // The message of the failed assertion lists every text on the screen, which helps when the
        // toast differs.
        assertEquals(Session.texts(info.getWindow().getDecorView()).toString(), "请选择行业", ShadowToast.getTextOfLatestToast());
        // 行业, then its second level, each from its pop-up
        Session.pick(info.findViewById(R.id.industryOneRB), "请选择", "信息技术");
        // The second industry level is picked only after the first, since its choices follow the
        // first level.
        Session.pick(info.findViewById(R.id.industryTwoRB), "请选择", "软件开发");
        info.findViewById(R.id.nextTv).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.area_tv)).setText("北京");
        info.findViewById(R.id.nextTv).performClick();
        // The duplicate number is reported only after the backend answers, so the test waits for
        // that toast instead of asserting at once.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "金桐号已存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) info.findViewById(R.id.userNameEt)).setText("green01");
        // 已上市 shows the stock number's field
        info.findViewById(R.id.radio_yes).performClick();
        // Checking 已上市 must show the listed layout that holds the stock code field.
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.listedLl).getVisibility());
        ((EditText) Session.find(info, "请输入股票代码")).setText("600519");
        info.findViewById(R.id.nextTv).performClick();
        // Creation is asynchronous; peekNextStartedActivity leaves the intent queued so
        // getNextStartedActivity can take it below.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return shadowOf(info).peekNextStartedActivity() != null;
            }
        });
        Intent success = shadowOf(info).getNextStartedActivity();
        assertEquals(CreateOrganizationSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Finds the new record by the corrected number green01, not by the rejected taken01.
        JsonObject org = store.filter("organization", "organNumber", "green01").get(0);
        assertEquals("绿色出行", org.get("name").getAsString());
        // The two industry levels are stored as one string joined with a hyphen.
        assertEquals("信息技术-软件开发", org.get("industry").getAsString());
        assertTrue(org.get("islisted").getAsBoolean());
        assertEquals("600519", org.get("stockNumber").getAsString());
        // The success intent carries the new record's id and the full name, not the short name.
        assertEquals(org.get("id").getAsLong(), success.getLongExtra("organizationId", 0));
        assertEquals("绿色出行促进会", success.getStringExtra("organizationName"));
        // the success page's 组织认证 opens the certification form
        CreateOrganizationSuccessActivity done = Robolectric.buildActivity(CreateOrganizationSuccessActivity.class, success).setup().get();
        // Session.assertLabelled checks the two views on the success page before one of them is
        // tapped.
        Session.assertLabelled(done, R.id.enterTv, R.id.authentication_Tv);
        Session.tap(done.getWindow().getDecorView(), "组织认证");
        assertEquals(com.tr.ui.organization.activity.OrgAuthenticationActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // its structure (as its contacts page opens it) lists the creator among the members yet to place
        com.tr.ui.organization2.permission.PermissionManager.getInstance().setPermissionAndRole(
                new com.tr.ui.organization2.bean.CurrentUserPermissionAndRole("c", new com.tr.ui.organization2.bean.Permission()));
        // The extras mirror what the contacts page passes: department id 0 with empty department
        // name and navigator, plus the new organization's id and name.
        com.tr.ui.organization2.activity.StructureActivity structure = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.StructureActivity.class, new Intent().putExtra("DEPARTMENT_NAME", "")
                        .putExtra("ORG_ID", org.get("id").getAsLong()).putExtra("NAVIGATOR", "").putExtra("DEPARTMENT_ID", 0)
                        .putExtra("ORG_NAME", "绿色出行")).setup().get();
        // 待分配 opens a second StructureActivity, which is built from the intent the tap started.
        Session.waitForText(structure.getWindow().getDecorView(), "待分配");
        row(structure, "待分配").performClick();
        com.tr.ui.organization2.activity.StructureActivity unplaced = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.StructureActivity.class,
                Session.waitStarted(com.tr.ui.organization2.activity.StructureActivity.class)).setup().get();
        // The creator's display name, 测试用户, must be among the members yet to be placed.
        Session.waitForText(unplaced.getWindow().getDecorView(), "测试用户");
    }

    /** 创建组织 from 我的组织, twice with other answers: each is sent with its district's id, and its own page shows the 地区, 行业 and 上市 it was made with. */
    @Test
    public void anOrganizationsPageShowsTheAreaIndustryAndListingItWasMadeWith() throws Exception {
        // Both organizations are made through the full creation path in make, as the signed-in
        // user.
        Store store = Session.signIn();
        make("huitong01", "汇通金融", new String[]{"金融", "银行"}, new String[]{"北京", "北京市", "朝阳区"}, null);
        make("xinghe01", "星河软件", new String[]{"信息技术", "软件开发"}, new String[]{"上海", "上海市", "徐汇区"}, "600570");
        // each is sent with the id of the district picked
        assertEquals(110105, store.filter("organization", "organNumber", "huitong01").get(0).get("areaid").getAsInt());
        assertEquals(310104, store.filter("organization", "organNumber", "xinghe01").get(0).get("areaid").getAsInt());
        android.view.View page = ownPage("汇通金融");
        // The page shows the area as one string: 中国 followed by province, city and district.
        Session.waitForText(page, "中国北京北京市朝阳区");
        List<String> shown = Session.texts(page);
        // Besides the joined industry and 非上市公司, no text on the page may be exactly 行业.
        assertTrue(shown.toString(), shown.contains("金融-银行") && shown.contains("非上市公司") && !shown.contains("行业"));
        page = ownPage("星河软件");
        Session.waitForText(page, "中国上海上海市徐汇区");
        shown = Session.texts(page);
        assertTrue(shown.toString(), shown.contains("信息技术-软件开发") && shown.contains("上市公司") && shown.contains("600570"));
        // the seed's 示例科技有限公司, found through 我的 → 搜索 → 客户, shows its own area
        com.tr.ui.search.HomePageSearchActivity search = Session.fromHome("搜索", com.tr.ui.search.HomePageSearchActivity.class);
        Session.searchFor(search, "示例科技");
        Session.tap(search.findViewById(R.id.tabLayout), "客户");
        // The fragment for that tab is found by type among all fragments of the activity, and only
        // it is searched for the result.
        for (android.support.v4.app.Fragment tab : search.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.tr.ui.search.searchfragment.FrgOrgSearch) {
                Session.waitForText(tab.getView(), "示例科技有限公司");
                // The result list is scrolled to its end before the tap, so the tap happens once
                // the list has been scrolled.
                Session.scrollToEnd((android.widget.ListView) Session.listShowing(tab.getView(), "示例科技有限公司"));
                Session.tap(tab.getView(), "示例科技有限公司");
            }
        }
        // The tapped result starts HomePageActivity, which is built from that intent; its area
        // must show the seed's district.
        page = Robolectric.buildActivity(com.tr.ui.organization2.activity.HomePageActivity.class,
                Session.waitStarted(com.tr.ui.organization2.activity.HomePageActivity.class)).setup().get().getWindow().getDecorView();
        Session.waitForText(page, "中国北京北京市海淀区");
    }

    /** 测试用户's 青杉环保 and 李四's 星河环保, each made through 创建组织, open as their pages from 关联 → 组织 of a customer of each, with no 编辑附件. */
    @Test
    public void anOrganizationMadeThroughCreateOrganizationOpensFromTheRelatedResourcesAsItsPage() throws Exception {
        // Each entry holds the user to sign in as, the organization number and the organization
        // name.
        String[][] makers = {{"test", "qingshan01", "青杉环保"}, {"lisi", "xinghe02", "星河环保"}};
        for (String[] maker : makers) {
            Session.signIn(maker[0]);
            make(maker[1], maker[2], new String[]{"金融", "银行"}, new String[]{"北京", "北京市", "朝阳区"}, null);
            // Saves a customer named after the organization, then opens its related resources on
            // the 组织 type.
            com.tr.ui.common.NewRelatedResourceActivity related = Session.relate(Session.saveCustomer(maker[2] + "客户"), "组织");
            // Opens the organization by name from the related list, which must start its
            // HomePageActivity.
            Session.openRelated(related, com.tr.ui.common.JointResourceFragment.ResourceType.Organization, maker[2]);
            android.view.View page = Robolectric.buildActivity(com.tr.ui.organization2.activity.HomePageActivity.class,
                    Session.waitStarted(com.tr.ui.organization2.activity.HomePageActivity.class)).setup().get().getWindow().getDecorView();
            Session.waitForText(page, maker[2]);
            // The opened page must carry the organization's name and must not offer 编辑附件.
            assertTrue(Session.texts(page).toString(), !Session.texts(page).contains("编辑附件"));
        }
    }

    /**
     * 我的 → 我的组织 → 创建 → 创建 → 企业 → 下一步, and 完善信息 as a user fills it: 行业 and its second level from their
     * pop-ups, 地区 through the area picker's province, city and district, and 已上市 with its code or 未上市.
     */
    private static void make(String number, String name, String[] industry, String[] area, String stock) throws Exception {
        // a member allowed three organizations
        Session.allow("organ");
        // Starts from the home screen so the creation path is the one a user takes.
        MyOrganizationActivity mine = Session.fromHome("我的组织", MyOrganizationActivity.class);
        Session.clickMenu(mine, "创建");
        // Clears the list in the app's data after the menu click and before the guide is built, so
        // the guide starts with that list empty.
        com.tr.App.getApp().getAppData().setList(null);
        CreateOrganizationGuideActivity guide = Robolectric.buildActivity(CreateOrganizationGuideActivity.class,
                Session.waitStarted(CreateOrganizationGuideActivity.class)).setup().get();
        // Each screen is built from the intent its predecessor started: guide, then type, then the
        // information form.
        Session.tap(guide.findViewById(R.id.createTv));
        CreateOrganizationTypeActivity type = Robolectric.buildActivity(CreateOrganizationTypeActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        Session.tap(type.getWindow().getDecorView(), "企业");
        Session.tap(type.findViewById(R.id.nextTv));
        CreateOrganizationPerfectInformationActivity info = Robolectric.buildActivity(CreateOrganizationPerfectInformationActivity.class,
                shadowOf(type).getNextStartedActivity()).setup().get();
        ((EditText) Session.find(info, "请输入组织号")).setText(number);
        ((EditText) Session.find(info, "请输入组织简称")).setText(name);
        ((EditText) Session.find(info, "请输入组织全称")).setText(name + "有限公司");
        Session.pick(info.findViewById(R.id.industryOneRB), "请选择", industry[0]);
        Session.pick(info.findViewById(R.id.industryTwoRB), "请选择", industry[1]);
        Session.tap(info.findViewById(R.id.area_tv));
        // The picker's intent is kept because the form's result must be delivered for this same
        // request.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        // Builds the province, city and district screens in turn; each is built from the intent
        // the previous level started when its row was clicked, and the last level starts nothing.
        android.app.Activity[] levels = new android.app.Activity[3];
        Intent[] asks = {picker, null, null};
        Class<?>[] screens = {com.tr.ui.home.AreaListActivity.class, com.tr.ui.home.AreaListSecondActivity.class,
                com.tr.ui.home.AreaListThirdActivity.class};
        for (int i = 0; i < 3; i++) {
            levels[i] = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), asks[i]).setup().get();
            // The area list loads asynchronously, so each level waits for its row, for example 北京,
            // then 北京市, then 朝阳区, before clicking it.
            Session.waitForRow((android.widget.ListView) levels[i].findViewById(R.id.lv_area_list), area[i]);
            Session.clickRow(levels[i], area[i]);
            if (i < 2) {
                asks[i + 1] = shadowOf(levels[i]).getNextStartedActivity();
            }
        }
        // The save menu item on the district screen sets the result that carries the choice back.
        shadowOf(levels[2]).clickMenuItem(R.id.save_demand);
        // the district chosen goes back up through the city's and the province's screens
        shadowOf(levels[1]).receiveResult(asks[2], android.app.Activity.RESULT_OK, shadowOf(levels[2]).getResultIntent());
        shadowOf(levels[0]).receiveResult(asks[1], android.app.Activity.RESULT_OK, shadowOf(levels[1]).getResultIntent());
        shadowOf(info).receiveResult(picker, android.app.Activity.RESULT_OK, shadowOf(levels[0]).getResultIntent());
        // A null stock code chooses 未上市; otherwise 已上市 is tapped and its code field is filled.
        Session.tap(info.getWindow().getDecorView(), stock == null ? "未上市" : "已上市");
        if (stock != null) {
            ((EditText) Session.find(info, "请输入股票代码")).setText(stock);
        }
        Session.tap(info.findViewById(R.id.nextTv));
        // Creation counts as finished only once the success screen has been started.
        Session.waitStarted(CreateOrganizationSuccessActivity.class);
    }

    /** 我的 → 我的组织 → the organization it created: its own page. */
    private static android.view.View ownPage(String name) throws Exception {
        // Goes through 我的 to 我的组织 and waits for the name in the list before its row is tapped.
        MyOrganizationActivity mine = Session.fromHome("我的组织", MyOrganizationActivity.class);
        Session.later(500);
        Session.waitForText(mine.getWindow().getDecorView(), name);
        Session.tap(row(mine, name));
        // The tapped row starts HomePageActivity; the page is built from that intent and its root
        // view is returned so callers can read its texts.
        com.tr.ui.organization2.activity.HomePageActivity home = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.HomePageActivity.class,
                Session.waitStarted(com.tr.ui.organization2.activity.HomePageActivity.class)).setup().get();
        Session.later(500);
        return home.getWindow().getDecorView();
    }

    /**
     * The bind-account screen receives all earlier form answers as extras and creates the
     * organization after the account is bound.
     */
    @Test
    public void bindAccountCreatesAListedOrganizationWithItsStockNumber() throws Exception {
        final Store store = Session.signIn();
        // islisted true with listedNumber must end up as islisted and stockNumber on the stored
        // record.
        Intent intent = new Intent().putExtra("type", 2).putExtra("organizationNumber", "listed01")
                .putExtra("organizationName", "上市示例").putExtra("mOrganizationAllName", "上市示例股份有限公司")
                .putExtra("area", "上海").putExtra("areaid", 2).putExtra("industry", "制造").putExtra("industryid", 3)
                .putExtra("islisted", true).putExtra("listedNumber", "600001");
        final CreateOrganizationBindAccountActivity bind = Robolectric.buildActivity(CreateOrganizationBindAccountActivity.class, intent)
                .setup().get();
        ((EditText) bind.findViewById(R.id.userNameEt)).setText("test");
        ((EditText) bind.findViewById(R.id.passwordEt)).setText("123456");
        // Binding is asynchronous, so the record is waited for by its number before it is read.
        bind.findViewById(R.id.bindTv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("organization", "organNumber", "listed01").isEmpty();
            }
        });
        JsonObject org = store.filter("organization", "organNumber", "listed01").get(0);
        assertTrue(org.get("islisted").getAsBoolean());
        assertEquals("600001", org.get("stockNumber").getAsString());
    }

    /**
     * The guide leads to the type screen; its six choices sit in two groups, yet only one may be
     * checked at a time.
     */
    @Test
    public void guideLeadsToTypeWhoseTwoGroupsMakeOneChoice() throws Exception {
        Session.signIn();
        CreateOrganizationGuideActivity guide = Robolectric.buildActivity(CreateOrganizationGuideActivity.class, new Intent())
                .setup().get();
        guide.findViewById(R.id.createTv).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        CreateOrganizationTypeActivity type = Robolectric.buildActivity(CreateOrganizationTypeActivity.class, next).setup().get();
        // Checks the six radio buttons on the type screen before they are used.
        Session.assertLabelled(type, R.id.oneRB, R.id.twoRB, R.id.threeRB, R.id.fourRB, R.id.fiveRB, R.id.sixRB);
        android.widget.RadioButton one = (android.widget.RadioButton) Session.tap(type.getWindow().getDecorView(), "企业");
        // Tapping 其他组织 after 企业 must clear 企业 even though the two sit in different groups.
        android.widget.RadioButton four = (android.widget.RadioButton) Session.tap(type.getWindow().getDecorView(), "其他组织");
        assertTrue(four.isChecked());
        assertTrue(!one.isChecked());
        type.findViewById(R.id.nextTv).performClick();
        Intent info = shadowOf(type).getNextStartedActivity();
        assertEquals(CreateOrganizationPerfectInformationActivity.class.getName(), info.getComponent().getClassName());
        // The type passed on for 其他组织 is 6; 0 would mean the extra is missing.
        assertEquals(6, info.getIntExtra("type", 0));
    }

    /**
     * Tapping a nearby customer stores one browse and no upvote, and the reloaded list shows the
     * browse count, which opens the list of browsers.
     */
    @Test
    public void aNearbyCustomerTappedListsTheUserAmongItsBrowsers() throws Exception {
        final Store store = Session.signIn();
        // picPath is empty and city and area are filled, so the row can be shown under 附近.
        store.create("nearbyCustomer", json("{customerId:6401,virtual:2,name:'远景咨询',picPath:'',city:'北京市',area:'东城区'}"));
        // 应用 → 客户, its 附近 tab
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).get();
        com.tr.navigate.ENavigate.startOrganizationFirstPageActivity(host);
        com.tr.ui.organization.firstpage.OrganizationFirstPageActivity first = Robolectric.buildActivity(
                com.tr.ui.organization.firstpage.OrganizationFirstPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.find(first, "附近").performClick();
        Session.later(500);
        Session.waitForText(first.getWindow().getDecorView(), "远景咨询");
        Session.tap(row(first, "远景咨询"));
        // as a user does, the list is pulled down once its requests are answered (nothing on screen tells): the browse, and
        // the next page its end asked for, which, answered after the reload, found page 0 asked and emptied the list
        Backend.idleUntil(() -> !store.filter("customerBrowse", "cid", "6401").isEmpty());
        // Backend.settle follows the wait so any request still pending is answered before the
        // counts are checked.
        Backend.settle();
        // Exactly one browse must be recorded for the customer, and no upvote.
        assertEquals(1, store.filter("customerBrowse", "cid", "6401").size());
        assertTrue(store.filter("customerUpvote", "cid", "6401").isEmpty());
        // the list reloaded counts the browse; the count opens who browsed
        Session.first(first, com.jude.easyrecyclerview.EasyRecyclerView.class).setRefreshing(true, true);
        Session.later(500);
        final com.tr.ui.organization.firstpage.OrganizationFirstPageActivity page = first;
        // The row is found again on each poll because the reload replaces the list's views; row
        // may return null until the name shows, and the count must be visible and read exactly 1.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                android.view.View row = row(page, "远景咨询");
                android.view.View count = row == null ? null : row.findViewById(R.id.tv_browser);
                return count != null && count.getVisibility() == android.view.View.VISIBLE && "1".equals(((TextView) count).getText().toString());
            }
        });
        // Tapping the count starts BrowserClientActivity, which must list the signed-in user and
        // the customer's name.
        row(first, "远景咨询").findViewById(R.id.tv_browser).performClick();
        BrowserClientActivity browsers = Robolectric.buildActivity(BrowserClientActivity.class,
                Session.waitStarted(BrowserClientActivity.class)).setup().get();
        Session.later(1500);
        Session.waitForText(browsers.getWindow().getDecorView(), "测试用户");
        assertTrue(Session.texts(browsers.getWindow().getDecorView()).contains("远景咨询"));
    }

    /** The laid-out row of the screen's RecyclerView that shows the text. */
    private static android.view.View row(android.app.Activity activity, String text) {
        // Returns null when no RecyclerView on the screen shows the text.
        android.support.v7.widget.RecyclerView list = listWith(activity.getWindow().getDecorView(), text);
        if (list == null) {
            return null;
        }
        // The list is measured at 1080 by 1920 and laid out explicitly so it has child views to
        // search; only rows that fit in that area can be found.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns the first laid-out child whose texts contain the text exactly, or null when none
        // does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Session.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list of the followed tab: the RecyclerView whose first row shows a followed organization. */
    private static android.support.v7.widget.RecyclerView followedList(android.view.View view) {
        // Relies on 行业观察社 being shown only in the followed tab's list.
        return listWith(view, "行业观察社");
    }

    /** The list under view that shows the text. */
    private static android.support.v7.widget.RecyclerView listWith(android.view.View view, String text) {
        // Depth-first search: a RecyclerView with an adapter and the text is returned before its
        // children are looked at, so the outermost matching list wins.
        if (view instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) view).getAdapter() != null
                && Session.texts(view).contains(text)) {
            return (android.support.v7.widget.RecyclerView) view;
        }
        // Any other ViewGroup is searched child by child, and the first match found is returned.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.support.v7.widget.RecyclerView found = listWith(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A leaf view that is not a matching list gives null, so the caller keeps searching.
        return null;
    }
}
