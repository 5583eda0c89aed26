package com.tr.misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.work.WorkNewTaskActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /** A task as the task editor sends it: made by the user of id creator, with the user of id member beside him. */
    private static String task(Store store, String title, String finished, String end, int creator, int member) {
        return store.create("/gtaffair/affair", Session.json("{\"title\":\"" + title + "\",\"type\":\"t\",\"finished\":\"" + finished
                + "\",\"owerFinished\":\"0\",\"childFinished\":\"0\",\"affairChildren\":[],\"color\":3,\"finishLog\":\"\","
                + "\"infoStr\":\"\",\"infos\":[],\"location\":\"\",\"relations\":[],\"remindType\":\"o\",\"repeatType\":\"o\","
                + "\"remindTime\":\"\",\"startTime\":\"20260101 09:00:00\",\"endTime\":\"" + end + "\",\"userId\":\"" + creator
                + "\",\"memebers\":[{\"memeberId\":" + creator + ",\"type\":\"c\",\"deviceType\":\"1\"},{\"memeberId\":" + creator
                + ",\"type\":\"o\",\"deviceType\":\"1\"}" + (member == 0 ? "" : ",{\"memeberId\":" + member
                + ",\"type\":\"m\",\"deviceType\":\"1\"}") + "]}")).get("id").getAsString();
    }

    /** 我的 → 事务 on the home screen. */
    private static WorkFragmentActivity work() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("事务"), 0);
        return Session.open(main);
    }

    @Test
    public void taskTabsShowTheUsersOpenAndFinishedTasksApart() throws Exception {
        final Store store = Session.signIn();
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        final String open = task(store, "准备投标材料", "0", today, 1, 0);
        task(store, "归档旧合同", "1", "20200101 18:00:00", 1, 0);
        task(store, "张三的周报", "0", "20991231 18:00:00", 2, 0);
        // the task list is the work screen's second page; a task due today is still underway
        final WorkFragmentActivity work = work();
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

    /**
     * On his own task's page the creator finishes it and opens it again, and the page stays; on 张三's task a member
     * reports it, which leaves it finished, and leaves it.
     */
    @Test
    public void aTasksMoreMenuKeepsWhatEachActionMeans() throws Exception {
        final Store store = Session.signIn();
        final String own = task(store, "整理合同", "0", "20991231 18:00:00", 1, 0);
        final String other = task(store, "评审方案", "1", "20991231 18:00:00", 2, 1);
        WorkFragmentActivity work = work();
        Session.waitForText(work, "整理合同");
        WorkNewTaskActivity page = openTask(work, "整理合同");
        more(page, "完成");
        Session.waitForToast("任务已完成");
        waitForMark(page, false);
        more(page, "重新开启");
        Session.waitForToast("任务重新开启");
        waitForMark(page, true);
        assertEquals("0", store.find("/gtaffair/affair", own).get("finished").getAsString());
        assertFalse(page.isFinishing());

        work.findViewById(R.id.finished_layout).performClick();
        Session.waitForText(work, "评审方案");
        page = openTask(work, "评审方案");
        more(page, "举报");
        Session.waitForToast("任务举报成功");
        assertEquals("1", store.find("/gtaffair/affair", other).get("finished").getAsString());
        more(page, "退出");
        Session.waitFinishing(page);
        assertFalse(store.find("/gtaffair/affair", other).get("memebers").toString().contains("\"memeberId\":1,"));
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

    /** 更多 in the task page's bar, then the action of that name. */
    private static void more(WorkNewTaskActivity page, String action) {
        shadowOf(page).clickMenuItem(102);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        int item = java.util.Arrays.asList(shadowOf(menu).getItems()).indexOf(action);
        assertFalse(action + " not in " + java.util.Arrays.asList(shadowOf(menu).getItems()), item < 0);
        shadowOf(menu).clickOnItem(item);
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
