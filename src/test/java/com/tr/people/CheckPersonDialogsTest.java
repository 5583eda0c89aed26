/*
 * Both tests open the invite screen through startMeetingInviteFriendsActivity with two numbers,
 * signing in again each time. Once the screen is set up, the test takes CheckPhoneDailog as the
 * latest dialog. In the first test a short number gets an error, while typing a prefix lists the
 * matching user numbers. Picking one and confirming leads on to ChooseGTUserDailog and then to
 * AddFriendsActivity for user "2". In the second test a full number is confirmed, the screen
 * finishes and the test expects a toast saying the SMS invitation went out.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.AddFriendsActivity;
import com.tr.ui.home.CheckPhoneDailog;
import com.tr.ui.home.ChooseGTUserDailog;
import com.tr.ui.user.SIMContactActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 邀请添加 on a person's page: the number is checked against the app's users before inviting. */
@RunWith(RobolectricTestRunner.class)
public class CheckPersonDialogsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The invite screen as the person page's menu opens it, with the person's numbers. */
    private static SIMContactActivity invite() throws Exception {
        Session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list carries the person's numbers to the invite screen in its intent.
        ENavigate.startMeetingInviteFriendsActivity(host, true, new ArrayList<String>(Arrays.asList("13800000002", "13900000003")));
        return Robolectric.buildActivity(SIMContactActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNumberOfAUserOffersThatUserAsAFriend() throws Exception {
        final SIMContactActivity invite = invite();
        // The check dialog is expected to be open straight after setup, so it is the latest
        // dialog.
        CheckPhoneDailog check = (CheckPhoneDailog) ShadowDialog.getLatestDialog();
        EditText number = (EditText) check.findViewById(R.id.contentEt);
        number.setText("123");
        check.findViewById(R.id.okTv).performClick();
        // "123" fails the number check; only the error text is shown and the dialog stays open.
        assertEquals(Arrays.asList("请输入正确的手机号"), Session.texts(check.findViewById(R.id.errorTv)));
        // A prefix alone fills result_lv with matching user numbers; of the two, only 13800000002
        // starts with "1380".
        number.setText("1380");
        ListView found = (ListView) check.findViewById(R.id.result_lv);
        assertEquals(Arrays.asList("13800000002"), Session.rows(found));
        found.performItemClick(null, 0, 0);
        check.findViewById(R.id.okTv).performClick();
        // The lookup after confirming is asynchronous, so the test polls until ChooseGTUserDailog
        // has become the latest dialog.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return ShadowDialog.getLatestDialog() instanceof ChooseGTUserDailog;
            }
        });
        ChooseGTUserDailog choose = (ChooseGTUserDailog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("13800000002"), Session.rows((ListView) choose.findViewById(R.id.choose_lv)));
        choose.findViewById(R.id.okTv).performClick();
        Intent add = shadowOf(invite).getNextStartedActivity();
        assertEquals(AddFriendsActivity.class.getName(), add.getComponent().getClassName());
        // The friend screen receives the user's id as a string extra.
        assertEquals("2", add.getStringExtra("userId"));
    }

    @Test
    public void anyOtherNumberGetsTheInvitation() throws Exception {
        final SIMContactActivity invite = invite();
        CheckPhoneDailog check = (CheckPhoneDailog) ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.contentEt)).setText("13900000003");
        check.findViewById(R.id.okTv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The invite screen finishes once the invitation is sent, which is the signal the
                // test waits for.
                return invite.isFinishing();
            }
        });
        assertEquals("邀请短信已发送", ShadowToast.getTextOfLatestToast());
    }
}
