package com.tr.misc;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OmnipotentCreateActivity;
import com.tr.ui.im.IMRelationSelectActivity;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.work.WorkCreateActivity;
import com.tr.ui.work.WorkNewActivity;
import com.tr.ui.work.WorkNewTaskActivity;
import com.tr.ui.work.WorkNewTaskFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /** A task as the task editor sends it: made by the user of id creator, with the user of id member beside him. */
    private static String task(Store store, String title, String finished, String end, int creator, int member) {
        return store.create("/gtaffair/affair", Session.json("{\"title\":\"" + title + "\",\"type\":\"1\",\"finished\":\"" + finished
                + "\",\"owerFinished\":\"0\",\"childFinished\":\"0\",\"affairChildren\":[],\"color\":3,\"finishLog\":\"\","
                + "\"infoStr\":\"\",\"infos\":[],\"location\":\"\",\"relations\":[],\"remindType\":\"o\",\"repeatType\":\"o\","
                + "\"remindTime\":\"\",\"startTime\":\"20260101 09:00:00\",\"endTime\":\"" + end + "\",\"userId\":\"" + creator
                + "\",\"memebers\":[{\"memeberId\":" + creator + ",\"type\":\"c\",\"deviceType\":\"1\"},{\"memeberId\":" + creator
                + ",\"type\":\"o\",\"deviceType\":\"1\"}" + (member == 0 ? "" : ",{\"memeberId\":" + member
                + ",\"type\":\"m\",\"deviceType\":\"1\"}") + "]}")).get("id").getAsString();
    }

    @Test
    public void taskTabsShowTheUsersOpenAndFinishedTasksApart() throws Exception {
        final Store store = Session.signIn();
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        final String open = task(store, "准备投标材料", "0", today, 1, 0);
        task(store, "归档旧合同", "1", "20200101 18:00:00", 1, 0);
        task(store, "张三的周报", "0", "20991231 18:00:00", 2, 0);
        // the task list is the work screen's second page; a task due today is still underway
        final WorkFragmentActivity work = Session.work();
        Session.waitForText(work, "准备投标材料");
        assertFalse(Session.texts(work.getWindow().getDecorView()).toString().contains("归档旧合同"));
        assertFalse(Session.texts(work.getWindow().getDecorView()).toString().contains("张三的周报"));
        // the row's check box finishes the task
        ListView tasks = listHolding(work.getWindow().getDecorView(), "准备投标材料");
        Session.first(tasks.getAdapter().getView(row(tasks, "准备投标材料"), null, tasks), android.widget.CheckBox.class).performClick();
        com.tr.Backend.idleUntil(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                return "1".equals(store.find("/gtaffair/affair", open).get("finished").getAsString());
            }
        });

        View finished = work.findViewById(R.id.finished_layout);
        finished.performClick();
        Session.waitForText(work, "归档旧合同");
        // the finished task is among them now
        Session.waitForText(work, "准备投标材料");
    }

    /** A task's page, turned with the device, still shows the task once. */
    @Test
    public void aTasksPageTurnedShowsTheTaskOnce() throws Exception {
        Store store = Session.signIn();
        task(store, "核对发票", "0", "20991231 18:00:00", 1, 0);
        WorkFragmentActivity work = Session.work();
        Session.waitForText(work, "核对发票");
        ListView tasks = listHolding(work.getWindow().getDecorView(), "核对发票");
        int row = row(tasks, "核对发票");
        tasks.performItemClick(tasks.getAdapter().getView(row, null, tasks), row, row);
        org.robolectric.android.controller.ActivityController<WorkNewTaskActivity> page = Robolectric.buildActivity(
                WorkNewTaskActivity.class, shadowOf(work).getNextStartedActivity()).setup();
        Session.waitForText(page.get(), "核对发票");
        page.recreate();
        Session.waitForText(page.get(), "核对发票");
        Backend.settle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        List<String> shown = Session.texts(page.get().getWindow().getDecorView());
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "核对发票"));
    }

    /**
     * On his own task's page the creator finishes it and opens it again, and the page stays; on 张三's task a member
     * reports it, which leaves it finished, and leaves it, and its chat with it, which 张三 keeps.
     */
    @Test
    public void aTasksMoreMenuKeepsWhatEachActionMeans() throws Exception {
        final Store store = Session.signIn();
        final String own = task(store, "整理合同", "0", "20991231 18:00:00", 1, 0);
        final String other = task(store, "评审方案", "1", "20991231 18:00:00", 2, 1);
        WorkFragmentActivity work = Session.work();
        Session.waitForText(work, "整理合同");
        WorkNewTaskActivity page = openTask(work, "整理合同");
        chat(page);
        Session.more(page, "完成");
        Session.waitForToast("任务已完成");
        waitForMark(page, false);
        Session.more(page, "重新开启");
        Session.waitForToast("任务重新开启");
        waitForMark(page, true);
        assertEquals("0", store.find("/gtaffair/affair", own).get("finished").getAsString());
        assertFalse(page.isFinishing());

        work.findViewById(R.id.finished_layout).performClick();
        Session.waitForText(work, "评审方案");
        WorkNewTaskActivity member = openTask(work, "评审方案");
        chat(member);
        Session.more(member, "举报");
        Session.waitForToast("任务举报成功");
        assertEquals("1", store.find("/gtaffair/affair", other).get("finished").getAsString());
        Session.more(member, "退出");
        Session.waitFinishing(member);
        assertFalse(store.find("/gtaffair/affair", other).get("memebers").toString().contains("\"memeberId\":1,"));
        View affairs = share(page).getWindow().getDecorView();
        Session.waitForText(affairs, "整理合同");
        assertFalse(Session.texts(affairs).toString(), Session.texts(affairs).contains("评审方案"));

        Session.signIn("zhangsan");
        work = Session.work();
        work.findViewById(R.id.finished_layout).performClick();
        Session.waitForText(work, "评审方案");
        Session.waitForText(share(openTask(work, "评审方案")).getWindow().getDecorView(), "评审方案");
    }

    /**
     * 整理季度报表, made through 万能创建 → 事务 → 任务 with 李四 under 成员 and 截止日期 left at 今天, has one chat: its
     * creator's 畅聊 opens it each time, and 李四's from 进行中; 张三, added through 更多 → 编辑, finds it in his 分享 → 事务,
     * and no longer once 编辑 has taken him off. Once 张三 has deleted his 张三周会 (测试用户 among its members) and
     * 测试用户 整理季度报表, 测试用户's 分享 → 事务 lists no 张三周会, and 李四's no 整理季度报表.
     */
    @Test
    public void aTasksChatIsTheSameForItsCreatorAndMembers() throws Exception {
        Session.signIn();
        WorkNewTaskActivity page = makeTask("整理季度报表", null, "李四");
        String chat = chat(page);
        assertEquals(chat, chat(page));
        edit(page, "张三");

        Session.signIn("lisi");
        WorkNewActivity mine = Session.makeAffair("李四周会");
        // due 今天, the task is underway until the day is over
        WorkFragmentActivity work = Session.work();
        Session.waitForText(work, "整理季度报表");
        assertEquals(chat, chat(openTask(work, "整理季度报表")));

        Session.signIn("zhangsan");
        WorkNewActivity own = Session.makeAffair("张三周会", "测试用户");
        Session.waitForText(Session.forward(own, "事务").getWindow().getDecorView(), "整理季度报表");

        Session.signIn("test");
        work = Session.work();
        Session.waitForText(work, "整理季度报表");
        edit(openTask(work, "整理季度报表"), "张三");
        Session.signIn("zhangsan");
        View affairs = Session.forward(own, "事务").getWindow().getDecorView();
        Session.waitForText(affairs, "张三周会");
        assertFalse(Session.texts(affairs).contains("整理季度报表"));
        Session.more(own, "删除");
        Session.waitForToast("事务删除成功");

        Session.signIn("test");
        work = Session.work();
        Session.waitForText(work, "整理季度报表");
        WorkNewTaskActivity task = openTask(work, "整理季度报表");
        affairs = share(task).getWindow().getDecorView();
        Session.waitForText(affairs, "整理季度报表");
        assertFalse(Session.texts(affairs).toString(), Session.texts(affairs).contains("张三周会"));
        Session.more(task, "删除");
        Session.waitForToast("任务删除成功");
        Session.signIn("lisi");
        affairs = Session.forward(mine, "事务").getWindow().getDecorView();
        Session.waitForText(affairs, "李四周会");
        assertFalse(Session.texts(affairs).toString(), Session.texts(affairs).contains("整理季度报表"));
    }

    /**
     * 李四's 我已完成 on 核对冷链仓储结算单, made by 测试用户 through 万能创建 with 张三 as 负责人 and 李四 under 成员, is his
     * own: his page shows his banner, naming him, in its colour, and his 更多 → 重新开启 opens it again for him; done
     * again, his 进行中 and his 事务 search list it ticked, and 测试用户's 进行中 lists it open. 测试用户's 将事务标记完成
     * finishes it for all, whose pages then show the other banner, naming him, and 李四's 更多 offers neither 完成 nor
     * 重新开启; 测试用户's box in 已完成 opens it again for all, and 张三's in 进行中 finishes it for all.
     */
    @Test
    public void aMembersFinishIsHisOwnAndTheCreatorsIsEveryones() throws Exception {
        Session.signIn();
        makeTask("核对冷链仓储结算单", "张三", "李四");

        Session.signIn("lisi");
        WorkFragmentActivity work = Session.work();
        Session.waitForText(work, "核对冷链仓储结算单");
        WorkNewTaskActivity page = openTask(work, "核对冷链仓储结算单");
        Session.tap(page.getWindow().getDecorView(), "我已完成");
        Session.waitForToast("任务已完成");
        waitForBanner(page, "李四", R.color.affair_finished_me);
        assertFalse(Session.texts(page.getWindow().getDecorView()).contains("我已完成"));
        Session.more(page, "重新开启");
        Session.waitForToast("任务重新开启");
        Session.waitForText(page, "我已完成");
        Session.tap(page.getWindow().getDecorView(), "我已完成");
        Session.waitForToast("任务已完成");
        waitForBanner(page, "李四", R.color.affair_finished_me);
        work = Session.work();
        Session.waitForText(work, "核对冷链仓储结算单");
        ListView tasks = listHolding(work.getWindow().getDecorView(), "核对冷链仓储结算单");
        assertTrue(Session.first(tasks.getAdapter().getView(row(tasks, "核对冷链仓储结算单"), null, tasks), CheckBox.class).isChecked());
        View found = WorkPickersTest.search("冷链仓储").getWindow().getDecorView();
        Session.waitForText(found, "核对冷链仓储结算单");
        tasks = listHolding(found, "核对冷链仓储结算单");
        assertTrue(Session.first(tasks.getAdapter().getView(row(tasks, "核对冷链仓储结算单"), null, tasks), CheckBox.class).isChecked());

        Session.signIn("test");
        work = Session.work();
        Session.waitForText(work, "核对冷链仓储结算单");
        page = openTask(work, "核对冷链仓储结算单");
        waitForMark(page, true);
        assertFalse(Session.texts(page.getWindow().getDecorView()).toString().contains("李四 于"));
        Session.tap(page.getWindow().getDecorView(), "将事务标记完成");
        Session.waitForToast("任务已完成");
        waitForBanner(page, "测试用户", R.color.affair_finished_other);

        Session.signIn("lisi");
        work = Session.work();
        work.findViewById(R.id.finished_layout).performClick();
        Session.waitForText(work, "核对冷链仓储结算单");
        page = openTask(work, "核对冷链仓储结算单");
        waitForBanner(page, "测试用户", R.color.affair_finished_other);
        List<CharSequence> offered = Session.offered(page);
        assertFalse(offered.toString(), offered.contains("完成") || offered.contains("重新开启"));

        Session.signIn("test");
        work = Session.work();
        work.findViewById(R.id.finished_layout).performClick();
        Session.waitForText(work, "核对冷链仓储结算单");
        Session.box(work.getWindow().getDecorView(), "核对冷链仓储结算单").performClick();
        Session.waitForToast("任务重新开启");
        assertFalse(Session.box(work.getWindow().getDecorView(), "核对冷链仓储结算单").isChecked());
        // reopened for all, its 负责人's box in 进行中 finishes it for all
        Session.signIn("zhangsan");
        work = Session.work();
        Session.waitForText(work, "核对冷链仓储结算单");
        Session.box(work.getWindow().getDecorView(), "核对冷链仓储结算单").performClick();
        Session.waitForToast("任务已完成");
        Session.signIn("lisi");
        work = Session.work();
        work.findViewById(R.id.finished_layout).performClick();
        Session.waitForText(work, "核对冷链仓储结算单");
        waitForBanner(openTask(work, "核对冷链仓储结算单"), "张三", R.color.affair_finished_other);
    }

    /** Waits until the page shows the finish banner that names who finished the task today, on the colour. */
    private static void waitForBanner(final WorkNewTaskActivity page, String who, int colour) throws InterruptedException {
        final String said = who + " 于 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        final String[] banner = new String[1];
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                for (String text : Session.texts(page.getWindow().getDecorView())) {
                    banner[0] = text.startsWith(said) ? text : banner[0];
                }
                return banner[0] != null;
            }
        });
        Drawable shown = ((View) Session.find(page, banner[0]).getParent()).getBackground();
        assertTrue(String.valueOf(shown), shown instanceof ColorDrawable && ((ColorDrawable) shown).getColor() == page.getResources().getColor(colour));
    }

    /** 更多 → 编辑 on a task's page: the members named ticked (or unticked) under 成员, then 完成. */
    private static void edit(WorkNewTaskActivity page, String... members) throws Exception {
        Session.more(page, "编辑");
        Session.pickMembers(page, page.getWindow().getDecorView(), members);
        shadowOf(page).clickMenuItem(103);
        Session.waitForToast("编辑任务成功");
    }

    /** 我的 → 万能创建 → 事务 → 任务: a title, the 负责人 (null: its creator) and the members named, then 完成; its page. */
    private static WorkNewTaskActivity makeTask(String title, String lead, String... members) throws Exception {
        OmnipotentCreateActivity create = Session.createAnything(Robolectric.buildActivity(MainActivity.class).setup().get());
        GridView grid = (GridView) create.findViewById(R.id.grid_create_model);
        grid.performItemClick(null, Session.rows(grid).indexOf("事务"), 0);
        WorkCreateActivity editor = Robolectric.buildActivity(WorkCreateActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        Session.tap(editor.getActionBar().getCustomView(), "任务");
        View task = null;
        for (android.support.v4.app.Fragment f : editor.getSupportFragmentManager().getFragments()) {
            task = f instanceof WorkNewTaskFragment ? f.getView() : task;
        }
        ((EditText) Session.find(task, "任务名称（必填）")).setText(title);
        if (lead != null) {
            Session.tap(task, "负责人");
            Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
            IMRelationSelectActivity picker = Robolectric.buildActivity(IMRelationSelectActivity.class, open).setup().get();
            ListView friends = Session.first(picker, ListView.class);
            Session.waitForRow(friends, lead);
            friends.performItemClick(null, Session.rows(friends).indexOf(lead), 0);
            shadowOf(editor).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        Session.pickMembers(editor, task, members);
        Session.tap(editor.getActionBar().getCustomView(), "完成");
        Session.waitFinishing(editor);
        WorkNewTaskActivity page = Robolectric.buildActivity(WorkNewTaskActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        Session.waitForText(page, title);
        return page;
    }

    /** 畅聊 on a task's page: the group chat it opens. */
    private static String chat(WorkNewTaskActivity page) throws Exception {
        Session.tap(page.getWindow().getDecorView(), "畅聊");
        return Session.waitStarted(com.tr.ui.im.GroupChatActivity.class).getStringExtra("groupId");
    }

    /** 分享 → 事务 on a task's page: the user's affair chats. */
    private static android.app.Activity share(WorkNewTaskActivity page) throws Exception {
        Session.clickMenu(page, "分享");
        return Session.shareTo(page, "事务");
    }

    /** Taps the task's row in the list and opens its page as the list does. */
    private static WorkNewTaskActivity openTask(WorkFragmentActivity work, String title) throws Exception {
        ListView tasks = listHolding(work.getWindow().getDecorView(), title);
        int row = row(tasks, title);
        tasks.performItemClick(tasks.getAdapter().getView(row, null, tasks), row, row);
        WorkNewTaskActivity page = Robolectric.buildActivity(WorkNewTaskActivity.class,
                shadowOf(work).getNextStartedActivity()).setup().get();
        Session.waitForText(page, title);
        return page;
    }

    /** Waits until the page, loaded again, offers 将事务标记完成 (an open task of his own) or not. */
    private static void waitForMark(final WorkNewTaskActivity page, final boolean shown) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return Session.texts(page.getWindow().getDecorView()).contains("将事务标记完成") == shown;
            }
        });
    }

    private static int row(ListView tasks, String title) {
        int row = 0;
        while (!Session.texts(tasks.getAdapter().getView(row, null, tasks)).contains(title)) {
            row++;
        }
        return row;
    }

    private static ListView listHolding(View view, String text) {
        if (view instanceof ListView && Session.rows((ListView) view).contains(text)) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = listHolding(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
