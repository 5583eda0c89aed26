/*
 * Robolectric tests of affair chats. They forward an affair's page to another affair chat or to a
 * community through the share sheet. They also cover the 事务 list: its loading, paging, refresh,
 * long-press delete, mark-all-read and its 事务通知 row. Tests seed the store directly or through
 * Session.makeAffair, and build each screen from the intent the one before recorded. They wait
 * with Backend.idleUntil while forcing a tall layout, so a RecyclerView creates views for its rows
 * before their texts are read.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.user.WorkMessageListActivity;
import com.tr.ui.user.WorkMessageListSelectActivity;
import com.tr.ui.work.WorkNewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The affair chats, and the share sheet's 事务 row: pick a chat from the server's list and forward the file to it; its 社群 row. */
@RunWith(RobolectricTestRunner.class)
public class ShareTargetsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Waits for the screen to finish, which marks the share as done, and then requires the success
     * toast; the latest toast must be this share's.
     */
    private static void waitSent(final Activity screen) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return screen.isFinishing();
            }
        });
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAffairPickedFromTheListGetsTheFile() throws Exception {
        // an affair's page → 更多 → 转发 → 事务 offers the user's own affairs, not 李四's
        Session.signIn("lisi");
        // 李四 signs in and makes an affair first, and then the test user signs in, so the list has
        // another user's affair to leave out.
        Session.makeAffair("李四周例会");
        Store store = Session.signIn("test");
        WorkNewActivity page = Session.makeAffair("新品发布事务");
        WorkMessageListSelectActivity select = Session.forward(page, "事务");
        View list = select.findViewById(R.id.recyclerView);
        waitShown(list, "新品发布事务");
        // The message argument shows the list's texts if the check fails.
        assertFalse(Session.texts(list).toString(), Session.texts(list).contains("李四周例会"));
        // A row is picked by clicking its rl_im view, not the row itself.
        clickRowHolding((ViewGroup) list, "新品发布事务");
        // The count taken before confirming lets the test demand exactly one new forwarded
        // message.
        int before = store.list("forwardedMessage").size();
        shadowOf(select).clickMenuItem(R.id.social_share_confirm);
        waitSent(select);
        assertEquals(before + 1, store.list("forwardedMessage").size());
        // 测试用户 is in no community: 转发 → 社群 says so
        Activity none = Session.forward(page, "社群");
        Session.waitForText(none.getWindow().getDecorView(), "您还没有加入任何社群");
    }

    /** 事务 (the affair chats list) shows the affair chats the server holds. */
    @Test
    public void affairChatsAreListed() throws Exception {
        final Store store = Session.signIn();
        Session.makeAffair("年会筹备事务");
        WorkMessageListActivity affairs = Robolectric.buildActivity(WorkMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkMessageListActivity.class)).setup().get();
        final ViewGroup list = (ViewGroup) affairs.findViewById(R.id.recyclerView);
        waitShown(list, "年会筹备事务");
        // the next page its more row asks is answered (empty) before the pull-down, as the list then shows its end
        Session.waitForListEnd(Session.first(list, android.support.v7.widget.RecyclerView.class));
        // 删除 on a long-pressed chat takes it off the list for good
        Session.makeAffair("客户回访事务");
        // onRefresh is called directly in place of a pull-down, and it reloads the list so the
        // newly made affair shows.
        affairs.onRefresh();
        waitShown(list, "客户回访事务");
        ViewGroup rows = Session.first(list, android.support.v7.widget.RecyclerView.class);
        // Every shown row holding the title is long-pressed; the long press opens a popup with the
        // delete action.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Session.texts(rows.getChildAt(i)).contains("年会筹备事务")) {
                rows.getChildAt(i).performLongClick();
            }
        }
        // The delete view is taken from the latest popup the application has shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Done once no imRecord with that title remains in the store.
                return store.filter("imRecord", "title", "年会筹备事务").isEmpty();
            }
        });
        // A newly built list loads again from the server, so the deleted chat is checked there
        // rather than only on the screen that deleted it.
        View reopened = Robolectric.buildActivity(WorkMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkMessageListActivity.class)).setup().get().findViewById(R.id.recyclerView);
        waitShown(reopened, "客户回访事务");
        assertEquals(false, Session.texts(reopened).contains("年会筹备事务"));
    }

    /** 全部设为已读 in 事务's 更多 leaves no affair chat with new messages. */
    @Test
    public void affairChatsAreMarkedRead() throws Exception {
        final Store store = Session.signIn();
        Session.makeAffair("合同审批事务");
        // The first imRecord with that title gets a newCount of 3, so marking all read has
        // something to clear.
        store.update("imRecord", store.filter("imRecord", "title", "合同审批事务").get(0).get("id").getAsString(), json("{newCount:3}"));
        WorkMessageListActivity affairs = Robolectric.buildActivity(WorkMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkMessageListActivity.class)).setup().get();
        waitShown(affairs.findViewById(R.id.recyclerView), "合同审批事务");
        // The menu opens a popup whose list's first entry is clicked, with a null view and
        // position 0.
        shadowOf(affairs).clickMenuItem(101);
        ((android.widget.ListView) Session.first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), android.widget.ListView.class)).performItemClick(null, 0, 0);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // newCount is compared as a string, so a stored number 0 and a string "0" both
                // pass.
                return "0".equals(store.filter("imRecord", "title", "合同审批事务").get(0).get("newCount").getAsString());
            }
        });
    }

    /** 事务通知, the list's first row, shows the user's affair notifications (type 5) alone. */
    @Test
    public void affairNotificationsAreListed() throws Exception {
        Store store = Session.signIn();
        // A type 5 notice timed now, whose content is itself JSON text. It is escaped twice: once
        // for the Java string and once inside the JSON string.
        store.create("newMessage", json("{userId:1,type:5,fromId:2,fromName:'张三',title:'邀请你参加',"
                + "content:'{\\\"id\\\":501,\\\"affairTile\\\":\\\"拜访客户\\\"}',time:" + System.currentTimeMillis() + "}"));
        // A type 401 notice from 李四 that must not show among the affair notifications.
        store.create("newMessage", json("{userId:1,type:401,fromId:3,fromName:'李四',title:'组织通知',time:1500000000000}"));
        WorkMessageListActivity affairs = Robolectric.buildActivity(WorkMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkMessageListActivity.class)).setup().get();
        final View list = affairs.findViewById(R.id.recyclerView);
        final ViewGroup rows = Session.first(list, android.support.v7.widget.RecyclerView.class);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Measure and layout run on every poll, because rows that arrive later need a
                // fresh layout before they get views.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                // Done when the first shown row carries 事务通知.
                return rows.getChildCount() > 0 && Session.texts(rows.getChildAt(0)).contains("事务通知");
            }
        });
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(affairs).getNextStartedActivity();
        assertEquals(com.tr.ui.user.AffairNotifyActivity.class.getName(), open.getComponent().getClassName());
        com.tr.ui.user.AffairNotifyActivity notices = Robolectric.buildActivity(com.tr.ui.user.AffairNotifyActivity.class, open).setup().get();
        View shown = notices.getWindow().getDecorView();
        waitShown(shown, "张三");
        assertEquals(false, Session.texts(shown).contains("李四"));
    }

    private static JsonObject json(String text) {
        // Gson's JsonParser reads leniently, which accepts the unquoted keys and single-quoted
        // strings used in the seeds above.
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }

    /** Lays the list out tall enough to hold every row, until one shows text. */
    private static void waitShown(final View list, final String text) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Exact 480×4000 specs give the list room to bind rows far down, and the layout is
                // redone on every poll.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return Session.texts(list).contains(text);
            }
        });
    }

    /** Clicks the rl_im of the shown row that holds text. */
    private static void clickRowHolding(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // findViewById also returns the view itself when its id matches, so the child-not-im
            // check keeps a bare rl_im from counting as a row.
            View im = child.findViewById(R.id.rl_im);
            if (im != null && child != im && Session.texts(child).contains(text) && im.hasOnClickListeners()) {
                im.performClick();
                // The return only leaves the current call, so the levels above keep scanning and
                // may click another matching row.
                return;
            }
            if (child instanceof ViewGroup) {
                // Otherwise the search descends into the child and looks deeper for a row.
                clickRowHolding((ViewGroup) child, text);
            }
        }
    }
}
