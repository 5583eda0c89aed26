package com.tr.misc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.conference.home.ConferenceMessageActivity;
import com.tr.ui.conference.home.MeetingNoticeActivity2;
import com.tr.ui.conference.home.MeetingPiazzaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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
        store.create("imRecord", Session.json("{\"listType\":\"activity\",\"moduleType\":3,\"moduleId\":401,\"mucId\":77,"
                + "\"title\":\"创业者交流会\",\"content\":\"明天见\",\"time\":\"1700000000000\"}"));
        store.create("meetingNotify", Session.json("{\"kind\":\"invitation\",\"title\":\"邀请你参加路演\"}"));
        store.create("meetingNotify", Session.json("{\"kind\":\"invitation\",\"title\":\"邀请你参加沙龙\"}"));
        MeetingPiazzaActivity piazza = Robolectric.buildActivity(MeetingPiazzaActivity.class).setup().get();
        Session.find(piazza.getWindow().getDecorView(), "活动消息").performClick();
        ConferenceMessageActivity messages = Session.open(piazza);
        Session.waitForText(messages, "创业者交流会");
        java.util.List<String> texts = Session.texts(messages.getWindow().getDecorView());
        assertEquals(texts.toString(), 0, texts.indexOf("活动通知") > texts.indexOf("活动邀请") ? 1 : 0);

        RecyclerView list = Session.first(messages, RecyclerView.class);
        // 活动邀请 counts the two unread invitations
        final com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?> rows = (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter();
        assertEquals(2, ((com.tr.ui.communities.model.CommunityIMRecord) rows.getItem(1)).getNewCount());
        // 全部设为已读 in 更多 clears it
        shadowOf(messages).clickMenuItem(101);
        ((android.widget.ListView) Session.first(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), android.widget.ListView.class)).performItemClick(null, 0, 0);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return rows.getCount() > 1 && ((com.tr.ui.communities.model.CommunityIMRecord) rows.getItem(1)).getNewCount() == 0;
            }
        });
        assertEquals(2, store.filter("meetingNotify", "isRead", "1").size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent notice = shadowOf(messages).getNextStartedActivity();
        assertEquals(MeetingNoticeActivity2.class.getName(), notice.getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.tr.ui.conference.home.MeetingInvitationActivity",
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // 删除 on the long-pressed meeting chat takes it off the list for good
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.tr.R.id.delete).performClick();
        Session.waitForToast("删除成功");
        assertEquals(0, store.filter("imRecord", "mucId", "77").size());
    }
}
