/*
 * Seeds newMessage records for user 1 straight into the Store, then drives NewMessageActivity to
 * check what tapping each kind of notification does. A type 18 message opens the member centre and
 * is marked read on the server. A type 20 message carries a private-message id as JSON in its
 * content and opens that letter. A type 4 invitation shows 接受, which records the user as a member
 * of the organisation and sets resType to 1. Rows are found by their text, and rowOf climbs to the
 * RecyclerView's direct child so the click lands on the row itself.
 */
package com.tr.people;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.member.MemberCenterActivity;
import com.tr.ui.user.NewMessageActivity;
import com.tr.ui.user.PrivateMessageDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void notificationsListTheUsersMessagesAndOpeningOneMarksItRead() throws Exception {
        final Store store = Session.signIn();
        JsonObject message = new JsonObject();
        // Addressed to user 1, the same id the invitation test later expects as the new member.
        message.addProperty("userId", "1");
        message.addProperty("type", 18);
        message.addProperty("title", "您的会员即将到期");
        message.addProperty("fromName", "系统通知");
        // isRead starts at 0, so the later wait can pass only after opening the row sets it to 1.
        message.addProperty("isRead", 0);
        message.addProperty("time", System.currentTimeMillis());
        // The id the Store assigns is kept so the wait can poll this same record.
        final String id = store.create("newMessage", message).get("id").getAsString();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("消息"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        NewMessageActivity messages = Robolectric.buildActivity(NewMessageActivity.class, open).setup().get();
        View root = messages.getWindow().getDecorView();
        Session.waitForText(root, "您的会员即将到期");

        rowOf(Session.find(root, "您的会员即将到期")).performClick();
        // The member centre must be started at once, but the read flag reaches the server later,
        // hence the wait after this assertion.
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("newMessage", id).get("isRead").getAsInt() == 1;
            }
        });
    }

    @Test
    public void aPrivateMessageNotificationOpensTheMessage() throws Exception {
        Store store = Session.signIn();
        JsonObject letter = new JsonObject();
        letter.addProperty("title", "平台来信");
        letter.addProperty("content", "欢迎使用");
        // The letter is created first because the notification's content must name its id.
        String letterId = store.create("privateMessage", letter).get("id").getAsString();
        JsonObject message = new JsonObject();
        message.addProperty("userId", "1");
        message.addProperty("type", 20);
        message.addProperty("title", "您有一封私信");
        // The content is a JSON object holding the letter id; the id goes in unquoted, as a
        // number.
        message.addProperty("content", "{\"id\":" + letterId + "}");
        // Already read, so this test covers only opening the letter, not marking it read.
        message.addProperty("isRead", 1);
        message.addProperty("time", System.currentTimeMillis());
        store.create("newMessage", message);

        // Opened directly with an empty intent instead of through 我的, which the first test already
        // walks.
        NewMessageActivity messages = Robolectric.buildActivity(NewMessageActivity.class, new Intent()).setup().get();
        View root = messages.getWindow().getDecorView();
        Session.waitForText(root, "您有一封私信");
        rowOf(Session.find(root, "您有一封私信")).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(PrivateMessageDetailActivity.class.getName(), open.getComponent().getClassName());
        PrivateMessageDetailActivity letterPage = Robolectric.buildActivity(PrivateMessageDetailActivity.class, open).setup().get();
        Session.waitForText(letterPage.getWindow().getDecorView(), "平台来信");
    }

    @Test
    public void anAcceptedInvitationMakesTheUserAMember() throws Exception {
        final Store store = Session.signIn();
        JsonObject invite = new JsonObject();
        invite.addProperty("userId", "1");
        invite.addProperty("organId", 7801);
        invite.addProperty("type", 4);
        invite.addProperty("title", "邀请您加入晨光文化");
        invite.addProperty("fromId", 7801);
        invite.addProperty("fromName", "晨光文化");
        invite.addProperty("virtual", 1);
        invite.addProperty("resType", 0);
        invite.addProperty("isRead", 0);
        invite.addProperty("time", System.currentTimeMillis());
        final String id = store.create("newMessage", invite).get("id").getAsString();

        NewMessageActivity messages = Robolectric.buildActivity(NewMessageActivity.class, new Intent()).setup().get();
        View root = messages.getWindow().getDecorView();
        Session.waitForText(root, "邀请您加入晨光文化");
        // 接受 is searched for inside the invitation's own row, so no other row's button can be hit.
        Session.find(rowOf(Session.find(root, "邀请您加入晨光文化")), "接受").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // resType moving from 0 to 1 marks the invitation as answered.
                return store.find("newMessage", id).get("resType").getAsInt() == 1;
            }
        });
        // The first organMember record for organisation 7801 must belong to user 1.
        assertEquals("1", store.filter("organMember", "orgId", "7801").get(0).get("userId").getAsString());
        // the list of the other tests here shows only the rows that fit
        store.delete("newMessage", id);
    }

    /** The list row (the child of the RecyclerView) holding the view. */
    private static View rowOf(View view) {
        // Starting from the view itself means a view that is already a direct child of the list is
        // returned unchanged.
        View row = view;
        // Climbs one parent at a time until the next parent is the RecyclerView, giving the item
        // view the adapter bound.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
