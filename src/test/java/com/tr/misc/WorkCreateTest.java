package com.tr.misc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.work.WorkCreateActivity;
import com.tr.ui.work.WorkNewActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkCreateTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    private static java.lang.reflect.Field fragmentField(WorkCreateActivity create) throws Exception {
        ViewPager pager = Session.first(create, ViewPager.class);
        java.lang.reflect.Field field = WorkCreateActivity.class.getDeclaredField(pager.getCurrentItem() == 0 ? "scheduleFragment" : "taskFragment");
        field.setAccessible(true);
        return field;
    }

    /** The title field of the page the pager shows (page 0 schedule, page 1 task). */
    private static EditText title(WorkCreateActivity create) throws Exception {
        ViewPager pager = Session.first(create, ViewPager.class);
        java.lang.reflect.Field field = fragmentField(create);
        java.lang.reflect.Field title = field.getType().getDeclaredField("editTextTitle");
        title.setAccessible(true);
        return (EditText) title.get(field.get(create));
    }

    @Test
    public void taskNeedsANameThenIsCreated() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewAffarActivity(host, 1);
        WorkCreateActivity create = Session.open(host);
        View finish = create.getWindow().getDecorView().findViewById(R.id.home_finish_tv);
        finish.performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        title(create).setText("整理合同");
        finish.performClick();
        Session.waitForToast("创建任务成功");
        assertEquals(1, store.filter("/gtaffair/affair", "title", "整理合同").size());

        // its page (as the task list opens it) finishes it through 更多's 完成
        final String id = store.filter("/gtaffair/affair", "title", "整理合同").get(0).get("id").getAsString();
        com.tr.ui.work.WorkNewTaskActivity task = org.robolectric.Robolectric.buildActivity(com.tr.ui.work.WorkNewTaskActivity.class,
                new Intent(host, com.tr.ui.work.WorkNewTaskActivity.class).putExtra("mAffarId", id)).setup().get();
        Session.waitForText(task, "整理合同");
        shadowOf(task).clickMenuItem(102);
        android.app.AlertDialog more = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(more).clickOnItem(java.util.Arrays.asList(shadowOf(more).getItems()).indexOf("完成"));
        final Store tasks = store;
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "1".equals(tasks.find("/gtaffair/affair", id).get("finished").getAsString());
            }
        });
    }

    @Test
    public void scheduleNeedsANameAndIsCreatedThenShown() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewAffarActivity(host, 0);
        WorkCreateActivity create = Session.open(host);
        View finish = create.getWindow().getDecorView().findViewById(R.id.home_finish_tv);
        finish.performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        title(create).setText("客户晚宴");
        finish.performClick();
        assertEquals("请设置开始时间", ShadowToast.getTextOfLatestToast());
        View page = ((android.support.v4.app.Fragment) fragmentField(create).get(create)).getView();
        page.findViewById(R.id.layout_startTime).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        finish.performClick();
        Session.waitForToast("创建事务成功");
        assertEquals(1, store.filter("affar", "title", "客户晚宴").size());
        Intent shown = shadowOf(create).getNextStartedActivity();
        assertEquals(WorkNewActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(create.isFinishing());

        // its chat (asked for after the affair's answer) is among the affairs that 分享 → 事务 offers
        final Store kept = store;
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !kept.filter("imRecord", "title", "客户晚宴").isEmpty();
            }
        });
        com.tr.model.obj.JTFile file = new com.tr.model.obj.JTFile();
        file.fileName = "季度报告";
        com.tr.ui.home.FrameWorkUtils.showSharePopupWindow2(host, file).getContentView().findViewById(R.id.logo_affair).performClick();
        com.tr.ui.user.WorkMessageListSelectActivity affairs = Session.open(host);
        final View list = affairs.findViewById(R.id.recyclerView);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return Session.texts(list).contains("客户晚宴");
            }
        });
        // at the list's end, its more row asks the next page, which adds no second 客户晚宴
        Session.waitForListEnd(Session.first(list, android.support.v7.widget.RecyclerView.class));
        assertEquals(1, java.util.Collections.frequency(Session.texts(list), "客户晚宴"));
    }

    /** An end before the start is refused and cleared; 完成 then asks for an end instead of making the schedule without one. */
    @Test
    public void aScheduleWhoseEndWasRefusedIsNotCreated() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewAffarActivity(host, 0);
        WorkCreateActivity create = Session.open(host);
        title(create).setText("供应商答谢会");
        View page = ((android.support.v4.app.Fragment) fragmentField(create).get(create)).getView();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        page.findViewById(R.id.layout_startTime).performClick();
        WorkPickersTest.pick(tomorrow, 10);
        page.findViewById(R.id.layout_endTime).performClick();
        WorkPickersTest.pick(tomorrow, 9);
        assertEquals("截至时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        create.getWindow().getDecorView().findViewById(R.id.home_finish_tv).performClick();
        Backend.settle();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择截止日期", ShadowToast.getTextOfLatestToast());
        assertTrue(store.filter("affar", "title", "供应商答谢会").isEmpty());
    }

    /**
     * 季度预算评审, made through 万能创建 → 事务 with 李四 picked as a member, is listed that day as 日程 in 我的 → 事务 of
     * 测试用户 and 李四, where 李四's own 李四供应商例会 is listed to him alone, and on the next day neither is; its row opens
     * its page, which names each member once. Once 李四 has quit it (更多 → 退出), neither his 我的 → 事务 nor his
     * 分享 → 事务 lists it, and 测试用户's 分享 → 事务 still does.
     */
    @Test
    public void anAffairsPageNamesEachMemberOnce() throws Exception {
        Session.signIn("lisi");
        WorkNewActivity own = Session.makeAffair("李四供应商例会");
        Session.signIn("test");
        Session.makeAffair("季度预算评审", "李四");
        WorkFragmentActivity work = Session.work();
        Session.waitForText(work, "季度预算评审");
        List<String> day = Session.rows(Session.listShowing(work.getWindow().getDecorView(), "季度预算评审"));
        assertTrue(day.toString(), day.toString().contains("季度预算评审, 日程") && !day.contains("李四供应商例会"));
        Session.clickRow(work, "季度预算评审");
        WorkNewActivity page = Session.open(work);
        Session.waitForText(page, "成员：测试用户、李四");

        Session.signIn("lisi");
        work = Session.work();
        Session.waitForText(work, "李四供应商例会");
        Session.waitForText(work, "季度预算评审");
        Session.tap(work.getWindow().getDecorView(), "下一天");
        Session.waitForText(work, "暂无日程");
        work = Session.work();
        Session.waitForText(work, "季度预算评审");
        Session.clickRow(work, "季度预算评审");
        WorkNewActivity quit = Session.open(work);
        Session.waitForText(quit, "季度预算评审");
        Session.more(quit, "退出");
        Session.waitForToast("退出事务成功");
        work = Session.work();
        Session.waitForText(work, "李四供应商例会");
        List<String> shown = Session.texts(work.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("季度预算评审"));
        View affairs = Session.forward(own, "事务").getWindow().getDecorView();
        Session.waitForText(affairs, "李四供应商例会");
        assertFalse(Session.texts(affairs).toString(), Session.texts(affairs).contains("季度预算评审"));

        Session.signIn("test");
        Session.waitForText(Session.forward(page, "事务").getWindow().getDecorView(), "季度预算评审");
    }

    /**
     * 测试用户's 更多 → 完成 on 冷库验收碰头会, 李四's with 测试用户 among its members, is his own: his 更多 then offers
     * 重新开启, which opens it again for him; done again, his search and day list show it ticked, and his box there
     * opens it again for him. 李四's page reads 状态：进行中 until his own 完成 finishes it for both; then 测试用户's 更多
     * offers neither 完成 nor 重新开启, and his box is refused.
     */
    @Test
    public void aMembersFinishOfAScheduleIsHisOwn() throws Exception {
        Session.signIn("lisi");
        Session.makeAffair("冷库验收碰头会", "测试用户");
        Session.signIn("test");
        WorkNewActivity page = schedule("冷库验收碰头会");
        Session.waitForText(page, "状态：进行中");
        Session.more(page, "完成");
        Session.waitForToast("事务已完成");
        Session.more(page, "重新开启");
        Session.waitForToast("事务重新开启");
        Session.more(page, "完成");
        Session.waitForToast("事务已完成");
        // his own finish shows ticked in his day list and his search, and his box there opens it again for him
        View found = WorkPickersTest.search("冷库验收").getWindow().getDecorView();
        Session.waitForText(found, "冷库验收碰头会");
        assertTrue(Session.box(found, "冷库验收碰头会").isChecked());
        WorkFragmentActivity work = Session.work();
        Session.waitForText(work, "冷库验收碰头会");
        assertTrue(Session.box(work.getWindow().getDecorView(), "冷库验收碰头会").isChecked());
        Session.box(work.getWindow().getDecorView(), "冷库验收碰头会").performClick();
        Session.waitForToast("事务重新开启");
        assertFalse(Session.box(work.getWindow().getDecorView(), "冷库验收碰头会").isChecked());

        Session.signIn("lisi");
        WorkNewActivity own = schedule("冷库验收碰头会");
        Session.waitForText(own, "状态：进行中");
        Session.more(own, "完成");
        Session.waitForText(own, "状态：已完成");
        Session.signIn("test");
        page = schedule("冷库验收碰头会");
        Session.waitForText(page, "状态：已完成");
        // finished for all, it is no longer his to finish or open again
        List<CharSequence> offered = Session.offered(page);
        assertFalse(offered.toString(), offered.contains("完成") || offered.contains("重新开启"));
        work = Session.work();
        Session.waitForText(work, "冷库验收碰头会");
        Session.box(work.getWindow().getDecorView(), "冷库验收碰头会").performClick();
        Session.waitForToast("该事务已被标记完成");
    }

    /** The page of the schedule, opened from its row in 我的 → 事务. */
    private static WorkNewActivity schedule(String title) throws Exception {
        WorkFragmentActivity work = Session.work();
        Session.waitForText(work, title);
        Session.clickRow(work, title);
        return Session.open(work);
    }
}
