/*
 * Drives ChatActivity and GroupChatActivity as ENavigate starts them. send types into the edit
 * field, taps 发送 and waits for a new forwardedMessage record, then returns that record's first
 * listed message. The first test sends in a one-to-one chat and in a group, then reopens each chat
 * and checks its history rows. The second passes a recording file to sendRecord, checks the
 * uploaded file, and watches the MediaPlayer the tapped row creates. The third picks one friend
 * and then two in the chat picker from Session.chatPicker.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.im.ChatActivity;
import com.tr.ui.im.GroupChatActivity;
import com.tr.model.im.ChatDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A typed message goes to the person (jtContactID) or to the group (mucID) the chat was opened for. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void singleAndGroupChatsSendWhatWasTyped() throws Exception {
        Store store = Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity chat = openChat(caller);
        // openChat sets thatName, which is expected as the action bar title.
        assertEquals("李四", chat.getActionBar().getTitle());
        JsonObject sent = send(store, chat, "你好");
        // The message must be addressed through jtContactID to the thatID "2" that openChat
        // passed.
        assertEquals(2, sent.get("jtContactID").getAsLong());

        // The group id is passed as the string "55"; the sent message carries it as the number 55
        // in mucID.
        ENavigate.startIMGroupActivity(caller, "55");
        Intent open = shadowOf(caller).getNextStartedActivity();
        GroupChatActivity group = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        assertEquals(55, send(store, group, "大家好").get("mucID").getAsLong());

        // opened again, each chat's record holds what was sent there and only that
        android.widget.ListView again = Session.first(openChat(caller), android.widget.ListView.class);
        Session.waitForRow(again, "你好");
        assertEquals(false, Session.rows(again).contains("大家好"));
        ENavigate.startIMGroupActivity(caller, "55");
        Session.waitForRow(Session.first(Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get(), android.widget.ListView.class), "大家好");
    }

    /**
     * A take the recorder hands over is uploaded, then sent with its address; the chat opened again plays it on a
     * tap of its row.
     */
    @Test
    public void aVoiceMessageIsUploadedAndPlaysOnATap() throws Exception {
        final Store store = Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity chat = openChat(caller);
        // A temporary .amr file holding three bytes is enough to upload; the record points at it
        // by name and local path.
        java.io.File take = java.io.File.createTempFile("take", ".amr");
        java.nio.file.Files.write(take.toPath(), new byte[]{1, 2, 3});
        com.tr.model.obj.JTFile record = new com.tr.model.obj.JTFile();
        record.fileName = take.getName();
        record.mLocalFilePath = take.getPath();
        record.reserved2 = "3";
        // sendRecord is called directly, bypassing the recorder's UI.
        chat.sendRecord(record);
        // The voice message is stored as a forwardedMessage whose jtFiles entry holds the uploaded
        // file's url.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.list("forwardedMessage").size() > 0;
            }
        });
        String url = store.list("forwardedMessage").get(0).getAsJsonArray("jtFiles").get(0).getAsJsonObject().get("url").getAsString();
        // The part of the url after "/files/" is the key store.upload looks up; non-null means the
        // file arrived. The url serves as the failure message.
        assertTrue(url, store.upload(url.substring("/files/".length())) != null);
        // ServerAddress.url turns the stored path into the full address the player is expected to
        // receive.
        url = com.utils.http.ServerAddress.url(url);

        final java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<org.robolectric.shadows.ShadowMediaPlayer>();
        // The listener collects every shadow MediaPlayer created from here on, so the one made by
        // the tap can be inspected.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener(new org.robolectric.shadows.ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, org.robolectric.shadows.ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // ShadowMediaPlayer rejects data sources it has no MediaInfo for. This registers the url
        // with a 3000 ms duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        android.widget.ListView again = Session.first(openChat(caller), android.widget.ListView.class);
        Session.waitForRow(again, "[语音]");
        again.performItemClick(null, Session.rows(again).indexOf("[语音]") / 2, 0);
        // Idling the main looper lets the player's prepare and start steps run before its state is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    /** 我的 → 万能创建 → 畅聊: one friend picked opens the chat with him, several make a group chat of theirs that opens. */
    @Test
    public void createAnythingsChatOpensTheChatWithThePicks() throws Exception {
        Store store = Session.signIn();
        // With one friend picked, the picker's next started intent is expected to open
        // ChatActivity directly.
        com.tr.ui.im.IMRelationSelectActivity picker = pickForChat("张三");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals("张三", chat.getActionBar().getTitle());

        picker = pickForChat("张三", "李四");
        // With two picks a group is created asynchronously, so the test waits for the picker to
        // finish before reading the intent it started.
        Session.waitFinishing(picker);
        GroupChatActivity group = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        long mucId = send(store, group, "大家好").get("mucID").getAsLong();
        // The group record's listConnectionsMini, read as JSON text, must name the signed-in user
        // and both picks.
        String members = store.find("muc", String.valueOf(mucId)).get("listConnectionsMini").toString();
        assertTrue(members, members.contains("测试用户") && members.contains("张三") && members.contains("李四"));
    }

    /** The friends named ticked in 万能创建 → 畅聊's 选择联系人, then 完成. */
    private static com.tr.ui.im.IMRelationSelectActivity pickForChat(String... names) throws Exception {
        com.tr.ui.im.IMRelationSelectActivity picker = Session.chatPicker();
        android.widget.ListView list = Session.first(picker, android.widget.ListView.class);
        for (String name : names) {
            Session.waitForRow(list, name);
            // Each name's position is its index in the rows' text, clicked once in the order
            // given.
            list.performItemClick(null, Session.rows(list).indexOf(name), 0);
        }
        Session.clickMenu(picker, "完成");
        return picker;
    }

    /** The chat with user 2, started as ENavigate starts it from caller. */
    private static ChatActivity openChat(Activity caller) {
        ChatDetail detail = new ChatDetail();
        // thatID "2" is user 2, the person every chat opened here talks to.
        detail.thatID = "2";
        detail.thatName = "李四";
        ENavigate.startIMActivity(caller, detail);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Types text, taps 发送 and returns the message the stand-in kept. */
    private static JsonObject send(final Store store, Activity chat, String text) throws Exception {
        // Records are counted before the tap, so index before is taken to be this send's record.
        final int before = store.list("forwardedMessage").size();
        View root = chat.getWindow().getDecorView();
        Session.findEdit(root).setText(text);
        Session.find(root, "发送").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.list("forwardedMessage").size() > before;
            }
        });
        // Each forwardedMessage record wraps its messages in a "list" array; the first entry is
        // the one just sent.
        JsonObject message = store.list("forwardedMessage").get(before).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(text, message.get("text").getAsString());
        return message;
    }
}
