/*
 * Checks two submission screens: feedback reached from the user settings screen, and a report on a
 * person opened through ENavigate. Both first submit empty and expect a validation toast, then
 * fill in text or pick a reason and submit again. Each waits through finished until the screen
 * closes, then reads the newest record of the matching Store list. The backend starts once for the
 * class and each test signs in anew.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.user.OnekeyBackActivity;
import com.tr.ui.user.ReportActivity;
import com.tr.ui.user.UserSettingActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 意见反馈 from the settings and 举报 of a person: each needs its text or reason, then the stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReportTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void feedbackNeedsItsTextAndIsKept() throws Exception {
        Store store = Session.signIn();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_feed_back).performClick();
        OnekeyBackActivity feedback = Robolectric.buildActivity(OnekeyBackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Searching the decor view finds the submit button by its text and the input by its type,
        // without needing their ids.
        View root = feedback.getWindow().getDecorView();
        Session.find(root, "提交").performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        Session.findEdit(root).setText("希望增加夜间模式");
        Session.find(root, "提交").performClick();
        // The success toast is checked only after the screen finishes, since it depends on the
        // backend's answer.
        finished(feedback);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> kept = store.list("feedback");
        // Taking the last element reads the newest feedback, so records other tests left in the
        // shared store do not matter.
        assertEquals("希望增加夜间模式", kept.get(kept.size() - 1).get("content").getAsString());
    }

    @Test
    public void aReportNeedsAReasonAndIsKeptForThePerson() throws Exception {
        Store store = Session.signIn();
        // A plain Activity gives ENavigate a context whose started Intent can be read back through
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Person person = new Person();
        // The person's id must come back as the report's id field, which ties the report to that
        // person.
        person.id = 3;
        ENavigate.startReportActivity(caller, person, 0);
        Intent open = shadowOf(caller).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        View root = report.getWindow().getDecorView();
        Session.find(root, "提交").performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((RadioButton) Session.find(root, "骚扰广告")).setChecked(true);
        Session.find(root, "提交").performClick();
        finished(report);
        // The newest report is taken, as with feedback, so earlier reports in the store are
        // ignored.
        JsonObject kept = store.list("report").get(store.list("report").size() - 1);
        assertEquals("3", kept.get("id").getAsString());
        assertEquals("骚扰广告", kept.get("reason").getAsString());
    }

    /**
     * Both tests use a finished screen as the sign that the submission reached the backend;
     * idleUntil keeps the backend answering while waiting.
     */
    private static void finished(final Activity screen) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return screen.isFinishing();
            }
        });
    }
}
