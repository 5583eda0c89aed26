/*
 * Builds an activity-message list for one user, then checks its order, paging, unread count,
 * mark-all-read, opening and deleting rows, and finally that a second user who signs up for a
 * remaining activity sees only that activity's chat. Two invitation notices are seeded straight
 * into the store, and initiate creates two activities through the UI, each of which gets a chat.
 * The list is expected to hold four rows in this order: the notice row, the invitation row and one
 * row per chat. The second half depends on the first, because gone is the chat the first user
 * deletes and also the activity 李四 joins.
 */
package com.tr.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.conference.home.ConferenceMessageActivity;
import com.tr.ui.conference.home.MeetingChatActivity;
import com.tr.ui.conference.home.MeetingNoticeActivity2;
import com.tr.ui.conference.home.MeetingPiazzaActivity;
import com.tr.ui.conference.initiatorhy.InitiatorHYActivity;
import com.tr.ui.conference.square.SquareDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The activity-message list opens from the activity square's "活动消息" row. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceMessageTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void listsNoticesInvitationsAndMeetingChatsAndOpensEach() throws Exception {
        Store store = Session.signIn();
        store.create("meetingNotify", Session.json("{\"kind\":\"invitation\",\"title\":\"邀请你参加路演\"}"));
        store.create("meetingNotify", Session.json("{\"kind\":\"invitation\",\"title\":\"邀请你参加沙龙\"}"));
        // 我的 → 应用 → 活动 → 发起活动, twice: each activity has its chat
        MeetingPiazzaActivity piazza = Session.app("活动");
        // Two distinct titles, so each chat can be counted by its title below.
        initiate(piazza, "城市骑行活动");
        initiate(piazza, "茶艺交流会");
        Session.tap(piazza.getWindow().getDecorView(), "活动消息");
        ConferenceMessageActivity messages = Session.open(piazza);
        Session.waitForText(messages, "城市骑行活动");
        Session.waitForText(messages, "茶艺交流会");
        java.util.List<String> texts = Session.texts(messages.getWindow().getDecorView());
        // The expression is 1 only when 活动通知 comes after 活动邀请, so the assertion needs notices not
        // to follow invitations; if 活动通知 is missing its index is -1 and the check passes; the text
        // list is the failure message.
        assertEquals(texts.toString(), 0, texts.indexOf("活动通知") > texts.indexOf("活动邀请") ? 1 : 0);

        final RecyclerView list = Session.first(messages, RecyclerView.class);
        final com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?> rows = (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter();
        // at its end, its more row asks the next page, which is empty and ends the list: each chat shows once
        Session.waitForListEnd(list);
        texts = Session.texts(list);
        // Four rows once the list has ended: 活动通知, 活动邀请 and the two chats; a page loaded twice
        // would raise the count and make a chat title appear twice.
        assertEquals(texts.toString(), 4, rows.getCount());
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "城市骑行活动"));
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "茶艺交流会"));
        // 活动邀请 counts the two unread invitations
        assertEquals(2, ((com.tr.ui.communities.model.CommunityIMRecord) rows.getItem(1)).getNewCount());
        // 全部设为已读 in 更多 clears it
        shadowOf(messages).clickMenuItem(101);
        ((android.widget.ListView) Session.first(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), android.widget.ListView.class)).performItemClick(null, 0, 0);
        // Marking read finishes later, so the wait checks that row 1 still exists and its newCount
        // has dropped to 0; after that both seeded notices carry isRead "1" in the store.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return rows.getCount() > 1 && ((com.tr.ui.communities.model.CommunityIMRecord) rows.getItem(1)).getNewCount() == 0;
            }
        });
        assertEquals(2, store.filter("meetingNotify", "isRead", "1").size());
        // Row 0 must open the notice page and row 1 the invitation page, which is checked by its
        // class name string.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent notice = shadowOf(messages).getNextStartedActivity();
        assertEquals(MeetingNoticeActivity2.class.getName(), notice.getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.tr.ui.conference.home.MeetingInvitationActivity",
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // 删除 on the long-pressed meeting chat takes it off the user's list
        final String gone = ((com.tr.ui.communities.model.CommunityIMRecord) rows.getItem(2)).getTitle();
        // The chat at row 3 is kept so the second user's list can be shown not to include it.
        String other = ((com.tr.ui.communities.model.CommunityIMRecord) rows.getItem(3)).getTitle();
        // The long press shows a popup whose delete view removes the chat at row 2; the wait below
        // ends when that title is gone from the list's text.
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.tr.R.id.delete).performClick();
        Session.waitForToast("删除成功");
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.texts(list).contains(gone);
            }
        });

        // 李四 signs up to it on the square: his 活动消息 lists its chat alone, which opens
        Session.signIn("lisi");
        MeetingPiazzaActivity his = Session.app("活动");
        android.widget.ListView square = Session.first(his, android.widget.ListView.class);
        // The activity whose chat the first user deleted is still listed on the square.
        int position = Session.waitForItem(square, gone);
        square.performItemClick(null, position, position);
        SquareDetailsActivity detail = Session.open(his);
        Session.waitForText(detail, gone);
        Session.tap(detail.getWindow().getDecorView(), "我要报名");
        Session.waitForToast("报名成功");
        Session.tap(his.getWindow().getDecorView(), "活动消息");
        ConferenceMessageActivity hisMessages = Session.open(his);
        Session.waitForText(hisMessages, gone);
        // His list has only the activity he signed up for, not the first user's other activity.
        assertFalse(Session.texts(hisMessages.getWindow().getDecorView()).contains(other));
        Session.tap(hisMessages.getWindow().getDecorView(), gone);
        assertEquals(MeetingChatActivity.class.getName(), shadowOf(hisMessages).getNextStartedActivity().getComponent().getClassName());
    }

    /** 发起活动 on the square: a title, the start time the picker offers, and 发布. */
    private static void initiate(MeetingPiazzaActivity piazza, String title) throws Exception {
        Session.tap(piazza.getWindow().getDecorView(), "发起活动");
        InitiatorHYActivity create = Session.open(piazza);
        ((EditText) Session.find(create, "活动标题")).setText(title);
        Session.tap(create.getWindow().getDecorView(), "开始时间");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.clickMenu(create, "发布");
        // Waits for the create page to finish, so the next initiate or tap works on the square
        // again.
        Session.waitFinishing(create);
    }
}
