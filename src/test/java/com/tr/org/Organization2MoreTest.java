/*
 * Robolectric tests that drive the organization screens against an in-process backend. Each test
 * signs in through Session to get the backend's Store, seeds department, member, organization,
 * question or video records, and builds activities from the intents the app itself would start.
 * Pickers opened for a result are closed by handing their result intent back through
 * receiveResult. Asynchronous work is awaited with Session waits or Backend.idleUntil conditions,
 * and each test then checks store records, toasts or shown texts. The private helpers find
 * RecyclerView rows by text, build the department-settings intent and open an organization's home
 * page.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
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
import com.tr.ui.home.CreateInterlocutionActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.frg.InterlocutionFragment;
import com.tr.ui.organization2.activity.DepartmentSelectActivity;
import com.tr.ui.organization2.activity.DepartmentSettingActivity;
import com.tr.ui.organization2.activity.HomePageActivity;
import com.tr.ui.organization2.activity.MemberSelectActivity;
import com.tr.ui.organization2.activity.OrganizationQaFragmentActivity;
import com.tr.ui.organization2.activity.OrganizationVideoFragmentActivity;
import com.tr.ui.organization2.activity.QaListActivity;
import com.tr.ui.video.VideoDetailActivity;
import com.tr.ui.video.VideoMoreListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric's simulated Android, so activities are made with buildActivity and the
 * intents they start, their toasts, dialogs and results are read through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class Organization2MoreTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class; every test then reaches it through the Store that
        // Session.signIn returns.
        Backend.start();
    }

    /** Taps the RecyclerView row that shows the text. */
    private static void tapRow(View root, String text) {
        // Only a RecyclerView with an adapter is searched through that adapter; a RecyclerView
        // without one is searched child by child, like any other ViewGroup.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // A fresh holder is created and bound for each position, so rows that are off
                // screen or not yet laid out still match; the click goes to that fresh holder's
                // itemView.
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(holder, i);
                if (Session.texts(holder.itemView).contains(text)) {
                    holder.itemView.performClick();
                    // This return leaves only the current list; the recursion below keeps
                    // searching sibling views, so each list that holds the text gets one tap.
                    return;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapRow(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void departmentSettingTakesAManagerFromTheMemberPickerAndSaves() throws Exception {
        final Store store = Session.signIn();
        // A top-level department (pdId 0) in organization 9301; its store-assigned id is reused by
        // the member record and by the DEPARTMENT_ID extra.
        final String depId = store.create("organDepartment", json("{organId:9301,pdId:0,dname:'技术部',dgroupId:0,dconceal:0,autoAddUser:0}"))
                .get("id").getAsString();
        // Places user 2 in that department so the manager picker has a member to list.
        store.create("organMember", json("{orgId:9301,userId:2,userName:'王工',departmentId:" + depId + "}"));
        // StructureActivity.toDepartmentSetting
        Intent open = new Intent().putExtra("SUPERIOR_DEPARTMENT_ID", 0L).putExtra("SUPERIOR_DEPARTMENT_NAME", "")
                .putExtra("ORG_ID", 9301L).putExtra("ORG_NAME", "星河科技").putExtra("DEPARTMENT_ID", Long.parseLong(depId))
                .putExtra("DEPARTMENT_NAME", "技术部");
        // setup() takes the activity through create, start and resume, so its first load is
        // already requested when the wait below begins.
        final DepartmentSettingActivity setting = Robolectric.buildActivity(DepartmentSettingActivity.class, open).setup().get();
        // Later steps edit the loaded settings, so they wait until this text is on screen.
        Session.waitForText(setting.getWindow().getDecorView(), "未创建");
        Session.assertLabelled(setting, R.id.rl_superior_department, R.id.rl_set_charges, R.id.cb_hide, R.id.rl_see_self_only,
                R.id.cb_chat_contains_subsidiary_department_member, R.id.delete_department_tv);

        Session.tap(setting.getWindow().getDecorView(), "部门主管");
        // The recorded intent is used twice: to build the picker and to route the picker's result
        // back to the settings screen.
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(MemberSelectActivity.class.getName(), pick.getComponent().getClassName());
        MemberSelectActivity members = Robolectric.buildActivity(MemberSelectActivity.class, pick).setup().get();
        // Leaves the picker time to fill its list before the wait below.
        Session.later(300);
        Session.waitForText(members.getWindow().getDecorView(), "王工");
        // The picker's members sit in a RecyclerView, so tapRow binds each row to find the one
        // with the member's name.
        tapRow(members.getWindow().getDecorView(), "王工");
        Session.tap(members.findViewById(R.id.tv_confirm));
        assertTrue(members.isFinishing());
        // The two activities were built separately, so the picker's result is delivered to the
        // settings screen by hand.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertTrue(Session.texts(setting.getWindow().getDecorView()).toString(),
                Session.texts(setting.getWindow().getDecorView()).contains("王工"));

        EditText name = (EditText) setting.findViewById(R.id.edit_department_name);
        // An empty name must be refused with the toast checked below, which keeps the screen open
        // for the second save.
        name.setText("");
        Session.tap(setting.findViewById(R.id.tv_done));
        assertEquals("部门名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("技术研发部");
        Session.tap(setting.findViewById(R.id.tv_done));
        // Saving is complete once the activity finishes, so the store is read only after that.
        Session.waitFinishing(setting);
        JsonObject saved = store.find("organDepartment", depId);
        assertEquals("技术研发部", saved.get("dname").getAsString());
        // The chosen member's userId 2 is saved as the department's charges array, which
        // serializes as [2].
        assertEquals("[2]", saved.get("charges").toString());
    }

    /** A department ticked on the superior-department picker, then unticked after going into another and back, is not handed back. */
    @Test
    public void aSuperiorDepartmentUntickedAfterGoingBackIsNotHandedBack() throws Exception {
        Store store = Session.signIn();
        // Three top-level departments in organization 9308; the third is the one being set, the
        // first two appear in the superior picker.
        store.create("organDepartment", json("{organId:9308,pdId:0,dname:'市场部',dgroupId:0,dconceal:0,autoAddUser:0}"));
        store.create("organDepartment", json("{organId:9308,pdId:0,dname:'财务部',dgroupId:0,dconceal:0,autoAddUser:0}"));
        String depId = store.create("organDepartment", json("{organId:9308,pdId:0,dname:'人事部',dgroupId:0,dconceal:0,autoAddUser:0}"))
                .get("id").getAsString();
        Intent open = new Intent().putExtra("SUPERIOR_DEPARTMENT_ID", 0L).putExtra("SUPERIOR_DEPARTMENT_NAME", "")
                .putExtra("ORG_ID", 9308L).putExtra("ORG_NAME", "星河科技").putExtra("DEPARTMENT_ID", Long.parseLong(depId))
                .putExtra("DEPARTMENT_NAME", "人事部");
        DepartmentSettingActivity setting = Robolectric.buildActivity(DepartmentSettingActivity.class, open).setup().get();
        Session.waitForText(setting.getWindow().getDecorView(), "未创建");
        Session.tap(setting.getWindow().getDecorView(), "上级部门");
        DepartmentSelectActivity picker = Robolectric.buildActivity(DepartmentSelectActivity.class,
                shadowOf(setting).getNextStartedActivityForResult().intent).setup().get();
        final RecyclerView list = Session.first(picker, RecyclerView.class);
        // The select icon ticks the first department, while a plain tap on the second row leads to
        // the toast awaited below.
        rowOnceShown(list, "市场部").findViewById(R.id.iv_select).performClick();
        rowOnceShown(list, "财务部").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "没有下级部门".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Back returns the picker to its list, where tapping the same select icon again unticks
        // the first department.
        picker.onBackPressed();
        rowOnceShown(list, "市场部").findViewById(R.id.iv_select).performClick();
        // With nothing ticked, confirming through menu item 1 must show the toast and keep the
        // picker open rather than hand a department back.
        shadowOf(picker).clickMenuItem(1);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
    }

    /** A department seen by itself alone (仅自己可见) shows so on its settings, and saving another name keeps it so. */
    @Test
    public void aDepartmentSeenByItselfAloneStaysSoWhenItsSettingsAreSaved() throws Exception {
        Store store = Session.signIn();
        // visibility 0 is the stored state behind the checkbox asserted below.
        String depId = store.create("organDepartment", json("{organId:9309,pdId:0,dname:'法务部',dgroupId:0,dconceal:0,autoAddUser:0,visibility:0}"))
                .get("id").getAsString();
        DepartmentSettingActivity setting = Robolectric.buildActivity(DepartmentSettingActivity.class, settingOf(9309L, depId, "法务部")).setup().get();
        Session.waitForText(setting.getWindow().getDecorView(), "未创建");
        assertTrue(((android.widget.CheckBox) Session.find(setting, "仅自己可见")).isChecked());
        ((EditText) setting.findViewById(R.id.edit_department_name)).setText("法务合规部");
        Session.tap(setting.findViewById(R.id.tv_done));
        Session.waitFinishing(setting);
        // Renaming must save visibility unchanged at 0.
        assertEquals(0, store.find("organDepartment", depId).get("visibility").getAsInt());
    }

    /** A department hidden but from a member of a department not opened on the picker: one more ticked there, both stay. */
    @Test
    public void aPersonPickedEarlierInADepartmentNotOpenedStaysWhenAnotherIsTicked() throws Exception {
        Store store = Session.signIn();
        String lab = store.create("organDepartment", json("{organId:9310,pdId:0,dname:'研发中心',dgroupId:0,dconceal:0,autoAddUser:0}"))
                .get("id").getAsString();
        // A hidden department (dconceal 1) whose list already holds user 5, who belongs to the
        // other department created above.
        String depId = store.create("organDepartment", json("{organId:9310,pdId:0,dname:'行政部',dgroupId:0,dconceal:1,autoAddUser:0,"
                + "dconcealList:[{flag:1,userId:5,name:'赵工',type:1}]}")).get("id").getAsString();
        store.create("organMember", json("{orgId:9310,userId:5,userName:'赵工',departmentId:" + lab + "}"));
        // User 6 has no department, so the picker shows the row without opening any department.
        store.create("organMember", json("{orgId:9310,userId:6,userName:'钱经理'}"));
        DepartmentSettingActivity setting = Robolectric.buildActivity(DepartmentSettingActivity.class, settingOf(9310L, depId, "行政部")).setup().get();
        Session.waitForText(setting.getWindow().getDecorView(), "赵工");
        Session.tap(setting.getWindow().getDecorView(), "对特定人可见");
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(com.tr.ui.organization2.activity.StructureSelectActivity.class, pick).setup().get();
        // Only the select icon ticks the row; user 5's department is never opened in this picker.
        rowOnceShown(Session.first(picker, RecyclerView.class), "钱经理").findViewById(R.id.iv_select).performClick();
        Session.clickMenu(picker, "确定");
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The screen joins the hidden-from names with a semicolon, the earlier one first.
        Session.waitForText(setting.getWindow().getDecorView(), "赵工;钱经理");
        Session.tap(setting.findViewById(R.id.tv_done));
        Session.waitFinishing(setting);
        com.google.gson.JsonArray hidden = store.find("organDepartment", depId).getAsJsonArray("dconcealList");
        // Two entries in order: user 5 from the seeded list, then user 6 from the picker.
        assertEquals(2, hidden.size());
        assertEquals(5, hidden.get(0).getAsJsonObject().get("userId").getAsLong());
        assertEquals(6, hidden.get(1).getAsJsonObject().get("userId").getAsLong());
    }

    /** StructureActivity.toDepartmentSetting's intent for a top-level department. */
    private static Intent settingOf(long orgId, String depId, String name) {
        // SUPERIOR_DEPARTMENT_ID 0 with an empty superior name is the intent for a department at
        // the top of the organization.
        return new Intent().putExtra("SUPERIOR_DEPARTMENT_ID", 0L).putExtra("SUPERIOR_DEPARTMENT_NAME", "")
                .putExtra("ORG_ID", orgId).putExtra("ORG_NAME", "星河科技").putExtra("DEPARTMENT_ID", Long.parseLong(depId))
                .putExtra("DEPARTMENT_NAME", name);
    }

    /** The row laid out in the RecyclerView that shows the text, once the list shows it. */
    private static View rowOnceShown(final RecyclerView list, final String text) throws Exception {
        // A one-slot array lets the anonymous condition hand back the row it finds.
        final View[] row = new View[1];
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Each check first lets a short time pass before reading the list's children.
                Session.later(20);
                // Only children already laid out are scanned, so the row returned is one that is
                // actually on screen and can take a click.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (Session.texts(list.getChildAt(i)).contains(text)) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        // Holds the row from the check that returned true.
        return row[0];
    }

    @Test
    public void homePageServiceAndFollowersPages() throws Exception {
        Store store = Session.signIn();
        // Organization 9302, created by user 1, the signed-in user.
        store.create("organization", json("{id:9302,name:'青禾农业',createrId:1}"));
        // as 加关注 keeps them: 李四 (user 3) follows this organization, 陈明 (user 4) another
        store.create("organFollow", json("{orgId:9302,orgName:'青禾农业',userId:3,followTime:1,isNew:true}"));
        // This follow is for another organization, so its user must not appear in this page's
        // followers.
        store.create("organFollow", json("{orgId:9399,orgName:'别的组织',userId:4,followTime:1,isNew:true}"));
        HomePageActivity home = openHome(9302, "青禾农业");
        // Each tab switch is followed by a pause so the tab's content can load.
        Session.find(home, "服务").performClick();
        Session.later(300);
        Session.find(home, "关注").performClick();
        Session.later(300);
        Session.waitForText(home.getWindow().getDecorView(), "李四");
        // Exactly one follower: user 3 counts, user 4 follows a different organization.
        assertTrue(Session.texts(home.getWindow().getDecorView()).contains("全部用户(1)"));
        assertTrue(!Session.texts(home.getWindow().getDecorView()).contains("陈明"));

        // 功能方向 (the header's 全部) offers the function classes the server holds
        final View function = Session.find(home, "全部");
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The tap is made inside the condition, so it repeats on every check until the
                // latest dialog is showing and lists 金融.
                function.performClick();
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && Session.texts(dialog.getWindow().getDecorView()).contains("金融");
            }
        });
    }

    @Test
    public void anOrganizationFollowedUnderHotListsTheFollowerByNameUnderItsFollowers() throws Exception {
        Store store = Session.signIn();
        // No id is given, so the store assigns one; virtual 1 and creator 2 make it an
        // organization the signed-in user does not own.
        store.create("organization", json("{name:'远望咨询',createrId:2,userId:'2',virtual:1}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView organizations = null;
        // The HotFragment is found among the main screen's tab pages; the loop keeps the last
        // match.
        for (android.support.v4.app.Fragment f : Session.findTabPages(main)) {
            if (f instanceof com.tr.ui.hot.HotFragment) {
                organizations = (ListView) f.getView().findViewById(R.id.organization_lv);
            }
        }
        Session.waitForRow(organizations, "远望咨询");
        // Taps the follow button inside the shown row for that organization.
        Session.tap(Session.shownRow(organizations, "远望咨询"), "加关注");
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "关注成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Final copies for use inside the anonymous condition below.
        final MainActivity from = main;
        final Intent[] open = new Intent[1];
        // a tap within 500 ms of the last one (TimeUtil.isFastDoubleClick) is dropped, and is made again
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                Session.clickRow(from, "远望咨询");
                // A non-null intent means the row click was accepted and started the home page.
                open[0] = shadowOf(from).getNextStartedActivity();
                return open[0] != null;
            }
        });
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, open[0]).setup().get();
        // Gives the home page time to load before the follower tab is tapped.
        Session.later(500);
        Session.tap(home.getWindow().getDecorView(), "关注");
        Session.later(300);
        Session.waitForText(home.getWindow().getDecorView(), "测试用户");
        java.util.List<String> shown = Session.texts(home.getWindow().getDecorView());
        // The follower row shows the signed-in user's company and title joined by two spaces, and
        // the new-follower count is 1.
        assertTrue(shown.toString(), shown.contains("示例公司  产品经理") && shown.contains("新增用户(1)"));
    }

    /** Opens the organization home page the way search and lists do and waits for its profile (and so the viewer's role). */
    private static HomePageActivity openHome(long orgId, String name) throws Exception {
        // The host activity is not set up; it only records the intent ENavigate starts.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startOrgMyHomePageActivityByOrgId(host, orgId);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        // Waiting for the organization's name means its profile has been shown.
        Session.waitForText(home.getWindow().getDecorView(), name);
        return home;
    }

    @Test
    public void homePageQuestionsAreTheOrganizationsForOthersAndTheQaPageForItsCreator() throws Exception {
        Store store = Session.signIn();
        // 9303 has creator 2, so the signed-in user sees it as an outsider; 9305 has creator 1 and
        // is seen by its creator.
        store.create("organization", json("{id:9303,name:'星河科技',createrId:2}"));
        store.create("organization", json("{id:9305,name:'晨星科技',createrId:1}"));
        // Questions are tied to an organization by userId equal to the organization's id.
        store.create("/ask-answer/ask", json("{title:'星河科技怎么加入？',userId:9303,userName:'星河科技'}"));
        store.create("/ask-answer/ask", json("{title:'别家组织的问题',userId:9398,userName:'别家'}"));
        store.create("/ask-answer/ask", json("{title:'晨星科技在招人吗？',userId:9305,userName:'晨星科技'}"));
        // Menu item 3 opens questions: for an outsider this starts QaListActivity.
        shadowOf(openHome(9303, "星河科技")).clickMenuItem(3);
        QaListActivity list = Robolectric.buildActivity(QaListActivity.class, Session.waitStarted(QaListActivity.class)).setup().get();
        Session.later(300);
        Session.waitForText(list.getWindow().getDecorView(), "星河科技怎么加入？");
        assertTrue(!Session.texts(list.getWindow().getDecorView()).contains("别家组织的问题"));

        // For its creator the same menu item starts OrganizationQaFragmentActivity instead.
        shadowOf(openHome(9305, "晨星科技")).clickMenuItem(3);
        OrganizationQaFragmentActivity qa = Robolectric.buildActivity(OrganizationQaFragmentActivity.class,
                Session.waitStarted(OrganizationQaFragmentActivity.class)).setup().get();
        Session.later(300);
        // its creator's Q&A page holds the organization's questions alone
        Session.waitForText(qa.getWindow().getDecorView(), "晨星科技在招人吗？");
        String shown = Session.texts(qa.getWindow().getDecorView()).toString();
        assertTrue(shown, !shown.contains("别家组织的问题") && !shown.contains("星河科技怎么加入？"));

        // deleting one's answer under 我的回答 (ANSWER_DELETE) takes it off the find tab's question too
        String asked = store.search("/ask-answer/ask", "别家组织的问题", "title").get(0).get("id").getAsString();
        // An answer by user 1 on the other organization's question.
        JsonObject saved = store.create("/ask-answer/answer", json("{questionId:" + asked + ",answererId:1,content:'欢迎来交流。'}"));
        // The copy leaves the stored answer record untouched while answerId is added to the copy.
        JsonObject top = saved.deepCopy();
        top.add("answerId", saved.get("id"));
        JsonObject change = new JsonObject();
        change.add("topAnswer", top);
        // Making the answer the question's topAnswer is what lets the find tab show its text under
        // that question.
        store.update("/ask-answer/ask", asked, change);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterlocutionFragment questions = null;
        for (android.support.v4.app.Fragment f : Session.findTabPages(main)) {
            if (f instanceof InterlocutionFragment) {
                questions = (InterlocutionFragment) f;
            }
        }
        ListView found = (ListView) questions.getView().findViewById(R.id.interlocution_list);
        // The answer text must show on the find tab before it is deleted, so its later absence
        // means something.
        Session.waitForRow(found, "欢迎来交流。");
        ListView answers = Session.first(qa, ListView.class);
        // getView with no convertView builds a fresh first row; its 我的回答 control switches the page
        // to the user's answers.
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.tv_my_answer).performClick();
        Session.waitForRow(answers, "欢迎来交流。");
        int row = 0;
        // The wait above has already seen this text, so the scan ends on the row that holds the
        // answer.
        while (!Session.texts(answers.getAdapter().getView(row, null, answers)).contains("欢迎来交流。")) {
            row++;
        }
        // The edit icon on that row leads to a dialog whose 确定 deletes the answer.
        answers.getAdapter().getView(row, null, answers).findViewById(R.id.editSateIv).performClick();
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The question stays on the find tab while its deleted answer's text is gone.
        assertTrue(Session.rows(found).contains("别家组织的问题"));
        assertTrue(!Session.rows(found).contains("欢迎来交流。"));
    }

    /** A question asked from the find tab while an organization's Q&A page shows all its questions leaves them shown there. */
    @Test
    public void aQuestionAskedMeanwhileLeavesTheOrganizationsQuestionsShown() throws Exception {
        Store store = Session.signIn();
        // Created by user 1, so its questions open in the creator's Q&A page.
        store.create("organization", json("{id:9309,name:'远景科技',createrId:1}"));
        store.create("/ask-answer/ask", json("{title:'远景科技在哪里？',userId:9309,userName:'远景科技'}"));
        shadowOf(openHome(9309, "远景科技")).clickMenuItem(3);
        OrganizationQaFragmentActivity qa = Robolectric.buildActivity(OrganizationQaFragmentActivity.class,
                Session.waitStarted(OrganizationQaFragmentActivity.class)).setup().get();
        Session.later(300);
        ListView questions = Session.first(qa, ListView.class);
        Session.waitForRow(questions, "远景科技在哪里？");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterlocutionFragment find = null;
        for (android.support.v4.app.Fragment f : Session.findTabPages(main)) {
            if (f instanceof InterlocutionFragment) {
                find = (InterlocutionFragment) f;
            }
        }
        // Asks a new question from the find tab while the organization's page is still alive.
        find.getView().findViewById(R.id.request_tv).performClick();
        final CreateInterlocutionActivity create = Robolectric.buildActivity(CreateInterlocutionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.interlocutionTitleEt)).setText("怎样找合伙人？");
        // Menu item 1 submits the question typed above.
        shadowOf(create).clickMenuItem(1);
        Session.waitForRow((ListView) find.getView().findViewById(R.id.interlocution_list), "怎样找合伙人？");
        // Lets remaining backend work finish before the organization's list is checked.
        Backend.settle();
        Session.later(300);
        // The organization's own question must still be listed on its page.
        assertTrue(Session.rows(questions).toString(), Session.rows(questions).contains("远景科技在哪里？"));
    }

    /** An organization's Q&A list, scrolled to its end, goes on with its next page and repeats none of the first. */
    @Test
    public void theOrganizationsQuestionsLoadTheirNextPageAtTheListsEnd() throws Exception {
        Store store = Session.signIn();
        store.create("organization", json("{id:9307,name:'远山科技',createrId:2}"));
        // Twelve questions for organization 9307, enough for the list to need a second page.
        for (int i = 1; i <= 12; i++) {
            store.create("/ask-answer/ask", json("{title:'远山问题" + i + "',userId:9307,userName:'远山科技'}"));
        }
        // Creator 2 means the signed-in user gets QaListActivity.
        shadowOf(openHome(9307, "远山科技")).clickMenuItem(3);
        QaListActivity qa = Robolectric.buildActivity(QaListActivity.class, Session.waitStarted(QaListActivity.class)).setup().get();
        Session.later(300);
        ListView list = Session.first(qa, ListView.class);
        Session.waitForRow(list, "远山问题1");
        // Reaching the end of the list asks for the next page, which must bring the twelfth
        // question.
        Session.scrollToEnd(list);
        Session.waitForRow(list, "远山问题12");
        java.util.List<String> rows = Session.rows(list);
        // The first question appears once: if a page were repeated, lastIndexOf would point past
        // indexOf and the two would differ.
        assertEquals(rows.toString(), rows.indexOf("远山问题1"), rows.lastIndexOf("远山问题1"));
    }

    @Test
    public void homePageVideosAreTheApprovedOnesForOthersAndTheVideoPageForItsCreator() throws Exception {
        Store store = Session.signIn();
        // 9304 is seen as an outsider (creator 2), 9306 by its creator (user 1).
        store.create("organization", json("{id:9304,name:'远帆航运',createrId:2}"));
        store.create("organization", json("{id:9306,name:'远帆物流',createrId:1}"));
        // kept the way CreateVideoActivity's addVideo sends them: the Aliyun part only by its id
        store.create("/video/v1/video", json("{title:'年度发布会',userId:'9304',attachment:{aliyunVideoId:'v-1'}}"));
        // status 0 marks this video as one that must not show for outsiders, beside one with no
        // status and one of another owner.
        store.create("/video/v1/video", json("{title:'内部培训',userId:'9304',status:0,attachment:{aliyunVideoId:'v-2'}}"));
        store.create("/video/v1/video", json("{title:'别家视频',userId:'9399',attachment:{aliyunVideoId:'v-3'}}"));
        // Menu item 1 opens the videos; outsiders get VideoMoreListActivity.
        shadowOf(openHome(9304, "远帆航运")).clickMenuItem(1);
        VideoMoreListActivity more = Robolectric.buildActivity(VideoMoreListActivity.class,
                Session.waitStarted(VideoMoreListActivity.class)).setup().get();
        Session.waitForText(more.getWindow().getDecorView(), "年度发布会");
        String texts = Session.texts(more.getWindow().getDecorView()).toString();
        assertTrue(texts, !texts.contains("内部培训") && !texts.contains("别家视频"));
        // Clicking position 1 of the list must open the video detail screen.
        Session.first(more, ListView.class).performItemClick(null, 1, 1);
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        // The creator gets OrganizationVideoFragmentActivity instead.
        shadowOf(openHome(9306, "远帆物流")).clickMenuItem(1);
        OrganizationVideoFragmentActivity videos = Robolectric.buildActivity(OrganizationVideoFragmentActivity.class,
                Session.waitStarted(OrganizationVideoFragmentActivity.class)).setup().get();
        Session.later(300);
        android.support.v4.app.Fragment list = videos.getSupportFragmentManager().findFragmentById(R.id.root);
        assertTrue(list instanceof com.tr.ui.video.VideoListFragment);
        // The fragment placed in R.id.root must carry this organization's id under organId.
        assertEquals(9306L, list.getArguments().getLong("organId"));
    }
}
