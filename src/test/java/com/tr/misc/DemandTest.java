/*
 * Robolectric tests of the demand pages: creating a demand through its editor, its detail page
 * with comments and the ⋯ menu, the validity date picker, the label page, my demands and
 * directories, and the two-tab finder with its filters, prices and paging. Tests sign in as one of
 * several accounts, publish through editors or seed demands straight into the Store, then drive
 * the pages and poll with Backend.idleUntil until the expected text, list or stored record shows.
 * The finder helpers flatten each tab's adapter into one string of titles, which the finder checks
 * compare against. menu() taps ⋯ again and again until the popup holds the wanted item, and two
 * tests delete the demands they published in finally blocks.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.demand.DemandDetailActivity;
import com.tr.ui.demand.FindTeacherDemandActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    /**
     * The backend starts once for the whole class.
     */
    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void teacherDemandChecksItsFieldsSavesAndOpensItsDetail() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandFindTeacherActivity(host, 1, 1, null, null, null, false);
        final FindTeacherDemandActivity create = Session.open(host);
        // With the form empty, the title is checked first and the description next.
        Screens.clickMenu(create, R.id.save_demand);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_demand_include_title)).setText("找一位数学老师");
        Screens.clickMenu(create, R.id.save_demand);
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());

        // Session.describe fills in the description that the content page would return.
        Session.describe(create, "<p>初三，每周两次。</p>");
        ((EditText) create.findViewById(R.id.et_demand_include_contact)).setText("王老师");
        // the form starts with the signed-in user's mobile; without one the phone is asked for
        ((EditText) create.findViewById(R.id.et_demand_include_phone_number)).setText("");
        // The phone was cleared above, so this save must stop at the phone check.
        Screens.clickMenu(create, R.id.save_demand);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_demand_include_phone_number)).setText("13800000000");
        Screens.clickMenu(create, R.id.save_demand);
        // The editor finishing is the sign that the save went through.
        Backend.idleUntil(create::isFinishing);

        List<JsonObject> saved = store.filter("demand", "title", "找一位数学老师");
        assertEquals(1, saved.size());
        assertEquals("王老师", saved.get(0).get("contact").getAsString());
        // After saving, the editor starts the detail of the new demand, with its id under
        // demand_id.
        Intent detailIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(DemandDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(saved.get(0).get("id").getAsString(), detailIntent.getStringExtra("demand_id"));
        // The detail is built from that Intent, so it loads the stored demand by that id.
        DemandDetailActivity detail = org.robolectric.Robolectric.buildActivity(DemandDetailActivity.class, detailIntent).setup().get();
        Session.waitForText(detail, "找一位数学老师");
        assertPublishTime(detail);

        // a comment on the detail page is kept by the server and listed under the demand
        Session.waitForText(detail, "暂无评论");
        // Sending an empty comment is refused with a toast.
        Session.find(detail.getWindow().getDecorView(), "发送").performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(detail.getWindow().getDecorView(), "写评论")).setText("我可以试试");
        Session.find(detail.getWindow().getDecorView(), "发送").performClick();
        Session.waitForToast("评论成功");
        // The comment is listed after the commenter's name and a full-width colon.
        Session.waitForText(detail, "测试用户：我可以试试");
        // Exactly one demandComment is stored for this demand id.
        assertEquals(1, store.filter("demandComment", "demandId", saved.get(0).get("id").getAsString()).size());

        // 编辑 from the detail's menu: once the editor saves, the detail page shows the change
        retitle(detail, "找一位物理老师");
    }

    /** An edit keeps the demand's publish time: its detail still shows 发布时间, and 找项目 its row with the time. */
    @Test
    public void anEditedDemandKeepsItsPublishTime() throws Exception {
        Session.signIn();
        // Published through 找项目, so the finder's first tab lists it.
        Session.publish(Session.demandEditor("找项目"), "婚前财产协议咨询");
        com.tr.ui.demand.FindDemandActivity finder = finder();
        // The tab-0 row of the title gives the Intent the detail is built from.
        DemandDetailActivity detail = org.robolectric.Robolectric.buildActivity(DemandDetailActivity.class,
                open(finder, 0, "婚前财产协议咨询")).setup().get();
        Session.waitForText(detail, "婚前财产协议咨询");
        // retitle waits until the detail shows the new title, so the publish time below is checked
        // on the refreshed page.
        retitle(detail, "婚前财产协议咨询（两套房）");
        assertPublishTime(detail);
        // A new finder is built so that its list is loaded fresh after the edit.
        finder = finder();
        android.view.View row = listed(finder.getSupportFragmentManager().getFragments().get(0).getView(), "婚前财产协议咨询（两套房）");
        // The row's texts must hold a clock time such as 14:05, or 昨天; the texts are the failure
        // message.
        assertTrue(Session.texts(row).toString(), java.util.regex.Pattern.compile("\\d{2}:\\d{2}|昨天").matcher(Session.texts(row).toString()).find());
    }

    /** 需要投资 published with no contact and phone: ⋯ → 编辑 and 保存 keep the fields' prompts out of them. */
    @Test
    public void anEditedDemandWithoutContactDoesNotSaveThePrompts() throws Exception {
        Store store = Session.signIn();
        // The editor is opened by name, and both contact fields are emptied below, which leaves
        // their prompts showing.
        Activity create = Session.demandEditor("需要投资");
        ((EditText) Session.find(create, "请输入标题")).setText("寻找天使轮投资方");
        Session.describe(create, "<p>详情</p>");
        ((EditText) Session.find(create, "请输入联系人")).setText("");
        ((EditText) Session.find(create, "请输入联系电话")).setText("");
        Session.save(create);
        // Saving opens the detail of the new demand.
        DemandDetailActivity detail = Session.open(create);
        Session.waitForText(detail, "寻找天使轮投资方");
        Activity edit = editor(detail);
        // The editor is saved without changes; this save is the edit under test.
        Session.save(edit);
        JsonObject saved = store.filter("demand", "title", "寻找天使轮投资方").get(0);
        // The whole stored record is searched as text, so the prompts must not appear in any
        // field.
        assertTrue(saved.toString(), !saved.toString().contains("从个人信息获取") && !saved.toString().contains("填写手机号"));
    }

    /** 保存 in the menu of 李四's demand: the editor it opens publishes the user's own copy and opens that. */
    @Test
    public void savingAnothersDemandPublishesTheUsersCopyAndOpensIt() throws Exception {
        // The other account publishes first; the test account then signs in, and the store its
        // sign-in returns is used for lookups and cleanup.
        Session.signIn("lisi");
        Session.publish(Session.demandEditor("找项目"), "寻找物流合作项目");
        Store store = Session.signIn("test");
        // The try and finally make the cleanup run even when an assertion fails.
        try {
            DemandDetailActivity detail = org.robolectric.Robolectric.buildActivity(DemandDetailActivity.class,
                    open(finder(), 0, "寻找物流合作项目")).setup().get();
            Session.waitForText(detail, "寻找物流合作项目");
            // 保存 on another user's demand opens an editor instead of saving at once.
            menu(detail, "保存");
            Activity copy = Session.open(detail);
            Session.save(copy);
            // The copy is the test account's demand with the same title; findFirst().get() throws
            // when there is none.
            JsonObject mine = store.filter("demand", "ownerId", com.tr.App.getUserID()).stream()
                    .filter(d -> "寻找物流合作项目".equals(d.get("title").getAsString())).findFirst().get();
            Intent opened = shadowOf(copy).getNextStartedActivity();
            assertEquals(DemandDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The copy's editor must open the copy's detail, not the original's.
            assertEquals(mine.get("id").getAsString(), opened.getStringExtra("demand_id"));
        } finally {
            // neither left for the other tests of the class
            for (JsonObject demand : store.search("demand", "寻找物流合作项目", "title")) {
                store.delete("demand", demand.get("id").getAsString());
            }
        }
    }

    /** ⋯ → 编辑 on the detail: the editor it opens. */
    private static Activity editor(DemandDetailActivity detail) throws Exception {
        // The menu works only once the detail has loaded, and menu() waits for that.
        menu(detail, "编辑");
        return Session.open(detail);
    }

    /** ⋯ → 编辑 on the detail: the editor it opens saves the new title, and the detail shows it. */
    private static void retitle(DemandDetailActivity detail, String title) throws Exception {
        Activity edit = editor(detail);
        ((EditText) edit.findViewById(R.id.et_demand_include_title)).setText(title);
        // retitle saves and then waits on the detail that is still open behind the editor, so that
        // detail must refresh by itself.
        Session.save(edit);
        Session.waitForText(detail, title);
    }

    /**
     * 李四's demand, filed in 发布需求 → 找项目 → 目录 under a directory of his, is among his 我的需求 (not the seed's, which
     * is 测试用户's) and listed under the directory there, until ⋯ → 编辑 unticks the directory.
     */
    @Test
    public void aDemandFiledThroughItsEditorIsListedUnderItsDirectoryUntilAnEditDropsIt() throws Exception {
        Session.signIn("lisi");
        // Publishes a demand filed under a new directory; the returned detail stays open for the
        // edit at the end.
        DemandDetailActivity detail = publishFiled("外包开发项目", "招募安卓外包");
        Activity mine = Session.mine("需求");
        android.widget.ListView list = Session.first(mine, android.widget.ListView.class);
        Session.waitForRow(list, "招募安卓外包");
        // The seed demand belongs to the test account, so it must not be among this account's
        // demands.
        assertTrue(!Session.rows(list).contains("寻找软件外包团队"));
        // 目录's row of the directory counts the one demand filed under it
        Session.tap(mine.getWindow().getDecorView(), "目录");
        Activity directories = Session.open(mine);
        android.widget.ListView tree = (android.widget.ListView) directories.findViewById(R.id.categoryLv);
        Session.waitForRow(tree, "外包开发项目");
        // The directory's count is the text right after its name in the rows' texts: 1 for the
        // single demand filed there.
        assertEquals("1", Session.rows(tree).get(Session.rows(tree).indexOf("外包开发项目") + 1));
        // Opening the directory must list the demand on its BrowseCategoryResourse page.
        Session.waitForText(Session.openDirectory(directories, "外包开发项目", com.common.category.BrowseCategoryResourse.class).getWindow().getDecorView(), "招募安卓外包");

        Session.waitForText(detail, "招募安卓外包");
        Activity edit = editor(detail);
        // Picking the same directory again in the editor unticks it.
        Session.pickDirectory(edit, "外包开发项目");
        Session.save(edit);
        // After the save, the directory's page shows 0个资源.
        Session.waitForText(Session.filedUnder(Session.mine("需求"), "外包开发项目"), "0个资源");
    }

    private static void assertPublishTime(DemandDetailActivity detail) {
        // Matches 发布时间 followed by a date and time in yyyy-MM-dd HH:mm form anywhere in the
        // window's texts.
        assertTrue(java.util.regex.Pattern.compile("发布时间：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")
                .matcher(Session.texts(detail.getWindow().getDecorView()).toString()).find());
    }

    @Test
    public void myDemandsListTheUsersDemandsAndOpenTheDetail() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        // Arguments false, 0 and "1".
        ENavigate.startMyDemandActivity(host, false, 0, "1");
        com.tr.ui.demand.MyDemandActivity mine = Session.open(host);
        android.widget.ListView list = Session.first(mine, android.widget.ListView.class);
        // waitForItem returns the position once the title is listed, and the same number is passed
        // as the row id.
        int position = Session.waitForItem(list, "寻找软件外包团队");
        list.performItemClick(null, position, position);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(DemandDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 301 is the seed demand's id, the same id the finder test expects for this title.
        assertEquals("301", detail.getStringExtra("demand_id"));
    }

    @Test
    public void validityPickerStartsLongTermAndReturnsIt() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandFindTeacherActivity(host, 1, 1, null, null, null, false);
        FindTeacherDemandActivity create = Session.open(host);
        create.findViewById(R.id.valid_date).performClick();
        // The picker is opened with isLongValid true, so long-term starts out selected.
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(true, pick.getBooleanExtra("isLongValid", false));
        com.tr.ui.demand.ChooseValidDateActivity dates = org.robolectric.Robolectric.buildActivity(
                com.tr.ui.demand.ChooseValidDateActivity.class, pick).setup().get();
        // blue_select being visible marks long-term as the current choice.
        assertEquals(android.view.View.VISIBLE, dates.findViewById(R.id.blue_select).getVisibility());
        Screens.clickMenu(dates, R.id.category_done);
        Intent result = shadowOf(dates).getResultIntent();
        assertEquals(true, result.getBooleanExtra("isLongValid", false));
        // The picker's result is handed to the editor, which then shows 长期有效.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("长期有效", ((android.widget.TextView) create.findViewById(R.id.date_tv)).getText().toString());
    }

    /** 有效期: a start day after the chosen end day is refused, and 保存 hands back the end day with no start. */
    @Test
    public void validityPickerReturnsNoRefusedStartDay() throws Exception {
        Session.signIn();
        Activity editor = Session.demandEditor("需要投资");
        Session.tap(editor.getWindow().getDecorView(), "有效期");
        Intent pick = shadowOf(editor).getNextStartedActivity();
        com.tr.ui.demand.ChooseValidDateActivity dates = org.robolectric.Robolectric.buildActivity(
                com.tr.ui.demand.ChooseValidDateActivity.class, pick).setup().get();
        // One Calendar is moved twice: the end is today plus 10 days, then the start is today plus
        // 15, five days after the end.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 10);
        // The end day is taken as text before the Calendar moves on, since pickDay formats the day
        // at call time.
        String end = pickDay(dates, "结束时间", day);
        day.add(java.util.Calendar.DAY_OF_MONTH, 5);
        pickDay(dates, "开始时间", day);
        // A start later than the end is refused with a toast.
        assertEquals("开始时间不能在结束时间之前", ShadowToast.getTextOfLatestToast());
        Screens.clickMenu(dates, R.id.category_done);
        Intent result = shadowOf(dates).getResultIntent();
        assertEquals(end, result.getStringExtra("endTime"));
        // The refused start is not kept: fromTime comes back as an empty string, while endTime is
        // the end day.
        assertEquals("", result.getStringExtra("fromTime"));
    }

    /** Taps the row and, in the date picker it opens, the day: the day as the rows show it. */
    private static String pickDay(Activity dates, String row, java.util.Calendar day) throws Exception {
        Session.tap(dates.getWindow().getDecorView(), row);
        // The picker is the latest AlertDialog shown.
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // DatePicker and Calendar both count months from 0, so the Calendar's month passes through
        // unchanged.
        Session.first(picker.getWindow().getDecorView(), android.widget.DatePicker.class).updateDate(
                day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted before the day is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Uses yyyy-MM-dd in the default time zone, the same one Calendar.getInstance uses, so the
        // text names the day that was picked.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @Test
    public void categoryPickedFromTheListShowsOnTheForm() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandFindTeacherActivity(host, 1, 1, null, null, null, false);
        FindTeacherDemandActivity create = Session.open(host);
        create.findViewById(R.id.rl_demand_include_category).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        // The category row opens CategoryListActivity; its result is handed back directly, with a
        // CategoryItem under category.
        assertEquals(com.tr.ui.home.CategoryListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("category", new com.tr.model.home.CategoryItem("数学", 360)));
        assertEquals("数学", ((android.widget.TextView) create.findViewById(R.id.tv_demand_include_category)).getText().toString());
    }

    @Test
    public void labelPageListsTheDemandsUnderTheTag() throws Exception {
        com.tr.backend.Store store = Session.signIn();
        // Seeded with tag id "9" and demandType 355; the LabelData below uses the same id and
        // name.
        String id = store.create("demand", Session.json("{\"title\":\"招聘安卓工程师\",\"demandType\":355,"
                + "\"tags\":[{\"id\":\"9\",\"name\":\"招聘\"}]}")).get("id").getAsString();
        com.tr.model.demand.LabelData label = new com.tr.model.demand.LabelData();
        label.id = 9;
        label.tag = "招聘";
        Activity host = Session.host();
        ENavigate.startDemandLableActivity(host, label, com.tr.ui.demand.DemandLableActivity.ModulesType.DemandModules, false);
        com.tr.ui.demand.DemandLableActivity labelled = Session.open(host);
        android.widget.ListView list = Session.first(labelled, android.widget.ListView.class);
        int position = Session.waitForItem(list, "招聘安卓工程师");
        // Only the tagged demand is listed, none of the rest of the store.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, position, position);
        Intent detail = shadowOf(labelled).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra("demand_id"));
        // The detail Intent carries the demand type as a string, as well as the id.
        assertEquals("355", detail.getStringExtra("demand_type"));
    }

    /** 找项目 lists the demands of the project classes (249), 找服务 those of the service classes (250); a row opens its detail. */
    @Test
    public void finderTabsListTheirClassesDemandsAndOpenTheTappedOne() throws Exception {
        Store store = Session.signIn();
        // A demand of type 549 is seeded, to be listed under 找服务.
        String service = store.create("demand", Session.json("{title:'教初三数学',demandType:549}")).get("id").getAsString();
        Activity host = Session.host();
        ENavigate.startFindNewDemandActivity(host);
        com.tr.ui.demand.FindDemandActivity finder = Session.open(host);
        // Each tab gets one "|" before its titles, so splitting with limit -1 gives an empty first
        // part, tab 0 at index 1 and tab 1 at index 2; for "|a,|" the -1 keeps the trailing empty
        // part, so index 2 exists and the wait does not throw while the second tab is still empty.
        Backend.idleUntil(() -> titles(finder).split("\\|", -1)[2].contains("教初三数学")
                && titles(finder).split("\\|", -1)[1].contains("寻找软件外包团队"));
        assertTrue(titles(finder).split("\\|")[1].contains("寻找软件外包团队"));
        // Neither demand may appear in the other tab.
        assertTrue(!titles(finder).split("\\|")[1].contains("教初三数学") && !titles(finder).split("\\|")[2].contains("寻找软件外包团队"));
        // Each entry is a tab label, a title and the demand id expected.
        String[][] tabs = {{"找项目", "寻找软件外包团队", "301"}, {"找服务", "教初三数学", service}};
        for (int i = 0; i < tabs.length; i++) {
            Intent detail = open(finder, i, tabs[i][1]);
            assertEquals(DemandDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(tabs[i][2], detail.getStringExtra("demand_id"));
        }
    }

    /** Taps the finder's tab (0 找项目, 1 找服务) and in it the row of that title: the Intent the row starts. */
    private static Intent open(com.tr.ui.demand.FindDemandActivity finder, int tab, String title) throws Exception {
        // Tabs are switched by tapping their labels, and the tab index also picks the fragment.
        Session.find(finder.getWindow().getDecorView(), tab == 0 ? "找项目" : "找服务").performClick();
        // The row is the list's direct child, so getPositionForView finds its adapter position.
        android.view.View row = listed(finder.getSupportFragmentManager().getFragments().get(tab).getView(), title);
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        return shadowOf(finder).getNextStartedActivity();
    }

    /** The row of the tab's page that shows the title, once it is listed, scrolled down to. */
    private static android.view.View listed(android.view.View page, String title) throws Exception {
        // waitForRow waits for the title in the adapter; the row view may not exist yet, since a
        // ListView creates views only for visible rows.
        android.widget.ListView list = Session.first(page, android.widget.ListView.class);
        Session.waitForRow(list, title);
        // Moves the selection down one row at a time, idling after each, until a view with the
        // title is created or the list ends.
        for (int i = 0; Session.find(page, title) == null && i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        android.view.View row = Session.find(page, title);
        // Climbs from the text view to the ListView's direct child, which is the row itself.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (android.view.View) row.getParent();
        }
        return row;
    }

    /** Each filter of 找项目 (area, type, industry), picked in its pop-up, narrows the list. */
    @Test
    public void finderFiltersNarrowTheList() throws Exception {
        Store store = Session.signIn();
        // Two JSON fragments shared by the seeded demands: Beijing as province and city, and an
        // industry with a category.
        String beijing = "area:{province:{id:'11',name:'北京'},city:{id:'1101',name:'北京市'}}";
        String software = "industry:{industry:{id:'14071',name:'信息技术'},catagory:{id:'140711',name:'软件开发'}}";
        String[] demands = {
            "{title:'北京软件外包',demandType:422," + beijing + "," + software + "}",
            "{title:'上海软件外包',demandType:422,area:{province:{id:'31',name:'上海'}}}",
            "{title:'北京项目合作',demandType:421," + beijing + "}",
            "{title:'北京银行外包',demandType:422," + beijing + ",industry:{industry:{id:'14072',name:'金融'}}}"};
        for (String demand : demands) {
            store.create("demand", Session.json(demand));
        }
        final com.tr.ui.demand.FindDemandActivity finder = finder();
        // endsWith, because demands from the seed and from earlier tests may come before the four,
        // which follow in the order created.
        Backend.idleUntil(() -> titles(finder).split("\\|", -1)[1].endsWith("北京软件外包,上海软件外包,北京项目合作,北京银行外包,"));
        android.view.View page = finder.getSupportFragmentManager().getFragments().get(0).getView();
        // Each filter picks a first-level and a second-level option in the pop-up of the named bar
        // item.
        Session.filter(page, "区域", "北京", "全部");
        // startsWith "|...|" pins tab 0 to exactly these titles: the Shanghai demand drops out.
        Backend.idleUntil(() -> titles(finder).startsWith("|北京软件外包,北京项目合作,北京银行外包,|"));
        Session.filter(page, "分类", "项目外包", "外包");
        // Only the two seeded with demandType 422 stay.
        Backend.idleUntil(() -> titles(finder).startsWith("|北京软件外包,北京银行外包,|"));
        Session.filter(page, "行业", "信息技术", "软件开发");
        // Only the one with the 软件开发 category stays.
        Backend.idleUntil(() -> titles(finder).startsWith("|北京软件外包,|"));
    }

    /** 找项目 → 价格: a range (不限 heading them) lists the demands whose sum, as the 找项目 editor sent it, lies in it. */
    @Test
    public void priceFilterListsTheDemandsWhoseSumLiesInTheRange() throws Exception {
        Session.signIn();
        Activity editor = Session.demandEditor("找项目");
        ((EditText) Session.find(editor, "请输入金额")).setText("20");
        // 单位 opens a popup whose first texts are 取消 and 确认, above a list of units.
        Session.tap(editor.getWindow().getDecorView(), "单位");
        android.view.View units = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(java.util.Arrays.asList("取消", "确认"), Session.texts(units).subList(0, 2));
        android.widget.ListView unitList = Session.first(units, android.widget.ListView.class);
        // With 万元, 20 means 200000; the second demand's unit is left as it is, with 8000.
        unitList.performItemClick(null, Session.rows(unitList).indexOf("万元"), 0);
        Session.publish(editor, "开发小程序");
        editor = Session.demandEditor("找项目");
        ((EditText) Session.find(editor, "请输入金额")).setText("8000");
        Session.publish(editor, "维护官网");

        final com.tr.ui.demand.FindDemandActivity finder = finder();
        android.view.View page = finder.getSupportFragmentManager().getFragments().get(0).getView();
        Backend.idleUntil(() -> titles(finder).split("\\|", -1)[1].contains("维护官网"));
        // 10万以下 must list only the 8000 demand.
        Session.filter(page, "价格", "CNY-人民币", "10万以下");
        Backend.idleUntil(() -> titles(finder).startsWith("|维护官网,|"));
        // The bar item now reads 10万以下, the last choice, so that label is the one tapped; 10万-50万
        // then lists only the 20 万元 demand.
        Session.filter(page, "10万以下", "CNY-人民币", "10万-50万");
        Backend.idleUntil(() -> titles(finder).startsWith("|开发小程序,|"));
    }

    /** 找项目 → 价格 → 自定义 shows the custom amount form in place of the lists; its 取消 brings the lists back. */
    @Test
    public void customPriceShowsItsFormInPlaceOfTheLists() throws Exception {
        Session.signIn();
        android.view.View page = finder().getSupportFragmentManager().getFragments().get(0).getView();
        // Session.pick returns the popup, and idling lets its switch to the form run.
        android.view.View popup = Session.pick(page, "价格", "CNY-人民币", "自定义").getContentView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Session.find(popup, "最低金额").isShown() && Session.find(popup, "最高金额").isShown());
        assertTrue(Session.texts(popup).toString(), Session.texts(popup).contains("确定") && !Session.texts(popup).contains("CNY-人民币"));
        // 取消 must hide the form and bring back the currency list.
        Session.tap(popup, "取消");
        assertTrue(!Session.find(popup, "最低金额").isShown() && Session.texts(popup).contains("CNY-人民币")
                && !Session.texts(popup).contains("确定"));
    }

    /** 找项目 → 价格 → 自定义: a range typed with the one decimal its fields keep closes the form and lists the demands within it. */
    @Test
    public void customPriceWithADecimalListsTheDemandsWithinIt() throws Exception {
        Session.signIn();
        // 15000 and 8000 are the two sums the range below is set against.
        Activity editor = Session.demandEditor("找项目");
        ((EditText) Session.find(editor, "请输入金额")).setText("15000");
        Session.publish(editor, "校对译稿");
        editor = Session.demandEditor("找项目");
        ((EditText) Session.find(editor, "请输入金额")).setText("8000");
        Session.publish(editor, "排版画册");

        final com.tr.ui.demand.FindDemandActivity finder = finder();
        android.view.View page = finder.getSupportFragmentManager().getFragments().get(0).getView();
        Backend.idleUntil(() -> projects(finder).contains("校对译稿") && projects(finder).contains("排版画册"));
        android.widget.PopupWindow popup = Session.pick(page, "价格", "CNY-人民币", "自定义");
        // The range 1.2 to 2.5 must keep 15000 inside and 8000 outside, so the figures are not
        // read as plain yuan.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) Session.find(popup.getContentView(), "最低金额")).setText("1.2");
        ((EditText) Session.find(popup.getContentView(), "最高金额")).setText("2.5");
        Session.tap(popup.getContentView(), "确定");
        // The form must close after 确定; the latest toast is the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), !popup.isShowing());
        Backend.idleUntil(() -> projects(finder).contains("校对译稿") && !projects(finder).contains("排版画册"));
    }

    /** A demand made through 发布需求 → 找医生 is listed under 找项目, its type (377) lying under the project classes. */
    @Test
    public void aDoctorDemandFromItsEditorIsListedUnderFindProjects() throws Exception {
        Session.signIn();
        // Published through the 找医生 editor opened by name.
        Session.publish(Session.demandEditor("找医生"), "找骨科医生");
        final com.tr.ui.demand.FindDemandActivity finder = finder();
        Backend.idleUntil(() -> titles(finder).split("\\|", -1)[1].contains("找骨科医生"));
        // It must not show in the 找服务 tab, at index 2.
        assertTrue(!titles(finder).split("\\|", -1)[2].contains("找骨科医生"));
    }

    /** 找项目 lists 20 demands, and the rest once scrolled to its end (26 published and the seed's), each once. */
    @Test
    public void findProjectsListsTheRestOnceScrolledToItsEnd() throws Exception {
        Store store = Session.signIn();
        final List<String> published = new java.util.ArrayList<String>();
        // The try and finally make the cleanup run even when the test fails.
        try {
            // 26 demands, titled 第1标段 to 第26标段, whose titles are kept for the final check.
            for (int i = 1; i <= 26; i++) {
                published.add("第" + i + "标段");
                Session.publish(Session.demandEditor("找项目"), "第" + i + "标段");
            }
            final com.tr.ui.demand.FindDemandActivity finder = finder();
            // The first page holds exactly 20, which leaves at least 7 titles, the seed's
            // included, for later pages.
            Backend.idleUntil(() -> projects(finder).size() == 20);
            // Scrolling to the end loads the next page.
            Session.scrollToEnd(Session.first(finder.getSupportFragmentManager().getFragments().get(0).getView(), android.widget.ListView.class));
            Backend.idleUntil(() -> projects(finder).containsAll(published) && projects(finder).contains("寻找软件外包团队"));
            // A HashSet of the titles must be as large as the list, so no demand is listed twice.
            assertEquals(projects(finder).toString(), new java.util.HashSet<String>(projects(finder)).size(), projects(finder).size());
        } finally {
            // none of them left for the other tests of the class
            for (JsonObject demand : store.search("demand", "标段", "title")) {
                store.delete("demand", demand.get("id").getAsString());
            }
        }
    }

    /** The demand titles 找项目 holds. */
    private static List<String> projects(com.tr.ui.demand.FindDemandActivity finder) {
        // For "|x,y,|z,", index 1 is "x,y,", which split(",") turns into [x, y] because trailing
        // empty strings are dropped; an empty tab gives one empty string.
        return java.util.Arrays.asList(titles(finder).split("\\|", -1)[1].split(","));
    }

    /** 我的 → 应用 → 需求 on the home screen (which loads the currencies the price filter offers). */
    private static com.tr.ui.demand.FindDemandActivity finder() throws Exception {
        // A fresh MainActivity; the 应用 row of its list leads to the apps page.
        com.tr.ui.home.MainActivity main = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("应用"), 0);
        Activity apps = Session.open(main);
        apps.findViewById(R.id.tv_demand).performClick();
        // Waits until the app data holds a non-empty currency list.
        Backend.idleUntil(() -> com.tr.App.getApp().getAppData().getListMoneyType() != null
                && !com.tr.App.getApp().getAppData().getListMoneyType().isEmpty());
        // The finder is the activity that the 需求 tap started.
        return Session.open(apps);
    }

    /** The demand titles each of the finder's two tabs holds. */
    private static String titles(com.tr.ui.demand.FindDemandActivity finder) {
        StringBuilder titles = new StringBuilder();
        // One part per fragment, in the fragment manager's order, tab 0 first.
        for (android.support.v4.app.Fragment page : finder.getSupportFragmentManager().getFragments()) {
            android.widget.Adapter adapter = Session.first(page.getView(), android.widget.ListView.class).getAdapter();
            titles.append("|");
            for (int i = 0; i < adapter.getCount(); i++) {
                // Only NewDemandListItem entries count; other adapter items are skipped.
                if (adapter.getItem(i) instanceof com.tr.model.demand.NewDemandListItem) {
                    titles.append(((com.tr.model.demand.NewDemandListItem) adapter.getItem(i)).title).append(",");
                }
            }
        }
        return titles.toString();
    }

    @Test
    public void aDemandDeletedFromItsDetailLeavesTheFinderTabs() throws Exception {
        Store store = Session.signIn();
        // Seeded as the signed-in user's own, so the detail offers 删除.
        String id = store.create("demand", Session.json("{\"title\":\"出租办公场地\",\"demandType\":549,\"ownerId\":\""
                + com.tr.App.getUserID() + "\"}")).get("id").getAsString();
        Activity host = Session.host();
        ENavigate.startFindNewDemandActivity(host);
        final com.tr.ui.demand.FindDemandActivity finder = Session.open(host);
        // The finder is opened first and stays open through the delete.
        Backend.idleUntil(() -> titles(finder).split("\\|", -1)[2].contains("出租办公场地"));
        // An empty string as the second argument and the id as the third.
        ENavigate.startNewDemandDetailActivity(host, "", id);
        DemandDetailActivity detail = Session.open(host);
        Session.waitForText(detail, "出租办公场地");
        delete(detail);
        // The store must no longer find the id.
        assertEquals(null, store.find("demand", id));
        // The finder built before the delete must drop the demand without being reopened.
        assertTrue(!titles(finder).contains("出租办公场地"));
    }

    /**
     * 李四 collects 测试用户's 滨江码头照明改造 from 找项目 and leaves 我的收藏 → 需求 open; once 测试用户 has deleted it, its row
     * there opens a detail that says it could not load it, where the detail threw.
     */
    @Test
    public void aDeletedDemandOpenedFromARowStillShownSaysSo() throws Exception {
        Session.signIn();
        Activity editor = Session.demandEditor("找项目");
        Session.publish(editor, "滨江码头照明改造");
        // The test account's own detail stays open, to delete from later.
        DemandDetailActivity own = Session.open(editor);
        Session.waitForText(own, "滨江码头照明改造");
        // The second account collects the demand.
        Session.signIn("lisi");
        com.tr.ui.demand.FindDemandActivity finder = finder();
        Backend.idleUntil(() -> projects(finder).contains("滨江码头照明改造"));
        DemandDetailActivity detail = org.robolectric.Robolectric.buildActivity(DemandDetailActivity.class, open(finder, 0, "滨江码头照明改造")).setup().get();
        Session.waitForText(detail, "滨江码头照明改造");
        menu(detail, "收藏");
        // 收藏 asks for confirmation in a dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        Session.waitForToast("收藏成功");
        Activity main = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("我的收藏"), 0);
        com.tr.ui.knowledge.MyCollectionActivity collection = Session.open(main);
        collection.findViewById(R.id.layout_demand).performClick();
        // Lets the collection page's timed work run for one second before the fragment is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // mFragments at index 3 holds the list checked here.
        android.view.View collected = collection.mFragments.get(3).getView();
        Session.waitForRow((android.widget.ListView) collected.findViewById(R.id.home_frg_regions_listview), "滨江码头照明改造");

        // Switches accounts to delete through the detail that is still open, then back again,
        // without refreshing the collection.
        Session.signIn("test");
        delete(own);
        Session.signIn("lisi");
        // The row, still shown, opens a detail for a demand that is no longer stored.
        Session.clickRow(collected, "滨江码头照明改造");
        // The detail is built from the started Intent and must report the failed load with a
        // toast.
        org.robolectric.Robolectric.buildActivity(DemandDetailActivity.class, Session.waitStarted(DemandDetailActivity.class)).setup();
        Session.waitForToast("获取需求详情失败");
    }

    /** 张三's demand filed under his 待清理需求, opened from the directory's page and deleted through ⋯ → 删除, is gone from that page on return. */
    @Test
    public void aDeletedDemandLeavesItsDirectory() throws Exception {
        Session.signIn("zhangsan");
        // The returned detail is not used; the demand is reached again through its directory.
        publishFiled("待清理需求", "旧仓库转租");
        com.common.category.BrowseCategoryResourse page = Session.filedUnder(Session.mine("需求"), "待清理需求");
        Session.waitForText(page, "旧仓库转租");
        Session.clickRow(page, "旧仓库转租");
        DemandDetailActivity detail = Session.open(page);
        Session.waitForText(detail, "旧仓库转租");
        delete(detail);
        // The detail's result is delivered to the directory page under the Intent that started the
        // detail, as on a real return.
        shadowOf(page).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // 0个资源 once the page has reloaded after the return.
        Session.waitForText(page, "0个资源");
        assertTrue(!Session.texts(page.getWindow().getDecorView()).contains("旧仓库转租"));
    }

    /** 发布需求 → 找项目, filed through 目录 under a new directory of the user's, published: the demand's detail. */
    private static DemandDetailActivity publishFiled(String directory, String title) throws Exception {
        Activity editor = Session.demandEditor("找项目");
        // The directory is created first and then ticked.
        Session.newDirectory(editor, directory);
        Session.pickDirectory(editor, directory);
        Session.publish(editor, title);
        // After publishing, the editor starts the new demand's detail, which is returned.
        return Session.open(editor);
    }

    /** ⋯ → 删除 on the detail, confirmed: the detail closes. */
    private static void delete(DemandDetailActivity detail) throws Exception {
        menu(detail, "删除");
        // Confirms in the dialog; the detail finishes once the delete is done.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        Backend.idleUntil(detail::isFinishing);
    }

    /** ⋯ on the detail, once its details are in (the menu opens only then), and the item of the menu it shows. */
    private static void menu(DemandDetailActivity detail, String item) throws Exception {
        // Taps ⋯ on every poll, since before the details load the tap shows no menu; the poll is
        // done when the latest popup is showing and holds the item.
        Backend.idleUntil(() -> {
            detail.findViewById(R.id.demandMoreIv).performClick();
            android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && Session.find(popup.getContentView(), item) != null;
        });
        // The item is clicked in the latest popup, the one the last poll checked.
        Session.find(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
    }

    /** 对接 in a demand's menu docks that demand: each resource 确认 lists stands beside it. */
    @Test
    public void dockingADemandShowsItBesideTheResources() throws Exception {
        Store store = Session.signIn();
        String id = store.create("demand", Session.json("{\"title\":\"招聘移动端工程师\",\"ownerId\":\""
                + com.tr.App.getUserID() + "\"}")).get("id").getAsString();
        // a person of the user's own, as 创建人脉 saves him
        store.create("person", Session.json("{name:'王五',createUserId:" + com.tr.App.getUserID() + "}"));
        Activity host = Session.host();
        ENavigate.startNewDemandDetailActivity(host, "", id);
        DemandDetailActivity detail = Session.open(host);
        Session.waitForText(detail, "招聘移动端工程师");
        menu(detail, "对接");
        com.tr.ui.home.JointResourceActivity joint = Session.open(detail);
        android.widget.TextView people = (android.widget.TextView) joint.findViewById(R.id.docking_people);
        // The expected count is however many persons the user created in the store, seed included.
        String made = String.valueOf(store.filter("person", "createUserId", com.tr.App.getUserID()).size());
        Backend.idleUntil(() -> made.equals(people.getText().toString()));
        // 确认 starts the docking and opens the result page.
        Session.find(joint.getWindow().getDecorView(), "确认").performClick();
        com.tr.ui.home.JointResourceResultActivity result = Session.open(joint);
        android.widget.ListView groups = (android.widget.ListView) result.findViewById(R.id.joint_resource_result_listview);
        Session.waitForRow(groups, "人脉");
        // The index of 人脉 among the texts is halved to get its row, on the basis that each row
        // gives two texts: index 2 means row 1.
        groups.performItemClick(null, Session.rows(groups).indexOf("人脉") / 2, 0);
        com.tr.ui.home.JointResourceDetailActivity resources = Session.open(result);
        List<String> rows = Session.rows((android.widget.ListView) resources.findViewById(R.id.listView_joint_detail));
        // The rows must show the person, the docked demand and the group heading.
        assertEquals(rows.toString(), true, rows.contains("王五") && rows.contains("招聘移动端工程师") && rows.contains("我的人脉"));
    }
}

