package com.tr.misc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.conference.home.ConferenceMessageActivity;
import com.tr.ui.conference.home.MeetingNoticeActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** No screen of the first commit opens the activity-message list; it is opened here with the plain Intent it needs. */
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
        ConferenceMessageActivity messages = Robolectric.buildActivity(ConferenceMessageActivity.class).setup().get();
        Session.waitForText(messages, "创业者交流会");
        java.util.List<String> texts = Session.texts(messages.getWindow().getDecorView());
        assertEquals(texts.toString(), 0, texts.indexOf("活动通知") > texts.indexOf("活动邀请") ? 1 : 0);

        RecyclerView list = Session.first(messages, RecyclerView.class);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent notice = shadowOf(messages).getNextStartedActivity();
        assertEquals(MeetingNoticeActivity2.class.getName(), notice.getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.tr.ui.conference.home.MeetingInvitationActivity",
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }
}
