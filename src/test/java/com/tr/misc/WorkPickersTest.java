/*
 * Exercises the pickers the create screen opens (schedule reminder, custom reminder, location,
 * task reminder) and the task detail, search and tag pages under Robolectric. Most tests sign in
 * through Session, start WorkCreateActivity through ENavigate from a plain host activity, then
 * build each picker from the Intent its parent started and feed the picker's result back with
 * receiveResult, because Robolectric does not run that round trip itself. The schedule and task
 * fragments are reached by reflection on their field names. pick and search are package-visible so
 * WorkCreateTest can reuse them.
 */
package com.tr.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.work.WorkCreateActivity;
import com.tr.ui.work.WorkNewLocationActivity;
import com.tr.ui.work.WorkNewRemaindActivity;
import com.tr.ui.work.WorkNewRemaindFirstActivity;
import com.tr.ui.work.WorkNewTaskActivity;
import com.tr.ui.work.WorkNewTaskRemindActivity;
import com.tr.ui.work.WorkSearchActivity;
import com.tr.ui.work.WorkTagListActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkPickersTest {

    /**
     * Runs once before every test in the class, so the backend is up before any screen asks it for
     * data.
     */
    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /** The tappable row that holds the label. */
    private static View row(View root, String label) {
        // Climbs from the view that shows the label through its parents until one has a click
        // listener. The loop has no stop of its own, so the label must sit under some clickable
        // view.
        View view = Session.find(root, label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View page(WorkCreateActivity create, String field) throws Exception {
        // Reads the named fragment field (scheduleFragment or taskFragment here) and returns that
        // fragment's root view. The fragment must already have built its view, which is why the
        // task test switches the pager and idles before calling this.
        java.lang.reflect.Field f = WorkCreateActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((Fragment) f.get(create)).getView();
    }

    @Test
    public void scheduleReminderPickerReturnsTheChoiceAndAPastStartIsRefused() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewAffarActivity(host, 0);
        WorkCreateActivity create = Session.open(host);
        // Tapping 提醒 starts the reminder picker; the started Intent is taken from the shadow so
        // the picker can be built with the same extras and its result sent back to the same
        // request.
        row(page(create, "scheduleFragment"), "提醒").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        WorkNewRemaindFirstActivity remind = Robolectric.buildActivity(WorkNewRemaindFirstActivity.class, intent).setup().get();
        ((View) remind.findViewById(R.id.ImageViewFiveMinute).getParent()).performClick();
        assertEquals(View.VISIBLE, remind.findViewById(R.id.ImageViewFiveMinute).getVisibility());
        Screens.clickMenu(remind, "保存");
        Intent result = shadowOf(remind).getResultIntent();
        // Saving returns result code 1000 with the choice as RemindType "m" and RemindValue 5.
        assertEquals(1000, shadowOf(remind).getResultCode());
        assertEquals("m", result.getStringExtra("RemindType"));
        assertEquals(5, result.getIntExtra("RemindValue", 0));
        // no start time is set yet, so a reminder ahead of it would lie in the past
        shadowOf(create).receiveResult(intent, 1000, result);
        assertEquals("提醒无效", ShadowToast.getTextOfLatestToast());
    }

    /** 提前10分钟, set through 自定义, is what the reminder picker saves when opened again and saved. */
    @Test
    public void aCustomReminderIsSavedAgainAsItWas() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewAffarActivity(host, 0);
        WorkCreateActivity create = Session.open(host);
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // A start time of tomorrow at 10:00 is set first, so a reminder ahead of it is not in the
        // past and is accepted, unlike in the test above.
        page(create, "scheduleFragment").findViewById(R.id.layout_startTime).performClick();
        pick(tomorrow, 10);
        row(page(create, "scheduleFragment"), "提醒").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        WorkNewRemaindFirstActivity remind = Robolectric.buildActivity(WorkNewRemaindFirstActivity.class, intent).setup().get();
        row(remind.getWindow().getDecorView(), "自定义").performClick();
        Intent toCustom = shadowOf(remind).getNextStartedActivity();
        Activity custom = Robolectric.buildActivity(WorkNewRemaindActivity.class, toCustom).setup().get();
        Session.first(custom, EditText.class).setText("10");
        Screens.clickMenu(custom, "完成");
        // Results go back in stack order: the custom screen's to the reminder picker, then the
        // reminder picker's to the create screen; swapping them would give the create screen a
        // result without the custom value.
        shadowOf(remind).receiveResult(toCustom, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        shadowOf(create).receiveResult(intent, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        assertTrue(Session.texts(page(create, "scheduleFragment")).contains("提前10分钟"));

        row(page(create, "scheduleFragment"), "提醒").performClick();
        // The picker is opened again from the new Intent, which carries the reminder already set,
        // and saving it unchanged must return "m" and 10 again.
        remind = Robolectric.buildActivity(WorkNewRemaindFirstActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        Screens.clickMenu(remind, "保存");
        assertEquals(1000, shadowOf(remind).getResultCode());
        assertEquals("m", shadowOf(remind).getResultIntent().getStringExtra("RemindType"));
        assertEquals(10, shadowOf(remind).getResultIntent().getIntExtra("RemindValue", 0));
    }

    /** Picks the day and the hour (on the hour) in the date and time picker that is showing. */
    static void pick(java.util.Calendar day, int hour) {
        // Works on the latest AlertDialog, so it must be called right after the tap that shows the
        // picker. Calendar.MONTH and DatePicker.updateDate both count months from 0, so the month
        // passes through unchanged.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        Session.first(root, android.widget.DatePicker.class).updateDate(
                day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        android.widget.TimePicker time = Session.first(root, android.widget.TimePicker.class);
        time.setCurrentHour(hour);
        time.setCurrentMinute(0);
        // Confirming and then idling the main looper lets the screen apply the picked time before
        // the caller reads or taps anything else.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scheduleLocationNeedsTextAndShowsOnThePage() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewAffarActivity(host, 0);
        WorkCreateActivity create = Session.open(host);
        // The RelativeLayoutMember row of the schedule page is the one that opens the location
        // picker here.
        page(create, "scheduleFragment").findViewById(R.id.RelativeLayoutMember).performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        WorkNewLocationActivity location = Robolectric.buildActivity(WorkNewLocationActivity.class, intent).setup().get();
        // 完成 with an empty field is refused with a toast, and the field is then filled and 完成
        // tapped again.
        Screens.clickMenu(location, "完成");
        assertEquals("请输入地点", ShadowToast.getTextOfLatestToast());
        Session.first(location, EditText.class).setText("三楼会议室");
        Screens.clickMenu(location, "完成");
        shadowOf(create).receiveResult(intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertTrue(Session.texts(page(create, "scheduleFragment")).contains("三楼会议室"));
    }

    @Test
    public void taskReminderPickerReturnsThePickedTime() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewAffarActivity(host, 1);
        WorkCreateActivity create = Session.open(host);
        // Task mode shows page 1 of the pager; idling after switching lets the task fragment
        // create its view before page reads it.
        Session.first(create, ViewPager.class).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        row(page(create, "taskFragment"), "提醒").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        WorkNewTaskRemindActivity remind = Robolectric.buildActivity(WorkNewTaskRemindActivity.class, intent).setup().get();
        // A new task reminder starts as 不提醒.
        assertEquals("不提醒", ((TextView) remind.findViewById(R.id.repeate_title)).getText().toString());
        ((View) remind.findViewById(R.id.TextViewValue).getParent()).performClick();
        // tomorrow: the picker opens at the next whole minute, which lies under the 5 s margin late in a minute
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        Session.first(picker.getWindow().getDecorView(), android.widget.DatePicker.class).updateDate(
                tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        // Only the date is changed, to tomorrow, and confirmed; the time keeps what the picker
        // opened with.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Going back is what sets the picker's result here, with result code 1000.
        remind.onBackPressed();
        Intent result = shadowOf(remind).getResultIntent();
        assertEquals(1000, shadowOf(remind).getResultCode());
        // Only checks that a time string longer than eight characters came back, with the string
        // itself as the failure message.
        assertTrue(result.getStringExtra("RemindValue"), result.getStringExtra("RemindValue").length() > 8);
    }

    /**
     * 测试用户's 核对年度预算 opens from the task list and is found by its tag; 事务's search finds it and 张三's
     * 汇总年度预算, which names him, for 测试用户, and only 汇总年度预算 for 张三, whose box there finishes it and in his
     * tag list opens it again.
     */
    @Test
    public void taskOpensInDisplayModeAndIsFoundBySearchAndTag() throws Exception {
        Store store = Session.signIn();
        // The first task belongs to user 1, carries tag 77 and has user 1 as its only member; the
        // field names, memebers included, are kept as the backend reads them.
        String id = store.create("/gtaffair/affair", Session.json("{\"title\":\"核对年度预算\",\"finished\":\"0\",\"type\":\"t\",\"remindType\":\"o\","
                + "\"endTime\":\"20991231 18:00:00\",\"tagIds\":[77],\"userId\":\"1\",\"memebers\":[{\"memeberId\":1,\"type\":\"c\"}]}"))
                .get("id").getAsString();
        // The second task is owned by user 2 with user 1 added as a member of type "m", so both
        // users can find it by search.
        store.create("/gtaffair/affair", Session.json("{\"title\":\"汇总年度预算\",\"finished\":\"0\",\"type\":\"1\",\"remindType\":\"o\","
                + "\"endTime\":\"20991231 18:00:00\",\"tagIds\":[77],\"userId\":\"2\",\"memebers\":[{\"memeberId\":2,\"type\":\"c\"},{\"memeberId\":1,\"type\":\"m\"}]}"));
        // the task list opens a task with its id
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WorkNewTaskActivity.class).putExtra("mAffarId", id);
        WorkNewTaskActivity task = Robolectric.buildActivity(WorkNewTaskActivity.class, intent).setup().get();
        Session.waitForText(task, "核对年度预算");
        // ticking its sub-task marks that child done in the task
        final String withChild = store.create("/gtaffair/affair", Session.json("{\"title\":\"准备季度会议\",\"finished\":\"0\",\"type\":\"t\","
                + "\"remindType\":\"o\",\"endTime\":\"20991231 18:00:00\",\"affairChildren\":[{\"id\":9001,\"status\":0,\"title\":\"订会议室\"}]}"))
                .get("id").getAsString();
        final WorkNewTaskActivity parent = Robolectric.buildActivity(WorkNewTaskActivity.class, new Intent(org.robolectric.RuntimeEnvironment
                .getApplication(), WorkNewTaskActivity.class).putExtra("mAffarId", withChild)).setup().get();
        Session.waitForText(parent, "订会议室");
        Session.first(parent, android.widget.CheckBox.class).performClick();
        final Store tasks = store;
        // Polls the backend until the stored child's status becomes 1; the screen answers
        // asynchronously, so an immediate check could read the old 0.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return tasks.find("/gtaffair/affair", withChild).getAsJsonArray("affairChildren").get(0).getAsJsonObject()
                        .get("status").getAsInt() == 1;
            }
        });

        WorkSearchActivity search = search("年度预算");
        Session.waitForText(search, "核对年度预算");
        Session.waitForText(search, "汇总年度预算");

        // The tag list is opened with tag id 77L, the id both tasks were created with, so both can
        // appear there.
        Intent tagged = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WorkTagListActivity.class)
                .putExtra("WorkTag", "财务").putExtra("workTagId", 77L);
        WorkTagListActivity tags = Robolectric.buildActivity(WorkTagListActivity.class, tagged).setup().get();
        Session.waitForText(tags, "核对年度预算");

        // Signed in as the owner of 汇总年度预算, search must list only that task, not user 1's own
        // task.
        Session.signIn("zhangsan");
        search = search("年度预算");
        Session.waitForText(search, "汇总年度预算");
        List<String> found = Session.texts(search.getWindow().getDecorView());
        assertFalse(found.toString(), found.contains("核对年度预算"));
        // its creator's box finishes it for all, and in his tag list opens it again
        Session.box(search.getWindow().getDecorView(), "汇总年度预算").performClick();
        Session.waitForToast("任务已完成");
        // A new tag list is built after the finish so it loads the task's new state from the
        // backend rather than the earlier list's rows.
        tags = Robolectric.buildActivity(WorkTagListActivity.class, tagged).setup().get();
        Session.waitForText(tags, "汇总年度预算");
        Session.box(tags.getWindow().getDecorView(), "汇总年度预算").performClick();
        Session.waitForToast("任务重新开启");
        assertFalse(Session.box(tags.getWindow().getDecorView(), "汇总年度预算").isChecked());
    }

    /** 我的 → 事务 → its search icon, with the keyword typed and searched for: the search page. */
    static WorkSearchActivity search(String keyword) throws Exception {
        WorkFragmentActivity work = Session.work();
        Session.afterLastTap();
        work.getActionBar().getCustomView().findViewById(R.id.affair_menu_search).performClick();
        WorkSearchActivity search = Session.open(work);
        // The search field is found by the text 搜索 in the action bar's custom view.
        EditText input = (EditText) Session.find(search.getActionBar().getCustomView(), "搜索");
        input.setText(keyword);
        // Sends the keyboard's search action to start the search; the method returns without
        // waiting, so callers wait for rows with waitForText.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return search;
    }
}
